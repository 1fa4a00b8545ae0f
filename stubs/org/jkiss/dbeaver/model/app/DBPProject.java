// Stand-in for the host's project: an id, a name and its tasks.
package org.jkiss.dbeaver.model.app;

import org.jkiss.dbeaver.model.task.DBTTaskManager;

public class DBPProject {
    private final String id;
    private final String name;
    private final DBTTaskManager taskManager = new DBTTaskManager();

    public DBPProject(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DBTTaskManager getTaskManager() {
        return taskManager;
    }
}
