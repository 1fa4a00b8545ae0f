/*
 * Composite task page: the ordered list of the tasks that the composite task runs. Add picks tasks
 * of the same project and refuses the composite task itself; Remove asks first. saveState writes
 * the list into the wizard's settings.
 */
package com.renritor.ui.tasks;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.ListDialog;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.controls.ListContentProvider;
import org.jkiss.dbeaver.ui.dialogs.ActiveWizardPage;

/**
 * Edits a working copy of the composite task's list. The copy is filled when the controls are
 * created, and it goes back into the wizard's settings only through saveState, so Add and Remove
 * change nothing stored until then.
 */
class CompositeTaskWizardPageSettings extends ActiveWizardPage<CompositeTaskWizard> {
    /**
     * The viewer takes this same list object as its input, so each edit to it must be followed by
     * tasksViewer.refresh() before the table shows the change.
     */
    private final List<DBTTask> tasks = new ArrayList<>();
    /**
     * The table and the Add dialog both use this provider, so both show task names rather than
     * task objects.
     */
    private final LabelProvider taskLabelProvider = LabelProvider.createTextProvider(task -> ((DBTTask) task).getName());
    private TableViewer tasksViewer;

    CompositeTaskWizardPageSettings() {
        super("Composite task");
        setTitle("Composite task");
        setDescription("The tasks to run, in order");
    }

    @Override
    public void createControl(Composite parent) {
        Composite composite = UIUtils.createComposite(parent, 2);

        tasksViewer = new TableViewer(composite, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
        tasksViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        tasksViewer.setContentProvider(new ListContentProvider());
        tasksViewer.setLabelProvider(taskLabelProvider);
        // getWizard() only answers once the page has been added to the wizard, so the copy is
        // taken here and not in the constructor.
        tasks.addAll(getWizard().getSettings().getTasks());
        tasksViewer.setInput(tasks);

        Composite buttons = UIUtils.createComposite(composite, 1);
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        UIUtils.createPushButton(buttons, "Add...", null, null, SelectionListener.widgetSelectedAdapter(e -> addTasks()));
        UIUtils.createPushButton(buttons, "Remove", null, null, SelectionListener.widgetSelectedAdapter(e -> removeTasks()));

        setControl(composite);
    }

    private void addTasks() {
        DBTTask compositeTask = getWizard().getCurrentTask();
        ListDialog dialog = new ListDialog(getShell());
        dialog.setTitle("Add task");
        dialog.setAddCancelButton(true);
        dialog.setContentProvider(new ListContentProvider());
        dialog.setLabelProvider(taskLabelProvider);
        // Every task of the composite task's project is offered, including the composite task
        // itself and tasks already in the list.
        dialog.setInput(compositeTask.getProject().getTaskManager().getAllTasks());
        if (dialog.open() != Window.OK) {
            return;
        }
        List<Object> selected = Arrays.asList(dialog.getResult());
        // A composite task that ran itself would never end.
        if (selected.contains(compositeTask)) {
            MessageDialog.openError(getShell(), TaskEEUIMessages.composite_task_add_error_title, TaskEEUIMessages.composite_task_add_owner_error);
            return;
        }
        // Chosen tasks are appended in the dialog's order. A task that is already listed gets a
        // second entry.
        selected.forEach(task -> tasks.add((DBTTask) task));
        tasksViewer.refresh();
    }

    private void removeTasks() {
        IStructuredSelection selection = tasksViewer.getStructuredSelection();
        // An empty selection returns before the question is asked. Answering No leaves the list
        // unchanged.
        if (selection.isEmpty() || !MessageDialog.openQuestion(getShell(),
                TaskEEUIMessages.composite_task_remove_confirm_title, TaskEEUIMessages.composite_task_remove_confirm_message)) {
            return;
        }
        // removeAll drops every occurrence of each selected task, so a task that was added twice
        // disappears entirely.
        tasks.removeAll(selection.toList());
        tasksViewer.refresh();
    }

    /**
     * setTasks copies the elements into the settings' own list, so edits made on the page after
     * this call do not reach the settings.
     */
    void saveState() {
        getWizard().getSettings().setTasks(tasks);
    }
}
