/*
 * Shows every schedule known to the active task scheduler as a read-only table of task name,
 * project, task type, last run start and next run. A background job fetches the schedules and
 * matches each one to a workspace project and task. It sorts the resulting rows and hands them to
 * the UI thread, which replaces the table input and repacks the columns. Double-clicking a row
 * that has a resolved task can switch the active project, then opens or brings forward the
 * database tasks view, expands the task's folder chain and selects the task there. Refresh
 * requests rerun the same load.
 */
package com.renritor.ui.tasks;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.ViewPart;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.app.DBPWorkspace;
import org.jkiss.dbeaver.model.runtime.AbstractJob;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.task.DBTScheduler;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskEvent;
import org.jkiss.dbeaver.model.task.DBTTaskFolder;
import org.jkiss.dbeaver.model.task.DBTTaskFolderEvent;
import org.jkiss.dbeaver.model.task.DBTTaskListener;
import org.jkiss.dbeaver.model.task.DBTTaskManager;
import org.jkiss.dbeaver.model.task.DBTTaskRun;
import org.jkiss.dbeaver.model.task.DBTTaskScheduleInfo;
import org.jkiss.dbeaver.registry.task.TaskRegistry;
import org.jkiss.dbeaver.registry.timezone.TimezoneRegistry;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.dbeaver.tasks.ui.view.DatabaseTasksTree;
import org.jkiss.dbeaver.tasks.ui.view.DatabaseTasksView;
import org.jkiss.dbeaver.ui.DBeaverIcons;
import org.jkiss.dbeaver.ui.IRefreshablePart;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.controls.ListContentProvider;
import org.jkiss.dbeaver.ui.controls.ViewerColumnController;
import org.jkiss.dbeaver.ui.dialogs.ConfirmationDialog;
import org.jkiss.dbeaver.ui.navigator.actions.NavigatorHandlerProjectSetActive;
import org.jkiss.dbeaver.utils.GeneralUtils;
import org.jkiss.utils.CommonUtils;

public class ScheduledTasksView extends ViewPart implements DBTTaskListener, IRefreshablePart {
    private static final Log log = Log.getLog(ScheduledTasksView.class);

    public static final String VIEW_ID = "com.renritor.tasks.scheduler";

    private TableViewer tableViewer;
    private Table stTable;

    /**
     * Last-run times are shown as year-month-day and 24-hour time to the second, in the user's
     * default timezone. That timezone is read once, when the view object is built, so a later
     * change only applies to a newly created view.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()).withZone(
            ZoneId.of(TimezoneRegistry.getUserDefaultTimezone()));

    /**
     * One table row. It pairs the scheduler's schedule entry with the project and task resolved
     * from the workspace. The task may be null when no task in the project matched the schedule's
     * task id, and each getter then falls back to data from the schedule itself.
     */
    private class ScheduledTaskDetails {
        private final DBTTaskScheduleInfo scheduleInfo;
        private final DBPProject project;
        private final DBTTask task;

        public ScheduledTaskDetails(DBTTaskScheduleInfo scheduleInfo, DBPProject project, DBTTask task) {
            this.scheduleInfo = scheduleInfo;
            this.project = project;
            this.task = task;
        }

        public String getName() {
            // Without a resolved task the row shows the raw task id from the schedule, and rows
            // are also sorted by this value.
            return task == null ? scheduleInfo.getTaskId() : task.getName();
        }

        public DBPImage getIcon() {
            // Returns null when there is no task or its type has no icon; the name column then
            // shows text only.
            if (task != null && task.getType().getIcon() != null) {
                return task.getType().getIcon();
            }

            return null;
        }

        public String getStartTime() {
            // Each step may yield nothing, so a missing task or a task that has never run both
            // produce an empty cell instead of failing.
            return Optional.ofNullable(task)
                    .map(DBTTask::getLastRun)
                    .map(DBTTaskRun::getStartTime)
                    .map(Date::toInstant)
                    .map(formatter::format)
                    .orElse("");
        }

        public String getProjectName() {
            // Rows from resolveTaskDetails always carry a project, but the schedule's project id
            // remains the fallback text when the project is null.
            return project != null ? project.getName() : scheduleInfo.getProjectId();
        }

        public String getTaskType() {
            // A schedule whose task could not be found shows "N/A" as its type.
            return task != null ? task.getType().getName() : "N/A";
        }

        public String getNextRun() {
            return scheduleInfo.getNextRunInfo();
        }

        public DBTTaskScheduleInfo getScheduleInfo() {
            return scheduleInfo;
        }

        public DBPProject getProject() {
            return project;
        }

        public DBTTask getTask() {
            return task;
        }
    }

    @Override
    public void createPartControl(Composite parent) {
        Composite composite = UIUtils.createComposite(parent, 1);

        // SINGLE selection guarantees the double-click handler's getFirstElement is the only
        // selected row.
        tableViewer = new TableViewer(composite, SWT.FULL_SELECTION | SWT.SINGLE);
        stTable = tableViewer.getTable();
        stTable.setLayoutData(new GridData(GridData.FILL_BOTH));
        stTable.setHeaderVisible(true);

        setTitleToolTip(TaskEEUIMessages.task_scheduled_tasks_view_title_tooltip);

        ViewerColumnController<?, ?> scheduledTasksViewerController =
                new ViewerColumnController<>("scheduledTasks", tableViewer); //$NON-NLS-1$

        createScheduleTableColumn(
                scheduledTasksViewerController,
                TaskEEUIMessages.task_scheduled_tasks_view_task_column,
                ScheduledTaskDetails::getName,
                new ColumnLabelProvider() {
                    @Override
                    public String getText(Object element) {
                        return ((ScheduledTaskDetails) element).getName();
                    }

                    @Override
                    public void update(ViewerCell cell) {
                        // Only the first column, the task name column created first below, gets an
                        // icon.
                        if (cell.getColumnIndex() == 0) {
                            DBPImage icon = ((ScheduledTaskDetails) cell.getElement()).getIcon();
                            if (icon != null) {
                                cell.setImage(DBeaverIcons.getImage(icon));
                            }
                        }
                        // The text is set in update itself, because overriding update replaces the
                        // default behaviour that would take it from getText.
                        cell.setText(((ScheduledTaskDetails) cell.getElement()).getName());
                    }
                }
        );

        createScheduleTableColumn(
                scheduledTasksViewerController,
                TaskEEUIMessages.task_scheduled_tasks_view_project_column,
                ScheduledTaskDetails::getProjectName,
                null
        );

        createScheduleTableColumn(
                scheduledTasksViewerController,
                TaskEEUIMessages.task_scheduled_tasks_view_type_column,
                ScheduledTaskDetails::getTaskType,
                null
        );

        createScheduleTableColumn(
                scheduledTasksViewerController,
                TaskEEUIMessages.task_scheduled_tasks_view_last_run_column,
                ScheduledTaskDetails::getStartTime,
                null
        );

        createScheduleTableColumn(
            scheduledTasksViewerController,
            TaskEEUIMessages.task_scheduled_tasks_view_next_run_column,
            ScheduledTaskDetails::getNextRun,
            null
        );

        // Navigates from a schedule row to the task itself in the database tasks view.
        tableViewer.addDoubleClickListener(event -> {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            ScheduledTaskDetails selectedScheduledTask = (ScheduledTaskDetails) selection.getFirstElement();
            // Rows built only from schedule info have no task to navigate to, so the double-click
            // does nothing.
            if (selectedScheduledTask == null || selectedScheduledTask.getTask() == null) {
                return;
            }

            DBTTask task = selectedScheduledTask.getTask();

            DBPProject activeProject = DBWorkbench.getPlatform().getWorkspace().getActiveProject();
            // The tasks view works on the active project, so a task from another project needs the
            // user's consent to switch projects first.
            if (!task.getProject().equals(activeProject)) {
                var dialog = new ConfirmationDialog(this.getSite().getShell(),
                    TaskEEUIMessages.task_scheduled_tasks_view_switch_project_title, null,
                    NLS.bind(TaskEEUIMessages.task_scheduled_tasks_view_switch_project_message,
                        task.getProject().getName()),
                    MessageDialog.INFORMATION,
                    new String[]{IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL},
                    0,
                    null,
                    false);
                // Closing the dialog or answering No aborts the navigation and keeps the current
                // project active.
                if (dialog.open() != IDialogConstants.YES_ID) {
                    return;
                }

                NavigatorHandlerProjectSetActive.setActiveProject(task.getProject());
            }

            // The tasks view is reused if already open; otherwise it is opened on the active page.
            DatabaseTasksView taskView =
                (DatabaseTasksView) UIUtils.findView(UIUtils.getActiveWorkbenchWindow(), "org.jkiss.dbeaver.tasks");
            if (taskView == null) {
                IWorkbenchWindow activeWorkbenchWindow = UIUtils.getActiveWorkbenchWindow();
                try {
                    taskView = (DatabaseTasksView) activeWorkbenchWindow.getActivePage().showView("org.jkiss.dbeaver.tasks");
                } catch (CoreException e) {
                    // If opening fails the error is only logged; taskView stays null and the rest
                    // of the navigation is skipped.
                    log.error("Error opening task view from scheduled task", e);
                }

            }

            if (taskView != null) {
                DatabaseTasksTree tasksTree = taskView.getTasksTree();
                // The view may exist before its tree has been built, in which case there is
                // nothing to select.
                if (tasksTree == null) {
                    return;
                }

                getSite().getPage().bringToTop(taskView);

                // Walks from the task's own folder up through its parents, so the list runs
                // innermost first; a task outside any folder gives an empty list.
                List<DBTTaskFolder> taskFolders = new ArrayList<>();
                DBTTaskFolder taskFolder = task.getTaskFolder();
                while (taskFolder != null) {
                    taskFolders.add(taskFolder);
                    taskFolder = taskFolder.getParentFolder();
                }

                // Expand folders from the outermost one down to the task's folder
                for (int i = taskFolders.size() - 1; i >= 0; i--) {
                    // Example: a task in folder B inside folder A gives the list [B, A]; i runs 1
                    // then 0, so A is expanded before B.
                    DBTTaskFolder folder = taskFolders.get(i);
                    if (folder != null) {
                        tasksTree.getViewer().setExpandedState(folder, true);
                    }
                }

                // Passing true reveals the selection, scrolling the tree to the task.
                tasksTree.getViewer().setSelection(new StructuredSelection(task), true);
            }

        });

        tableViewer.setContentProvider(new ListContentProvider());

        // Runs after every addColumn call so that all registered columns are built.
        scheduledTasksViewerController.createColumns(false);

        // The table starts empty and is filled asynchronously once the job finishes.
        loadScheduledTasks();
    }

    private void loadScheduledTasks() {
        // Scheduler access runs in a background job so the UI thread is not blocked while
        // schedules are refreshed.
        AbstractJob loader = new AbstractJob("Load scheduled tasks") {
            @Override
            protected IStatus run(DBRProgressMonitor monitor) {
                DBTScheduler scheduler = TaskRegistry.getInstance().getActiveSchedulerInstance();
                // With no active scheduler the job ends quietly and the table keeps whatever it
                // showed before.
                if (scheduler == null) {
                    return Status.OK_STATUS;
                }

                try {
                    DBPWorkspace workspace = DBWorkbench.getPlatform().getWorkspace();
                    // Refreshing first makes getAllScheduledTasks return current schedules rather
                    // than whatever the scheduler cached earlier.
                    scheduler.refreshScheduledTasks(monitor);
                    List<DBTTaskScheduleInfo> allScheduledTasks = scheduler.getAllScheduledTasks();

                    // Schedules whose project cannot be resolved are dropped, and the remaining
                    // rows are ordered by displayed name.
                    List<ScheduledTaskDetails> detailsList = allScheduledTasks.stream()
                        .map(tsi -> resolveTaskDetails(tsi, workspace))
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(ScheduledTaskDetails::getName))
                        .toList();

                    // The viewer may only be touched on the UI thread, so the finished list is
                    // posted there from the job thread, and dropped if the view was closed meanwhile.
                    UIUtils.asyncExec(() -> {
                        if (!stTable.isDisposed()) {
                            populateTasks(detailsList);
                        }
                    });
                } catch (DBException e) {
                    // A scheduler failure becomes the job's error status, and the table is left
                    // unchanged.
                    return GeneralUtils.makeExceptionStatus(e);
                }
                return Status.OK_STATUS;
            }
        };
        loader.schedule();
    }

    /**
     * Builds a row for one schedule, or returns null when no project can be found for it. The
     * project is first looked up by the schedule's project id, then by searching every project for
     * the task.
     */
    private ScheduledTaskDetails resolveTaskDetails(DBTTaskScheduleInfo tsi, DBPWorkspace workspace) {
        String projectId = tsi.getProjectId();
        DBPProject project = null;
        if (projectId != null) {
            project = workspace.getProjectById(projectId);
            if (project == null) {
                // An unknown project id is only logged; the lookup continues with the task-based
                // search below.
                log.debug("Project '" + projectId + "' not recognized");
            }
        }

        // Covers both a missing project id and an id that no longer matches any project.
        if (project == null) {
            project = getProject(tsi.getTaskId(), workspace);
        }

        if (project == null) {
            return null;
        }

        DBTTaskManager tm = project.getTaskManager();
        // The schedule's task id is tried first as a task name and then as a task id; if both
        // miss, the row is kept with a null task.
        DBTTask task = tm.getTaskByName(tsi.getTaskId());
        if (task == null) {
            task = tm.getTaskById(tsi.getTaskId());
        }

        return new ScheduledTaskDetails(tsi, project, task);
    }

    private DBPProject getProject(String taskId, DBPWorkspace workspace) {
        // Returns the first project, in workspace order, whose task manager knows the id as a name
        // or as an id. When several projects match, the later ones are never used.
        return workspace.getProjects().stream()
                .filter(project -> {
                    DBTTaskManager tm = project.getTaskManager();
                    return tm.getTaskByName(taskId) != null || tm.getTaskById(taskId) != null;
                })
                .findFirst()
                .orElse(null);
    }

    private void populateTasks(List<ScheduledTaskDetails> tasks) {
        // Replaces the whole input, so rows from an earlier load disappear even if their schedules
        // still exist.
        tableViewer.setInput(tasks);
        // Column packing is queued as a separate UI task after the new input has been set, so the
        // widths are computed from the new rows.
        UIUtils.asyncExec(() -> UIUtils.packColumns(stTable, true));
    }

    @Override
    public void setFocus() {

    }

    @Override
    public void handleTaskEvent(DBTTaskEvent event) {

    }

    @Override
    public void handleTaskFolderEvent(DBTTaskFolderEvent event) {

    }

    @Override
    public RefreshResult refreshPart(Object source, boolean force) {
        // Always reloads, whatever the force flag, and reports REFRESHED at once even though the
        // new rows arrive later from the background job.
        loadScheduledTasks();
        return RefreshResult.REFRESHED;
    }

    private void createScheduleTableColumn(
            ViewerColumnController<?, ?> columnController,
            String name,
            Function<ScheduledTaskDetails, Object> getter,
            CellLabelProvider labelProvider
    ) {
        // canEdit always returns false, so cells never open the text editor; getValue still
        // exposes each column's value through the same getter used for its text.
        EditingSupport editingSupport = new EditingSupport(tableViewer) {
            @Override
            protected CellEditor getCellEditor(Object element) {
                return new TextCellEditor(tableViewer.getTable());
            }

            @Override
            protected boolean canEdit(Object element) {
                return false;
            }

            @Override
            protected Object getValue(Object element) {
                return getter.apply((ScheduledTaskDetails) element);
            }

            @Override
            protected void setValue(Object element, Object value) {

            }
        };
        // A custom label provider, used by the name column for its icon, takes over rendering.
        // Otherwise the cell text is the getter's value turned into a string by
        // CommonUtils.toString.
        if (labelProvider != null) {
            columnController.addColumn(name, null, SWT.LEFT, true, true, false, null, labelProvider, editingSupport);
        } else {
            columnController.addColumn(
                    name,
                    null,
                    SWT.LEFT,
                    true,
                    true,
                    o -> CommonUtils.toString(getter.apply((ScheduledTaskDetails) o)),
                    editingSupport
            );
        }
    }
}
