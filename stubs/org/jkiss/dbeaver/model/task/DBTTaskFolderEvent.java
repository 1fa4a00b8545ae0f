// Stand-in for the host's task folder event.
package org.jkiss.dbeaver.model.task;

public class DBTTaskFolderEvent {
}
