/*
 * Implementers supply the id of a waiting task as a string.
 */
package com.dranonix.art.generator.bean.aidream;

public interface ILoadingAcBean {
    String getWaitingTaskId();
}
