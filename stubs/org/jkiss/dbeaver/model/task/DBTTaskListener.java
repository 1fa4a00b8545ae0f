// Stand-in for the host's task listener.
package org.jkiss.dbeaver.model.task;

public interface DBTTaskListener {
    void handleTaskEvent(DBTTaskEvent event);

    void handleTaskFolderEvent(DBTTaskFolderEvent event);
}
