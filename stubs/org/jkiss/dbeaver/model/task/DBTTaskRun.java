// Stand-in for the host's record of a task run.
package org.jkiss.dbeaver.model.task;

import java.util.Date;

public class DBTTaskRun {
    private final Date startTime;

    public DBTTaskRun(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }
}
