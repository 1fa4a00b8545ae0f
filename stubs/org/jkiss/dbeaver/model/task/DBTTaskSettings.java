// Stand-in for the host's task settings type.
package org.jkiss.dbeaver.model.task;

public interface DBTTaskSettings {
}
