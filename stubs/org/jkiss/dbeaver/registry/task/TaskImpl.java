// Stand-in for the host's task, with its stored properties and maximum execution time.
package org.jkiss.dbeaver.registry.task;

import java.time.Duration;
import java.util.Map;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskFolder;
import org.jkiss.dbeaver.model.task.DBTTaskRun;
import org.jkiss.dbeaver.model.task.DBTTaskType;

public class TaskImpl implements DBTTask {
    private final DBPProject project;
    private final String id;
    private final String name;
    private final DBTTaskType type;
    private final DBTTaskFolder taskFolder;
    private final DBTTaskRun lastRun;
    private Map<String, Object> properties;
    private Duration maxExecutionTime;

    public TaskImpl(DBPProject project, String id, String name, DBTTaskType type, DBTTaskFolder taskFolder,
                    DBTTaskRun lastRun, Map<String, Object> properties, Duration maxExecutionTime) {
        this.project = project;
        this.id = id;
        this.name = name;
        this.type = type;
        this.taskFolder = taskFolder;
        this.lastRun = lastRun;
        this.properties = properties;
        this.maxExecutionTime = maxExecutionTime;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DBTTaskType getType() {
        return type;
    }

    @Override
    public DBPProject getProject() {
        return project;
    }

    @Override
    public DBTTaskFolder getTaskFolder() {
        return taskFolder;
    }

    @Override
    public DBTTaskRun getLastRun() {
        return lastRun;
    }

    @Override
    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    public Duration getMaxExecutionTime() {
        return maxExecutionTime;
    }

    public void setMaxExecutionTime(Duration maxExecutionTime) {
        this.maxExecutionTime = maxExecutionTime;
    }

    @Override
    public String toString() {
        return name;
    }
}
