// Stand-in for the host platform: holds the one workspace.
package org.jkiss.dbeaver.runtime;

import org.jkiss.dbeaver.model.app.DBPWorkspace;

public class DBWorkbench {
    private static final DBWorkbench PLATFORM = new DBWorkbench();
    private final DBPWorkspace workspace = new DBPWorkspace();

    public static DBWorkbench getPlatform() {
        return PLATFORM;
    }

    public DBPWorkspace getWorkspace() {
        return workspace;
    }
}
