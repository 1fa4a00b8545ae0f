// Stand-in for a project's task manager: its folders and tasks.
package org.jkiss.dbeaver.model.task;

import java.util.ArrayList;
import java.util.List;

public class DBTTaskManager {
    private final List<DBTTaskFolder> taskFolders = new ArrayList<>();
    private final List<DBTTask> allTasks = new ArrayList<>();

    public List<DBTTaskFolder> getTaskFolders() {
        return taskFolders;
    }

    public List<DBTTask> getAllTasks() {
        return allTasks;
    }

    public DBTTask getTaskByName(String name) {
        return allTasks.stream().filter(t -> t.getName().equals(name)).findFirst().orElse(null);
    }

    public DBTTask getTaskById(String id) {
        return allTasks.stream().filter(t -> t.getId().equals(id)).findFirst().orElse(null);
    }
}
