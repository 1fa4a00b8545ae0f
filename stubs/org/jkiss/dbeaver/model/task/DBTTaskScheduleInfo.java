// Stand-in for the host's schedule entry.
package org.jkiss.dbeaver.model.task;

public class DBTTaskScheduleInfo {
    private final String projectId;
    private final String taskId;
    private final String nextRunInfo;

    public DBTTaskScheduleInfo(String projectId, String taskId, String nextRunInfo) {
        this.projectId = projectId;
        this.taskId = taskId;
        this.nextRunInfo = nextRunInfo;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getNextRunInfo() {
        return nextRunInfo;
    }
}
