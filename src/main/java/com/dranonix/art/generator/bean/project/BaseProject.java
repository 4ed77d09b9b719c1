package com.dranonix.art.generator.bean.project;

import java.io.Serializable;

import annotation.Keep;

/**
 * Defaults: an empty id, update time 0, not random, and deleting does nothing. Subclasses override
 * the parts they persist.
 */
public class BaseProject implements Serializable, Cloneable {

  @Keep
  public String getBaseProjectId() {
    return "";
  }

  @Keep
  public long getUpdateTime() {
    return 0;
  }

  @Keep
  public boolean isRandomProject() {
    return false;
  }

  @Keep
  public void deleteProject() {

  }
}
