/*
 * Tests the Scheduled tasks view against a workspace of two projects and four schedule lines. The
 * first test checks which schedules are listed, with their columns and order. It also checks that
 * refresh re-reads the file and keeps the previous rows once the file is gone. The second test
 * checks that opening a task of another project asks first, and once confirmed switches the
 * project and shows the task in the Database tasks view.
 */
package com.renritor.ui.tasks;

import static com.renritor.ui.tasks.UiTestSupport.*;
import static org.junit.Assert.*;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import host.Start;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.jkiss.dbeaver.model.app.DBPWorkspace;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.dbeaver.tasks.ui.view.DatabaseTasksView;
import org.jkiss.dbeaver.ui.UIUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScheduledTasksViewTest {
    /**
     * Schedule fields are project or "-", task name or id, and description. In the expected rows,
     * Backup is matched by its name and export by its id, shown under Reports although its line
     * names "archive". Retired has no task but is still listed under Main with type N/A, and
     * "gone", with neither project nor task, is absent.
     */
    private static final String[] WORKSPACE = {
        "project|main|Main",
        "project|reports|Reports",
        "task|main|backup|Backup|shell|Nightly/Dumps|2026-12-17 03:00:00|-|command=pg_dump",
        "task|reports|export|Export|shell|Monthly/Sales|-|-|command=./export.sh",
        "schedule|main|Backup|Daily at 03:00",
        "schedule|archive|export|Monthly",
        "schedule|-|gone|Hourly",
        "schedule|main|retired|Weekly",
    };
    private Path file;
    private Shell shell;
    private ScheduledTasksView view;
    private Table table;

    @Before
    public void setUp() throws Exception {
        file = load(WORKSPACE);
        shell = new Shell(DISPLAY);
        view = Start.openView(shell);
        table = find(shell, Table.class, t -> true);
        // Waits for the first load, so that the table is filled before any test reads it.
        settle();
    }

    @After
    public void tearDown() {
        shell.dispose();
    }

    /** Waits for the view's loading job and the UI updates it posts. */
    private static void settle() {
        // An idle job manager means the loading job has finished. The loop then runs the UI
        // updates it posted.
        waitUntil(() -> Job.getJobManager().isIdle());
        while (DISPLAY.readAndDispatch()) {
            // run what the job posted
        }
    }

    private List<String> rows() {
        return Arrays.stream(table.getItems())
            .map(item -> String.join("|", IntStream.range(0, 5).mapToObj(item::getText).toList())).toList();
    }

    @Test
    public void listsTheSchedulesSortedAndReloadsOnRefresh() throws Exception {
        assertEquals(List.of(
            "Backup|Main|Shell command|2026-12-17 03:00:00|Daily at 03:00",
            "Export|Reports|Shell command||Monthly",
            "retired|Main|N/A||Weekly"), rows());

        // The new file keeps only one schedule. It has no project and uses the lowercase id, yet
        // the row still shows the task's name and project.
        write(file, "schedule|-|backup|Daily at 04:00");
        view.refreshPart(this, true);
        settle();
        assertEquals(List.of("Backup|Main|Shell command|2026-12-17 03:00:00|Daily at 04:00"), rows());

        // Without the file, the stub scheduler's refresh throws. The expected rows stay as they
        // were before.
        Files.delete(file);
        view.refreshPart(this, true);
        settle();
        assertEquals(List.of("Backup|Main|Shell command|2026-12-17 03:00:00|Daily at 04:00"), rows());
    }

    /**
     * A double-click on a table row fires SWT.DefaultSelection, and the event carries the row's
     * item.
     */
    private void doubleClick(int row) {
        table.setSelection(row);
        Event event = new Event();
        event.item = table.getItem(row);
        table.notifyListeners(SWT.DefaultSelection, event);
    }

    @Test
    public void goesToATaskOfAnotherProjectOnlyAfterTheSwitchIsConfirmed() {
        DBPWorkspace workspace = DBWorkbench.getPlatform().getWorkspace();
        // Row 1 is Export of project Reports while Main is active. Answering No keeps Main and
        // opens no Database tasks view.
        onShell(TaskEEUIMessages.task_scheduled_tasks_view_switch_project_title, confirm -> click(button(confirm, "No")));
        doubleClick(1);
        assertEquals("main", workspace.getActiveProject().getId());
        assertNull(UIUtils.findView(UIUtils.getActiveWorkbenchWindow(), DatabaseTasksView.VIEW_ID));

        onShell(TaskEEUIMessages.task_scheduled_tasks_view_switch_project_title, confirm -> click(button(confirm, "Yes")));
        doubleClick(1);
        assertEquals("reports", workspace.getActiveProject().getId());
        DatabaseTasksView tasksView = (DatabaseTasksView) UIUtils.findView(UIUtils.getActiveWorkbenchWindow(), DatabaseTasksView.VIEW_ID);
        TreeViewer tree = tasksView.getTasksTree().getViewer();
        // The task's folders, Monthly and then Sales, are expanded, and the task itself is
        // selected.
        assertEquals(List.of("Monthly", "Sales"), Arrays.stream(tree.getExpandedElements()).map(String::valueOf).toList());
        assertSame(task("export"), ((IStructuredSelection) tree.getSelection()).getFirstElement());
    }
}
