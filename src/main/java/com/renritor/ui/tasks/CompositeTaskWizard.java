/*
 * Wizard for configuring a composite task. It holds one CompositeTaskSettings object, which is
 * filled from the task's stored properties when the wizard is built for an existing task. init
 * must run before addPages and saveTaskState, because it creates the settings page that both of
 * them use. Saving calls the page's saveState before writing the settings into the state map.
 */
package com.renritor.ui.tasks;

import com.renritor.model.tasks.CompositeTaskSettings;

import java.util.Map;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.jkiss.dbeaver.model.runtime.DBRRunnableContext;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;

class CompositeTaskWizard extends TaskConfigurationWizard<CompositeTaskSettings> {
    private CompositeTaskWizardPageSettings settingsPage;

    private final CompositeTaskSettings settings =
        new CompositeTaskSettings();

    /**
     * The no-argument form leaves the settings empty, with nothing loaded.
     */
    CompositeTaskWizard() {}

    CompositeTaskWizard(DBTTask task) {
        super(task);
        settings.loadConfiguration(task.getProperties(), task.getProject());
    }

    @Override
    protected String getDefaultWindowTitle() {
        return "Composite task";
    }

    @Override
    public String getTaskTypeId() {
        return AdvancedTaskConstants.TASK_ID_COMPOSITE;
    }

    @Override
    public void saveTaskState(DBRRunnableContext runnableContext, DBTTask task, Map<String, Object> state) {
        // This call fails with NullPointerException if init has not yet created the page.
        settingsPage.saveState();
        this.settings.saveConfiguration(state);
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        super.init(workbench, selection);
        this.settingsPage = new CompositeTaskWizardPageSettings();
    }

    @Override
    public void addPages() {
        addTaskConfigPages();
        addPage(settingsPage);
    }

    @Override
    public CompositeTaskSettings getSettings() {
        return settings;
    }

}
