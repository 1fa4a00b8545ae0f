// Stand-in for the host's duration picker: hours, minutes and seconds.
package org.jkiss.dbeaver.ui.dialogs;

import java.time.Duration;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.jkiss.dbeaver.ui.UIUtils;

public class DurationPickerDialog extends Dialog {
    private final String title;
    private Duration duration;
    private Spinner hours;
    private Spinner minutes;
    private Spinner seconds;

    public DurationPickerDialog(Shell shell, String title, Duration duration) {
        super(shell);
        this.title = title;
        this.duration = duration;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = UIUtils.createComposite((Composite) super.createDialogArea(parent), 6);
        UIUtils.createControlLabel(composite, "Hours");
        hours = UIUtils.createSpinner(composite, null, (int) duration.toHours(), 0, 9999);
        UIUtils.createControlLabel(composite, "Minutes");
        minutes = UIUtils.createSpinner(composite, null, duration.toMinutesPart(), 0, 59);
        UIUtils.createControlLabel(composite, "Seconds");
        seconds = UIUtils.createSpinner(composite, null, duration.toSecondsPart(), 0, 59);
        return composite;
    }

    @Override
    protected void okPressed() {
        duration = Duration.ofHours(hours.getSelection()).plusMinutes(minutes.getSelection()).plusSeconds(seconds.getSelection());
        super.okPressed();
    }

    public Duration getDuration() {
        return duration;
    }
}
