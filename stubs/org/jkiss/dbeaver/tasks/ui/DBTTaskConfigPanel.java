// Stand-in for the host's task input panel.
package org.jkiss.dbeaver.tasks.ui;

import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;

public interface DBTTaskConfigPanel {
    void createControl(Composite parent, TaskConfigurationWizard wizard, Runnable propertyChangeListener);

    void loadSettings();

    void saveSettings();

    boolean isComplete();

    String getErrorMessage();
}
