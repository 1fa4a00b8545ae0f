// Stand-in for the host's task registry: holds the active scheduler.
package org.jkiss.dbeaver.registry.task;

import org.jkiss.dbeaver.model.task.DBTScheduler;

public class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();
    private DBTScheduler activeScheduler;

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    public DBTScheduler getActiveSchedulerInstance() {
        return activeScheduler;
    }

    public void setActiveSchedulerInstance(DBTScheduler scheduler) {
        activeScheduler = scheduler;
    }
}
