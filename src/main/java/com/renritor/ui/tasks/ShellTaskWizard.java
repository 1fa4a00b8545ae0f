/*
 * Task configuration wizard for the "shell" task type. The constructor loads ShellTaskSettings
 * from the task's properties, init creates the single settings page, and addPages appends it after
 * the common task pages. On save, the page first copies its widget values into the shared
 * settings, which are then written into the state map.
 */
package com.renritor.ui.tasks;

import com.renritor.model.tasks.ShellTaskSettings;
import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.util.Map;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.jkiss.dbeaver.model.runtime.DBRRunnableContext;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;

public class ShellTaskWizard extends TaskConfigurationWizard<ShellTaskSettings> {
    private static final String TASK_ID = "shell";

    private final ShellTaskSettings settings = new ShellTaskSettings();
    private ShellTaskWizardPageSettings settingsPage;

    public ShellTaskWizard(DBTTask task) {
        super(task);

        // Settings are filled before any page exists, so the page can read them when it builds its
        // controls.
        settings.loadConfiguration(task.getProperties());
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
        super.init(workbench, currentSelection);

        // The page is only created here, so addPages and saveTaskState depend on init having run
        // first.
        settingsPage = new ShellTaskWizardPageSettings();
    }

    @Override
    public void addPages() {
        addTaskConfigPages();

        addPage(settingsPage);
    }

    @Override
    public void saveTaskState(DBRRunnableContext runnableContext, DBTTask task, Map<String, Object> state) {
        // Must come before saveConfiguration; otherwise the state would receive the values loaded
        // in the constructor instead of the user's edits.
        settingsPage.savePageSettings();

        settings.saveConfiguration(state);
    }

    @Override
    protected ShellTaskSettings getSettings() {
        return settings;
    }

    @Override
    protected String getDefaultWindowTitle() {
        return TaskEEUIMessages.task_shell_wizard_title;
    }

    @Override
    public String getTaskTypeId() {
        return TASK_ID;
    }
}
