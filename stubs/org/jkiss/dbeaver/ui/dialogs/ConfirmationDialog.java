// Stand-in for the host's confirmation dialog: open returns the pressed button's id; no toggle without its message.
package org.jkiss.dbeaver.ui.dialogs;

import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ConfirmationDialog extends MessageDialogWithToggle {
    private final boolean hasToggle;

    public ConfirmationDialog(Shell shell, String title, Image image, String message, int imageType,
                              String[] buttonLabels, int defaultIndex, String toggleMessage, boolean toggleState) {
        super(shell, title, image, message, imageType, buttonLabels, defaultIndex, toggleMessage, toggleState);
        hasToggle = toggleMessage != null;
    }

    @Override
    protected Button createToggleButton(Composite parent) {
        Button toggle = super.createToggleButton(parent);
        toggle.setVisible(hasToggle);
        return toggle;
    }
}
