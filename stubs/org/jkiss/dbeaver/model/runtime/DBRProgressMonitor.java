// Stand-in for the host's progress monitor.
package org.jkiss.dbeaver.model.runtime;

public interface DBRProgressMonitor {
}
