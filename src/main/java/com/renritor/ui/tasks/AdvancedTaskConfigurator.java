/*
 * Supplies configuration UI for task types. A task of the composite type gets a
 * CompositeTaskWizard, any other type id gets null, and every task type gets an
 * AdvancedTaskConfigPanel as its input configurator.
 */
package com.renritor.ui.tasks;

import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.model.runtime.DBRRunnableContext;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskType;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigPanel;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigurator;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;

public class AdvancedTaskConfigurator implements DBTTaskConfigurator {
    private static final Log log = Log.getLog(AdvancedTaskConfigurator.class);

    @Override
    public TaskConfigurationWizard createTaskConfigWizard(DBTTask taskConfiguration) {
        // Switching on a String throws NullPointerException if getId() returns null.
        switch (taskConfiguration.getType().getId()) {
            case AdvancedTaskConstants.TASK_ID_COMPOSITE:
                return new CompositeTaskWizard(taskConfiguration);
        }
        return null;
    }

    @Override
    public DBTTaskConfigPanel createInputConfigurator(DBRRunnableContext runnableContext, DBTTaskType taskType) {
        return new AdvancedTaskConfigPanel(runnableContext, taskType);
    }
}
