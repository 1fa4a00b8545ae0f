// Stand-in for the host's UI helpers, and the host window the start opens.
package org.jkiss.dbeaver.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.jkiss.dbeaver.model.DBPImage;

public class UIUtils {
    private static IWorkbenchWindow activeWorkbenchWindow;

    public static Composite createComposite(Composite parent, int columns) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(columns, false));
        return composite;
    }

    public static Button createPushButton(Composite parent, String label, String tooltip, DBPImage icon, SelectionListener listener) {
        Button button = new Button(parent, SWT.PUSH);
        if (label != null) {
            button.setText(label);
        }
        if (icon != null) {
            button.setImage(DBeaverIcons.getImage(icon));
        }
        button.setToolTipText(tooltip);
        button.addSelectionListener(listener);
        return button;
    }

    public static Composite createTitledComposite(Composite parent, String label, int columns, int gridStyle) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(label);
        group.setLayout(new GridLayout(columns, false));
        group.setLayoutData(new GridData(gridStyle));
        return group;
    }

    public static Button createCheckbox(Composite parent, String label, boolean checked) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(label);
        button.setSelection(checked);
        return button;
    }

    public static Spinner createSpinner(Composite parent, String tooltip, int value, int min, int max) {
        Spinner spinner = new Spinner(parent, SWT.BORDER);
        spinner.setToolTipText(tooltip);
        spinner.setValues(value, min, max, 0, 1, 100);
        return spinner;
    }

    public static Label createControlLabel(Composite parent, String label) {
        Label control = new Label(parent, SWT.NONE);
        control.setText(label + ":");
        return control;
    }

    public static int getFontHeight(Font font) {
        GC gc = new GC(Display.getCurrent());
        try {
            gc.setFont(font);
            return gc.getFontMetrics().getHeight();
        } finally {
            gc.dispose();
        }
    }

    public static IViewPart findView(IWorkbenchWindow window, String id) {
        return window.getActivePage().findView(id);
    }

    /**
     * Returns only the window last passed to setActiveWorkbenchWindow, or null before any such
     * call, whereas the host's helper asks the running workbench for its active window.
     */
    public static IWorkbenchWindow getActiveWorkbenchWindow() {
        return activeWorkbenchWindow;
    }

    public static void setActiveWorkbenchWindow(IWorkbenchWindow window) {
        activeWorkbenchWindow = window;
    }

    public static void asyncExec(Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    /**
     * Only packs each column to fit its content and ignores fit, unlike the host's helper, which
     * with fit set also spreads the columns across the table's width.
     */
    public static void packColumns(Table table, boolean fit) {
        for (TableColumn column : table.getColumns()) {
            column.pack();
        }
    }
}
