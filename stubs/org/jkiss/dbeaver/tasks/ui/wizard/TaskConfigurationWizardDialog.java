// Stand-in for the host's task wizard dialog: puts the action configurator in its button bar.
package org.jkiss.dbeaver.tasks.ui.wizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.jkiss.dbeaver.model.runtime.DBRRunnableContext;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TaskConfigurationWizardDialog extends WizardDialog implements DBRRunnableContext {
    private final TaskConfigurationWIzardActionConfigurator actions;

    public TaskConfigurationWizardDialog(Shell parent, TaskConfigurationWizard wizard, TaskConfigurationWIzardActionConfigurator actions) {
        super(parent, wizard);
        this.actions = actions;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        actions.createControl(parent, (TaskConfigurationWizard) getWizard(), null);
        super.createButtonsForButtonBar(parent);
    }

    @Override
    public void updateButtons() {
        super.updateButtons();
        actions.updateActions();
    }

    @Override
    protected void finishPressed() {
        actions.enableActions(false);
        super.finishPressed();
        if (getShell() != null) {
            actions.enableActions(true);
        }
    }
}
