// Stand-in for the host's task.
package org.jkiss.dbeaver.model.task;

import java.util.Map;
import org.jkiss.dbeaver.model.app.DBPProject;

public interface DBTTask {
    String getId();

    String getName();

    DBTTaskType getType();

    DBPProject getProject();

    DBTTaskFolder getTaskFolder();

    DBTTaskRun getLastRun();

    Map<String, Object> getProperties();
}
