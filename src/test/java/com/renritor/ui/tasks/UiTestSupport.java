/*
 * Helpers shared by the UI tests. They write a workspace file and load it through Start, open task
 * wizards without blocking, and find widgets by type and condition in a control tree. They also
 * fake clicks by sending selection events and run the event loop until a condition holds. onShell
 * must be called before the action that opens a modal dialog, because that action only returns
 * once the dialog closes.
 */
package com.renritor.ui.tasks;

import static org.junit.Assert.assertTrue;

import host.Start;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.jkiss.dbeaver.model.task.DBTTask;

/** Drives the start's workspace and real SWT widgets from the tests. */
final class UiTestSupport {
    /**
     * Every test uses this one display, bound to the thread that first asks for it.
     */
    static final Display DISPLAY = Display.getDefault();

    /** Writes a workspace file from lines whose fields are separated by '|', and loads it as the start does. */
    static Path load(String... lines) throws IOException {
        Path file = Files.createTempFile("workspace", ".txt");
        // The temporary file is removed when the JVM exits.
        file.toFile().deleteOnExit();
        write(file, lines);
        Start.load(file);
        return file;
    }

    static void write(Path file, String... lines) throws IOException {
        // Each '|' becomes a tab, because Start splits lines on tabs.
        Files.write(file, List.of(lines).stream().map(line -> line.replace('|', '\t')).toList());
    }

    static DBTTask task(String id) {
        return Start.findTask(id);
    }

    static WizardDialog openWizard(String taskId) {
        WizardDialog dialog = Start.createWizardDialog(new Shell(DISPLAY), task(taskId));
        // Without blocking, open returns at once, so the test keeps control and drives the dialog.
        // The dialog stays open until it is closed.
        dialog.setBlockOnOpen(false);
        dialog.open();
        return dialog;
    }

    /**
     * Searches depth first and checks a parent before its children, in getChildren order. The
     * condition is tested only on widgets of the given type.
     */
    static <T extends Widget> List<T> findAll(Control root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && match.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof Composite composite) {
            for (Control child : composite.getChildren()) {
                found.addAll(findAll(child, type, match));
            }
        }
        return found;
    }

    static <T extends Widget> T find(Control root, Class<T> type, Predicate<T> match) {
        // Throws IndexOutOfBoundsException when nothing matches.
        return findAll(root, type, match).get(0);
    }

    static Button button(Control root, String text) {
        // The '&' mnemonic markers are removed, so "Add..." matches a label written "&Add...".
        return find(root, Button.class, b -> text.equals(b.getText().replace("&", "")));
    }

    static void click(Button button) {
        // Check boxes and radio buttons flip their selection first, as a real click does, so
        // listeners see the new state. Push buttons only get the event.
        if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
            button.setSelection(!button.getSelection());
        }
        button.notifyListeners(SWT.Selection, new Event());
    }

    /** Runs the action on the next visible shell with this title, once it opens (modal dialogs block the caller). */
    static void onShell(String title, Consumer<Shell> action) {
        // Polls every 50 ms on the UI thread. The timer runs inside the modal dialog's own event
        // loop, which is why it can reach a dialog that blocks the caller. It keeps polling until
        // a matching shell appears.
        DISPLAY.timerExec(50, new Runnable() {
            @Override
            public void run() {
                for (Shell shell : DISPLAY.getShells()) {
                    if (title.equals(shell.getText()) && shell.isVisible()) {
                        action.accept(shell);
                        return;
                    }
                }
                DISPLAY.timerExec(50, this);
            }
        });
    }

    static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!DISPLAY.readAndDispatch()) {
                // When no event is pending, it sleeps 10 ms instead of spinning.
                LockSupport.parkNanos(10_000_000);
            }
        }
        // Fails the test with "timed out" if the condition still does not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
