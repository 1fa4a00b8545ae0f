// Stand-in for the host's task wizard: the common page with the type's input panel, and Finish storing the task's properties.
package org.jkiss.dbeaver.tasks.ui.wizard;

import java.util.LinkedHashMap;
import java.util.Map;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;
import org.jkiss.dbeaver.model.runtime.DBRRunnableContext;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskSettings;
import org.jkiss.dbeaver.registry.task.TaskImpl;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigPanel;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigurator;
import org.jkiss.dbeaver.ui.UIUtils;

public abstract class TaskConfigurationWizard<S extends DBTTaskSettings> extends Wizard implements IWorkbenchWizard {
    private DBTTask currentTask;
    private DBTTaskConfigPanel inputPanel;

    protected TaskConfigurationWizard() {
    }

    protected TaskConfigurationWizard(DBTTask task) {
        currentTask = task;
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        setWindowTitle(getDefaultWindowTitle());
    }

    protected abstract String getDefaultWindowTitle();

    public abstract String getTaskTypeId();

    public abstract void saveTaskState(DBRRunnableContext runnableContext, DBTTask task, Map<String, Object> state);

    protected abstract S getSettings();

    public DBTTask getCurrentTask() {
        return currentTask;
    }

    public void updateTaskButtons() {
        getContainer().updateButtons();
    }

    public void addTaskConfigPages() {
        DBTTaskConfigurator configurator = currentTask.getType().getConfigurator();
        inputPanel = configurator.createInputConfigurator((DBRRunnableContext) getContainer(), currentTask.getType());
        if (inputPanel == null) {
            return;
        }
        addPage(new WizardPage("task") {
            {
                setTitle(currentTask.getName());
                setDescription(currentTask.getType().getName());
            }

            @Override
            public void createControl(Composite parent) {
                Composite composite = UIUtils.createComposite(parent, 1);
                inputPanel.createControl(composite, TaskConfigurationWizard.this, this::updatePage);
                inputPanel.loadSettings();
                setControl(composite);
                updatePage();
            }

            private void updatePage() {
                setErrorMessage(inputPanel.getErrorMessage());
                setPageComplete(inputPanel.isComplete());
            }
        });
    }

    @Override
    public boolean performFinish() {
        if (inputPanel != null) {
            inputPanel.saveSettings();
        }
        // On Finish this stub only replaces the task's properties in memory, while the host's
        // wizard also saves the edited task through its project's task manager.
        Map<String, Object> state = new LinkedHashMap<>();
        saveTaskState((DBRRunnableContext) getContainer(), currentTask, state);
        ((TaskImpl) currentTask).setProperties(state);
        return true;
    }
}
