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

  @JsonIgnore
  public void deleteProject() {

  }
}
