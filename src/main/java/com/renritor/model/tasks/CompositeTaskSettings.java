/*
 * Settings of a composite task: the ordered list of the tasks it runs. The task's properties keep
 * their ids, which are resolved through the project's task manager; an id that no longer names a
 * task of the project is dropped.
 */
package com.renritor.model.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskSettings;
import org.jkiss.utils.CommonUtils;

public class CompositeTaskSettings implements DBTTaskSettings {
    private static final String PROP_TASKS = "tasks";

    private final List<DBTTask> tasks = new ArrayList<>();

    public void loadConfiguration(Map<String, Object> properties, DBPProject project) {
        tasks.clear();
        if (properties.get(PROP_TASKS) instanceof List<?> taskIds) {
            for (Object taskId : taskIds) {
                DBTTask task = project.getTaskManager().getTaskById(CommonUtils.toString(taskId));
                if (task != null) {
                    tasks.add(task);
                }
            }
        }
    }

    public void saveConfiguration(Map<String, Object> state) {
        state.put(PROP_TASKS, tasks.stream().map(DBTTask::getId).toList());
    }

    public List<DBTTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<DBTTask> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
    }
}
