// Stand-in for the host's refreshable part.
package org.jkiss.dbeaver.ui;

public interface IRefreshablePart {
    enum RefreshResult {
        REFRESHED
    }

    RefreshResult refreshPart(Object source, boolean force);
}
