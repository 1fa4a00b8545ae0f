/*
 * Opens a ShellTaskWizard to configure a given task.
 */
package com.renritor.ui.tasks;

import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigurator;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;

public class ShellTaskConfigurator implements DBTTaskConfigurator {
    @Override
    public TaskConfigurationWizard<?> createTaskConfigWizard(DBTTask task) {
        return new ShellTaskWizard(task);
    }
}
