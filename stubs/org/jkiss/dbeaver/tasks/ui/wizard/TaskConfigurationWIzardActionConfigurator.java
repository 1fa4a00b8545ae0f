// Stand-in for the host's hook that adds controls to the task wizard's button bar.
package org.jkiss.dbeaver.tasks.ui.wizard;

import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.model.task.DBTTaskSettings;

public abstract class TaskConfigurationWIzardActionConfigurator<T extends DBTTaskSettings> {
    public abstract void createControl(Composite parent, TaskConfigurationWizard<T> wizard, Runnable propertyChangeListener);

    protected abstract void updateActions();

    protected abstract void enableActions(boolean enable);
}
