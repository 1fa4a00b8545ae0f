/*
 * Tests the wizard's clock button, which sets a task's maximum execution time from a drop-down
 * menu. One task starts with no limit and the other with ten minutes (PT10M). The tests catch the
 * menu as it is shown and pick entries by firing their selection events. They then check the
 * button's icon and tooltip, which entry is checked, and the duration stored on the task.
 */
package com.renritor.ui.tasks;

import static com.renritor.ui.tasks.UiTestSupport.*;
import static org.junit.Assert.*;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.jkiss.dbeaver.registry.task.TaskImpl;
import org.jkiss.dbeaver.ui.DBeaverIcons;
import org.jkiss.dbeaver.ui.UIIcon;
import org.junit.Before;
import org.junit.Test;

public class MaxExecutionTimeTest {
    private Shell shell;
    private Button timeButton;

    @Before
    public void setUp() throws Exception {
        load("project|main|Main",
            "task|main|free|Free|shell|-|-|-|command=a",
            "task|main|long|Long|shell|-|-|PT10M|command=b");
    }

    private void open(String taskId) {
        shell = openWizard(taskId).getShell();
        // The clock button is taken as the first push button that has an image and no text.
        timeButton = find(shell, Button.class, b -> b.getText().isEmpty() && (b.getStyle() & SWT.PUSH) != 0 && b.getImage() != null);
    }

    /** Opens the button's menu as a click does and returns its entries. */
    private List<MenuItem> menu() {
        // The menu cannot be reached through the button, so a display filter on SWT.Show catches
        // the Menu widget as the click opens it. The one-slot array lets the lambda store it.
        Menu[] shown = new Menu[1];
        // Show events from other widgets keep the value already caught.
        Listener listener = e -> shown[0] = e.widget instanceof Menu menu ? menu : shown[0];
        DISPLAY.addFilter(SWT.Show, listener);
        click(timeButton);
        waitUntil(() -> shown[0] != null);
        DISPLAY.removeFilter(SWT.Show, listener);
        // The menu is hidden again so that no popup stays open. Separators are filtered out so
        // that the list indexes match the entries.
        shown[0].setVisible(false);
        return Arrays.stream(shown[0].getItems()).filter(item -> (item.getStyle() & SWT.SEPARATOR) == 0).toList();
    }

    /** The entries' labels, the checked ones marked with '*'. */
    private static List<String> labels(List<MenuItem> items) {
        return items.stream().map(item -> (item.getSelection() ? "*" : "") + item.getText()).toList();
    }

    private static void select(MenuItem item) {
        // The item is checked before the event is sent, so a handler that reads getSelection sees
        // it as chosen.
        item.setSelection(true);
        item.notifyListeners(SWT.Selection, new Event());
    }

    @Test
    public void presetSetsTheTasksMaximumExecutionTime() {
        open("free");
        assertSame(DBeaverIcons.getImage(UIIcon.CLOCK_START), timeButton.getImage());
        assertEquals(TaskEEUIMessages.task_config_wizard_max_execution_time_unset, timeButton.getToolTipText());
        List<MenuItem> items = menu();
        // With no time set, the menu has Customize and four numbered presets, and no Disable
        // entry.
        assertEquals(List.of("Customize...", "&1 1 minute", "&2 5 minutes", "&3 30 minutes", "&4 1 hour"), labels(items));

        // Index 2 is the "5 minutes" preset.
        select(items.get(2));
        assertEquals("Maximum execution time: 5 minutes", timeButton.getToolTipText());
        assertSame(DBeaverIcons.getImage(UIIcon.CLOCK_STOP), timeButton.getImage());
        // The menu is rebuilt on each opening, and the chosen preset is now checked.
        assertEquals("*&2 5 minutes", labels(menu()).get(2));
        click(button(shell, "Finish"));
        // The five minutes reach the task only through Finish.
        assertEquals(Duration.ofMinutes(5), ((TaskImpl) task("free")).getMaxExecutionTime());
    }

    @Test
    public void customValueGetsItsOwnEntryAndDisableClearsIt() {
        open("long");
        // Ten minutes is not a preset, so it gets its own fifth entry, which is checked, and a
        // Disable entry follows it.
        assertEquals(List.of("Customize...", "&1 1 minute", "&2 5 minutes", "&3 30 minutes", "&4 1 hour", "*&5 10 minutes", "Disable"), labels(menu()));

        // The first spinner is hours. The minutes spinner is the other one that shows the stored
        // 10. One hour plus 30 minutes gives 90 minutes.
        onShell(TaskEEUIMessages.task_config_wizard_max_execution_time_customize_title, picker -> {
            Spinner hours = find(picker, Spinner.class, s -> true);
            hours.setSelection(1);
            find(picker, Spinner.class, s -> s != hours && s.getSelection() == 10).setSelection(30);
            click(button(picker, "OK"));
        });
        select(menu().get(0));
        // The customized value is on the task at once, without Finish.
        assertEquals(Duration.ofMinutes(90), ((TaskImpl) task("long")).getMaxExecutionTime());
        assertEquals("Maximum execution time: 1 hour 30 minutes", timeButton.getToolTipText());
        List<MenuItem> items = menu();
        // The custom entry now shows the new value in place of the old one.
        assertEquals("*&5 1 hour 30 minutes", labels(items).get(5));

        // Index 6 is Disable. Afterwards the limit is zero, the custom entry and Disable are gone,
        // leaving five entries, and the icon is back to the start clock.
        select(items.get(6));
        assertEquals(Duration.ZERO, ((TaskImpl) task("long")).getMaxExecutionTime());
        assertEquals(5, menu().size());
        assertSame(DBeaverIcons.getImage(UIIcon.CLOCK_START), timeButton.getImage());
        shell.close();
    }
}
