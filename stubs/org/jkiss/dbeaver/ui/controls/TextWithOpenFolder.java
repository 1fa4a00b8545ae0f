// Stand-in for the host's folder field: a text and a button that picks a directory.
package org.jkiss.dbeaver.ui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.ui.UIUtils;

public class TextWithOpenFolder extends Composite {
    private final Text text;

    public TextWithOpenFolder(Composite parent, String title) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(2, false));
        text = new Text(this, SWT.BORDER);
        text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        UIUtils.createPushButton(this, "...", title, null, SelectionListener.widgetSelectedAdapter(e -> {
            DirectoryDialog dialog = new DirectoryDialog(getShell());
            dialog.setText(title);
            dialog.setFilterPath(text.getText());
            String folder = dialog.open();
            if (folder != null) {
                text.setText(folder);
            }
        }));
    }

    public Text getTextControl() {
        return text;
    }

    public String getText() {
        return text.getText();
    }

    public void setText(String value) {
        text.setText(value);
    }
}
