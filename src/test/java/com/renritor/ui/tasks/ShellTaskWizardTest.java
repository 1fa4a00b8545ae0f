/*
 * Tests the shell task wizard. It shows the stored command, timeout and working directory, and
 * Finish writes the edited values back into the task's properties, leaving out options that are
 * off. The second test checks that a blank command sets the page's error message and disables
 * Finish until the command has text again.
 */
package com.renritor.ui.tasks;

import static com.renritor.ui.tasks.UiTestSupport.*;
import static org.junit.Assert.*;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.util.Map;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

public class ShellTaskWizardTest {
    @Before
    public void setUp() throws Exception {
        load("project|main|Main",
            "task|main|dump|Dump|shell|-|-|-|command=pg_dump shop|processTimeoutMs=5000|pauseAfterExecuteMs=2000|workingDirectory=/tmp",
            "task|main|list|List|shell|-|-|-|command=ls");
    }

    @Test
    public void showsStoredSettingsAndFinishStoresTheEditedOnes() {
        WizardDialog dialog = openWizard("dump");
        Shell shell = dialog.getShell();
        assertEquals("pg_dump shop", find(shell, Text.class, t -> (t.getStyle() & org.eclipse.swt.SWT.MULTI) != 0).getText());
        // The first enabled spinner is expected to hold the 5000 ms timeout.
        assertEquals(5000, find(shell, Spinner.class, Spinner::isEnabled).getSelection());
        assertEquals("/tmp", find(shell, Text.class, t -> t.getText().startsWith("/")).getText());
        click(button(shell, "Finish"));
        assertEquals(Window.OK, dialog.getReturnCode());
        assertEquals(Map.of("command", "pg_dump shop", "processTimeoutMs", 5000, "pauseAfterExecuteMs", 2000, "workingDirectory", "/tmp"), task("dump").getProperties());

        shell = openWizard("list").getShell();
        find(shell, Text.class, t -> t.getText().equals("ls")).setText("ls -l");
        // List has no timeout, so its spinner starts disabled. Checking the wait option enables
        // it.
        click(button(shell, TaskEEUIMessages.task_shell_wizard_settings_options_wait_for_process_to_finish_label));
        find(shell, Spinner.class, Spinner::isEnabled).setSelection(3000);
        // The only empty text field is expected to be the working directory.
        find(shell, Text.class, t -> t.getText().isEmpty()).setText("/var");
        click(button(shell, "Finish"));
        // pauseAfterExecuteMs is absent because that option stayed off.
        assertEquals(Map.of("command", "ls -l", "processTimeoutMs", 3000, "workingDirectory", "/var"), task("list").getProperties());
    }

    @Test
    public void blankCommandShowsItsErrorAndBlocksFinish() {
        WizardDialog dialog = openWizard("list");
        Text command = find(dialog.getShell(), Text.class, t -> t.getText().equals("ls"));
        Button finish = button(dialog.getShell(), "Finish");
        // A command of only spaces counts as blank.
        command.setText("   ");
        assertEquals(TaskEEUIMessages.task_shell_wizard_settings_options_error_command_is_empty, ((WizardPage) dialog.getCurrentPage()).getErrorMessage());
        assertFalse(finish.isEnabled());
        command.setText("ls -a");
        assertNull(((WizardPage) dialog.getCurrentPage()).getErrorMessage());
        assertTrue(finish.isEnabled());
        dialog.close();
    }
}
