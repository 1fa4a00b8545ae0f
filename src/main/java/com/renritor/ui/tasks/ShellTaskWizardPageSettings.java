/*
 * Wizard page for editing a shell task: the command text, optional wait and pause durations each
 * switched on by a checkbox, and a working directory. Controls are initialised from the wizard's
 * ShellTaskSettings. Every edit or toggle goes through updatePageCompletion, which revalidates the
 * page, refreshes the wizard buttons and enables each spinner according to its checkbox.
 * savePageSettings, called by the wizard on save, writes the widget values back into the same
 * settings object.
 */
package com.renritor.ui.tasks;

import com.renritor.model.tasks.ShellTaskSettings;
import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.controls.TextWithOpenFolder;
import org.jkiss.dbeaver.ui.dialogs.ActiveWizardPage;
import org.jkiss.utils.CommonUtils;

public class ShellTaskWizardPageSettings extends ActiveWizardPage<ShellTaskWizard> {
    private Text commandText;
    private Button waitForProcessToFinishCheckbox;
    private Spinner waitForProcessToFinishSpinner;
    private Button pauseAfterProcessFinishCheckbox;
    private Spinner pauseAfterProcessFinishSpinner;
    private TextWithOpenFolder workingDirectoryText;

    public ShellTaskWizardPageSettings() {
        super(TaskEEUIMessages.task_shell_wizard_title);
        setTitle(TaskEEUIMessages.task_shell_wizard_settings_title);
        setDescription(TaskEEUIMessages.task_shell_wizard_settings_description);
    }

    @Override
    public void createControl(Composite parent) {
        initializeDialogUnits(parent);
        ShellTaskSettings settings = getWizard().getSettings();

        Composite composite = UIUtils.createComposite(parent, 1);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Shared by every text and spinner so any edit revalidates the page and refreshes the
        // wizard's buttons.
        ModifyListener modifyListener = e -> updatePageCompletion();

        Composite scriptGroup = UIUtils.createTitledComposite(
                composite,
                TaskEEUIMessages.task_shell_wizard_settings_command_title,
                1,
                GridData.FILL_BOTH
        );

        commandText = new Text(scriptGroup, SWT.BORDER | SWT.MULTI);
        commandText.setLayoutData(new GridData(GridData.FILL_BOTH));
        commandText.setText(settings.getCommand());
        commandText.addModifyListener(modifyListener);

        Composite optionsGroup = UIUtils.createTitledComposite(
                composite,
                TaskEEUIMessages.task_shell_wizard_settings_options_title,
                2,
                GridData.FILL_HORIZONTAL
        );


        SelectionListener selectionListener = SelectionListener.widgetSelectedAdapter(e -> {
            updatePageCompletion();
        });

        waitForProcessToFinishCheckbox = UIUtils.createCheckbox(
                optionsGroup,
                TaskEEUIMessages.task_shell_wizard_settings_options_wait_for_process_to_finish_label,
                settings.getProcessTimeoutMs() != null
        );
        waitForProcessToFinishCheckbox.addSelectionListener(selectionListener);
        // Without a stored value this spinner starts at -1, where the pause spinner below starts at 0.
        waitForProcessToFinishSpinner = UIUtils.createSpinner(
                optionsGroup,
                TaskEEUIMessages.task_shell_wizard_settings_options_wait_for_process_to_finish_tip,
                settings.getProcessTimeoutMs() != null ? settings.getProcessTimeoutMs() : -1,
                -1,
                Integer.MAX_VALUE
        );
        waitForProcessToFinishSpinner.addModifyListener(modifyListener);

        pauseAfterProcessFinishCheckbox = UIUtils.createCheckbox(
                optionsGroup,
                TaskEEUIMessages.task_shell_wizard_settings_options_pause_after_process_finish_label,
                settings.getPauseAfterExecuteMs() != null
        );
        pauseAfterProcessFinishCheckbox.addSelectionListener(selectionListener);
        pauseAfterProcessFinishSpinner = UIUtils.createSpinner(
                optionsGroup,
                "",
                settings.getPauseAfterExecuteMs() != null ? settings.getPauseAfterExecuteMs() : 0,
                0,
                Integer.MAX_VALUE
        );
        pauseAfterProcessFinishSpinner.addModifyListener(modifyListener);

        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        // The working directory field is sized from the font, for example a 15-pixel font height
        // gives a 450-pixel width hint.
        gd.widthHint = UIUtils.getFontHeight(getFont()) * 30;

        UIUtils.createControlLabel(optionsGroup, TaskEEUIMessages.task_shell_wizard_settings_options_working_directory_label);
        workingDirectoryText = new TextWithOpenFolder(optionsGroup, TaskEEUIMessages.task_shell_wizard_settings_options_working_directory_title);
        workingDirectoryText.setLayoutData(gd);
        workingDirectoryText.getTextControl().addModifyListener(modifyListener);
        // A missing working directory is shown as empty text rather than null.
        workingDirectoryText.setText(CommonUtils.notEmpty(settings.getWorkingDirectory()));

        setControl(composite);
    }

    @Override
    protected void updatePageCompletion() {
        super.updatePageCompletion();

        getWizard().updateTaskButtons();

        // These enabled states also decide what savePageSettings stores, since it checks the
        // spinners, not the checkboxes.
        waitForProcessToFinishSpinner.setEnabled(waitForProcessToFinishCheckbox.getSelection());
        pauseAfterProcessFinishSpinner.setEnabled(pauseAfterProcessFinishCheckbox.getSelection());
    }

    @Override
    protected boolean determinePageCompletion() {
        // A command made only of whitespace, such as "   ", counts as empty. It blocks page
        // completion with an error before the base checks run.
        if (CommonUtils.isEmptyTrimmed(commandText.getText())) {
            setErrorMessage(TaskEEUIMessages.task_shell_wizard_settings_options_error_command_is_empty);
            return false;
        }

        return super.determinePageCompletion();
    }

    public void savePageSettings() {
        ShellTaskSettings settings = getWizard().getSettings();

        // The command is stored exactly as typed; trimming is used only for validation.
        settings.setCommand(commandText.getText());
        // A disabled spinner stores null, meaning the option is off. An enabled one stores its
        // current number, so a pause spinner enabled at 0 saves 0, not null.
        settings.setProcessTimeoutMs(waitForProcessToFinishSpinner.getEnabled() ? waitForProcessToFinishSpinner.getSelection() : null);
        settings.setPauseAfterExecuteMs(pauseAfterProcessFinishSpinner.getEnabled() ? pauseAfterProcessFinishSpinner.getSelection() : null);
        // Empty directory text becomes null, so an unset directory and a cleared field are saved
        // the same way.
        settings.setWorkingDirectory(CommonUtils.nullIfEmpty(workingDirectoryText.getText()));
    }
}
