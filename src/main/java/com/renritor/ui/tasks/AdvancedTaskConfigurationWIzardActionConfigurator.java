/*
 * Adds a clock button to a task configuration wizard that sets the current task's maximum
 * execution time. Clicking the button pops up a menu that is rebuilt each time it is shown. The
 * menu holds a custom-duration dialog entry, four preset durations as radio items, an extra radio
 * item for a custom value not among the presets, and a disable item when a limit is set. Each
 * action changes the duration only when the current task is a TaskImpl, then refreshes the
 * button's icon and tooltip through one shared runnable. createControl must run first, because
 * updateActions and enableActions do nothing while the button is null.
 */
package com.renritor.ui.tasks;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.time.Duration;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskSettings;
import org.jkiss.dbeaver.registry.task.TaskImpl;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWIzardActionConfigurator;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;
import org.jkiss.dbeaver.ui.ActionUtils;
import org.jkiss.dbeaver.ui.DBeaverIcons;
import org.jkiss.dbeaver.ui.UIIcon;
import org.jkiss.dbeaver.ui.UIUtils;
import org.jkiss.dbeaver.ui.dialogs.DurationPickerDialog;
import org.jkiss.dbeaver.utils.DurationFormat;
import org.jkiss.dbeaver.utils.DurationFormatter;

public final class AdvancedTaskConfigurationWIzardActionConfigurator<T extends DBTTaskSettings> extends TaskConfigurationWIzardActionConfigurator<T> {
    private TaskConfigurationWizard<T> wizard;
    private Button timeoutConfigurationButton;

    @Override
    public void createControl(Composite parent,
                              TaskConfigurationWizard<T> wizard,
                              Runnable propertyChangeListener) {
        this.wizard = wizard;

        // Widening the grid by one column gives the new button a cell in the parent's existing
        // row. Other layouts are left as they are.
        if (parent.getLayout() instanceof GridLayout gridLayout) {
            gridLayout.numColumns++;
        }

        this.timeoutConfigurationButton = this.createTimeoutConfigurationButton(parent, wizard);
    }

    @Override
    protected void updateActions() {
        if (this.timeoutConfigurationButton != null) {
            // The button is enabled only while the wizard has a current task, since every menu
            // action needs one to act on.
            this.timeoutConfigurationButton.setEnabled(this.wizard.getCurrentTask() != null);
        }
    }

    @Override
    protected void enableActions(boolean enable) {
        if (this.timeoutConfigurationButton != null) {
            this.timeoutConfigurationButton.setEnabled(enable);
        }
    }

    private Button createTimeoutConfigurationButton(Composite parent,
                                                    TaskConfigurationWizard<T> wizard) {
        final MenuManager manager = new MenuManager();
        final Button button =
            UIUtils.createPushButton(
                parent,
                null,
                TaskEEUIMessages.task_config_wizard_max_execution_time_unset,
                UIIcon.CLOCK_STOP,
                SelectionListener.widgetSelectedAdapter(e -> {
                    // Show the menu right below the button
                    final Button clickedButton = (Button) e.widget;
                    // toDisplay(0, 0) gives the button's top-left corner in screen coordinates,
                    // and adding its height moves the point to the bottom edge. For example, a
                    // button at screen y=200 with height 30 opens the menu at y=230.
                    final Point location = clickedButton.toDisplay(0, 0);
                    location.y += clickedButton.getSize().y;

                    final Menu menu = manager.createContextMenu(clickedButton);
                    menu.setLocation(location);
                    menu.setVisible(true);
                })
            );

        // The menu manager belongs to this button, so it is disposed together with it.
        button.addDisposeListener(e -> manager.dispose());

        // All actions share this runnable to resync the button after the timeout changes. A
        // positive limit shows the stop icon and puts the formatted duration in the tooltip. A
        // zero or negative limit, or a task that is not a TaskImpl, shows the start icon and the
        // unset tooltip.
        final Runnable updateButtonVisuals = () -> {
            final DBTTask currentTask = wizard.getCurrentTask();
            if (currentTask instanceof TaskImpl task && task.getMaxExecutionTime().isPositive()) {
                button.setImage(DBeaverIcons.getImage(UIIcon.CLOCK_STOP));
                button.setToolTipText(NLS.bind(
                    TaskEEUIMessages.task_config_wizard_max_execution_time_set,
                    DurationFormatter.format(task.getMaxExecutionTime(), DurationFormat.LONG)
                ));
            } else {
                button.setImage(DBeaverIcons.getImage(UIIcon.CLOCK_START));
                button.setToolTipText(TaskEEUIMessages.task_config_wizard_max_execution_time_unset);
            }
        };

        // Clearing the menu before each showing lets the listener rebuild it from the task's
        // current timeout. This is how the custom entry and the disable item appear or vanish as
        // the value changes.
        manager.setRemoveAllWhenShown(true);
        manager.addMenuListener(m -> {
            class CustomTimeoutAction extends Action {
                public CustomTimeoutAction() {
                    super(TaskEEUIMessages.task_config_wizard_max_execution_time_customize, AS_PUSH_BUTTON);
                }

                @Override
                public void run() {
                    if (wizard.getCurrentTask() instanceof TaskImpl task) {
                        final DurationPickerDialog dialog = new DurationPickerDialog(
                            wizard.getShell(),
                            TaskEEUIMessages.task_config_wizard_max_execution_time_customize_title,
                            task.getMaxExecutionTime()
                        );
                        // Cancelling the dialog leaves the task's timeout untouched.
                        if (dialog.open() == Window.OK) {
                            task.setMaxExecutionTime(dialog.getDuration());
                            updateButtonVisuals.run();
                        }
                    }
                }
            }

            m.add(new CustomTimeoutAction());
            m.add(new Separator());

            final List<Duration> presets = List.of(
                Duration.ofMinutes(1),
                Duration.ofMinutes(5),
                Duration.ofMinutes(30),
                Duration.ofHours(1)
            );

            class PresetTimeoutAction extends Action {
                private final Duration duration;

                public PresetTimeoutAction(int index, Duration duration) {
                    // The index gives each item a positional mnemonic through ActionUtils. The
                    // presets use indexes 0 to 3, and a custom entry uses 4, right after them.
                    super(makeActionName(index, duration), AS_RADIO_BUTTON);
                    this.duration = duration;
                }

                @Override
                public void run() {
                    if (wizard.getCurrentTask() instanceof TaskImpl task) {
                        task.setMaxExecutionTime(this.duration);
                        updateButtonVisuals.run();
                    }
                }

                @Override
                public boolean isChecked() {
                    // The checked state is read from the task on each query, so the item whose
                    // duration equals the task's current limit shows as checked. With a zero
                    // limit, no preset matches and none is checked.
                    return wizard.getCurrentTask() instanceof TaskImpl task && task.getMaxExecutionTime().equals(this.duration);
                }

                private static String makeActionName(int index, Duration duration) {
                    return ActionUtils.getLabelWithIndexMnemonic(DurationFormatter.format(duration, DurationFormat.LONG), index);
                }
            }

            for (int i = 0; i < presets.size(); i++) {
                m.add(new PresetTimeoutAction(i, presets.get(i)));
            }

            final DBTTask currentTask = wizard.getCurrentTask();
            if (currentTask instanceof TaskImpl task && task.getMaxExecutionTime().isPositive()) {
                // A custom timeout that is not among the presets gets its own entry
                final Duration duration = task.getMaxExecutionTime();
                // Duration.equals compares seconds and nanos. For example, 90 seconds is not a
                // preset and gets a fifth radio item, while 60 seconds matches the one-minute
                // preset and adds nothing.
                if (!presets.contains(duration)) {
                    m.add(new PresetTimeoutAction(presets.size(), duration));
                }

                m.add(new Separator());
                class DisableTimeoutAction extends Action {
                    public DisableTimeoutAction() {
                        super(TaskEEUIMessages.task_config_wizard_max_execution_time_disable);
                    }

                    @Override
                    public void run() {
                        if (wizard.getCurrentTask() instanceof TaskImpl task) {
                            // Zero stands for no limit, because both the visuals runnable and this
                            // menu treat only positive durations as a limit.
                            task.setMaxExecutionTime(Duration.ZERO);
                            updateButtonVisuals.run();
                        }
                    }
                }

                m.add(new DisableTimeoutAction());
            }
        });

        // This runs once at creation so the icon and tooltip reflect any timeout the task already
        // has. It replaces the stop icon that was passed to createPushButton.
        updateButtonVisuals.run();

        return button;
    }
}
