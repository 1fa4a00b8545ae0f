/*
 * Drives the composite task wizard through real widgets. The workspace holds three shell tasks and
 * a composite task that starts with only Alpha. One test adds two tasks, removes the first,
 * finishes, and then reopens the wizard to check the stored ids and their order. The other test
 * checks that choosing the composite task itself in Add brings up the error dialog and leaves the
 * list as it was.
 */
package com.renritor.ui.tasks;

import static com.renritor.ui.tasks.UiTestSupport.*;
import static org.junit.Assert.*;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Before;
import org.junit.Test;

public class CompositeTaskWizardTest {
    @Before
    public void setUp() throws Exception {
        // The fields follow Start.load: kind, project, id, name, type, folder, last run, maximum
        // time, then properties. The value "tasks=[a]" becomes the list ["a"].
        load("project|main|Main",
            "task|main|a|Alpha|shell|-|-|-|command=a",
            "task|main|b|Beta|shell|-|-|-|command=b",
            "task|main|c|Gamma|shell|-|-|-|command=c",
            "task|main|all|Everything|composite|-|-|-|tasks=[a]");
    }

    private static List<String> rows(Table table) {
        return Arrays.stream(table.getItems()).map(TableItem::getText).toList();
    }

    /**
     * The dialog handler is queued before the click because the Add dialog is modal, and the click
     * only returns once the dialog has closed.
     */
    private static void add(Shell shell, String name) {
        onShell("Add task", dialog -> {
            Table tasks = find(dialog, Table.class, t -> true);
            tasks.setSelection(rows(tasks).indexOf(name));
            click(button(dialog, "OK"));
        });
        click(button(shell, "Add..."));
    }

    @Test
    public void addsAndRemovesTasksAndFinishStoresTheListInOrder() {
        // The composite configurator gives no wizard for a task of shell type.
        assertNull(new AdvancedTaskConfigurator().createTaskConfigWizard(task("a")));

        WizardDialog dialog = openWizard("all");
        Shell shell = dialog.getShell();
        assertEquals("Everything", dialog.getCurrentPage().getTitle());
        // The first page carries the task's name as its title. The list is on the next page.
        click(button(shell, "Next >"));
        Table list = find(shell, Table.class, Table::isVisible);
        assertEquals(List.of("Alpha"), rows(list));

        add(shell, "Beta");
        add(shell, "Gamma");
        list.setSelection(0);
        // Queued before Remove is clicked, because the confirmation dialog blocks the click.
        onShell(TaskEEUIMessages.composite_task_remove_confirm_title, confirm -> click(button(confirm, "Yes")));
        click(button(shell, "Remove"));
        assertEquals(List.of("Beta", "Gamma"), rows(list));
        click(button(shell, "Finish"));
        // Finish stores task ids, not names. With Alpha removed, Beta and Gamma remain as "b" and
        // "c", in the order they were added.
        assertEquals(List.of("b", "c"), task("all").getProperties().get("tasks"));

        shell = openWizard("all").getShell();
        click(button(shell, "Next >"));
        assertEquals(List.of("Beta", "Gamma"), rows(find(shell, Table.class, Table::isVisible)));
        shell.close();
    }

    @Test
    public void refusesToAddTheCompositeTaskToItself() {
        Shell shell = openWizard("all").getShell();
        click(button(shell, "Next >"));
        boolean[] refused = {false};
        onShell(TaskEEUIMessages.composite_task_add_error_title, error -> {
            refused[0] = true;
            click(button(error, "OK"));
        });
        add(shell, "Everything");
        assertTrue(refused[0]);
        assertEquals(List.of("Alpha"), rows(find(shell, Table.class, Table::isVisible)));
        shell.close();
    }
}
