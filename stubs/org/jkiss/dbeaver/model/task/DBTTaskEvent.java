// Stand-in for the host's task event.
package org.jkiss.dbeaver.model.task;

public class DBTTaskEvent {
}
