package com.dranonix.art.generator.manager;

/** The state of an MV project's task (MvProjectManager.getTaskStatus). */
public final class TaskStatus {
    public static final int DEFAULT = 0;
    public static final int RUNNING = 1;
    public static final int DONE = 2;
    public static final int FAILED = 3;

    private TaskStatus() {
    }
}
