// Stand-in for the host's task configurator: a task type's wizard and input panel.
package org.jkiss.dbeaver.tasks.ui;

import org.jkiss.dbeaver.model.runtime.DBRRunnableContext;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskType;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;

public interface DBTTaskConfigurator {
    TaskConfigurationWizard<?> createTaskConfigWizard(DBTTask task);

    default DBTTaskConfigPanel createInputConfigurator(DBRRunnableContext runnableContext, DBTTaskType taskType) {
        return null;
    }
}
