/*
 * Task input panel that adds no controls of its own. createControl only keeps the wizard and the
 * change listener, loading and saving settings do nothing, and the panel always reports itself
 * complete with no error message.
 */
package com.renritor.ui.tasks;

import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.model.runtime.DBRRunnableContext;
import org.jkiss.dbeaver.model.task.DBTTaskType;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigPanel;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;

class AdvancedTaskConfigPanel implements DBTTaskConfigPanel {
    private DBRRunnableContext runnableContext;
    private DBTTaskType taskType;
    private CompositeTaskWizard compositeWizard;
    private Runnable propertyChangeListener;

    AdvancedTaskConfigPanel(DBRRunnableContext runnableContext, DBTTaskType taskType) {
        this.runnableContext = runnableContext;
        this.taskType = taskType;
    }

    @Override
    public void createControl(Composite parent, TaskConfigurationWizard wizard, Runnable propertyChangeListener) {
        // The cast throws ClassCastException if this panel is placed in any wizard other than a
        // CompositeTaskWizard.
        compositeWizard = (CompositeTaskWizard) wizard;
        this.propertyChangeListener = propertyChangeListener;
    }

    @Override
    public void loadSettings() {
    }

    @Override
    public void saveSettings() {
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

}
