package com.dranonix.art.generator.bean.project;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Defaults: an empty id, update time 0, not random, and deleting does nothing. Subclasses override
 * the parts they persist.
 */
public class BaseProject implements Serializable, Cloneable {

  @JsonIgnore
  public String getBaseProjectId() {
    return "";
  }

  @JsonIgnore
  public long getUpdateTime() {
    return 0;
  }

  @JsonIgnore
  public boolean isRandomProject() {
    return false;
  }

  /** The result picture that saving copies to the album; empty when there is none. */
  @JsonIgnore
  public String getResultPath() {
    return "";
  }

  /** The name the album copy takes; empty gives a new name. */
  @JsonIgnore
  public String getAlbumSavePath() {
    return "";
  }

  @JsonIgnore
  public void deleteProject() {

  }
}
