// Stand-in for the host's workspace: its projects and the active one, whose switch is announced.
package org.jkiss.dbeaver.model.app;

import java.util.ArrayList;
import java.util.List;

public class DBPWorkspace {
    private final List<DBPProject> projects = new ArrayList<>();
    private final List<Runnable> projectListeners = new ArrayList<>();
    private DBPProject activeProject;

    public List<DBPProject> getProjects() {
        return projects;
    }

    public DBPProject getProjectById(String id) {
        return projects.stream().filter(p -> p.getId().equals(id)).findFirst().orElse(null);
    }

    public DBPProject getActiveProject() {
        return activeProject;
    }

    public void setActiveProject(DBPProject project) {
        activeProject = project;
        // These runnables get no arguments, while the host's project listeners receive the old and
        // the new project.
        projectListeners.forEach(Runnable::run);
    }

    public List<Runnable> getProjectListeners() {
        return projectListeners;
    }
}
