/*
 * Holds the translated UI strings for the task screens: shell-command wizard, scheduled-tasks
 * view, task configuration and composite tasks. When the class loads, its static block has Eclipse
 * NLS fill each public static String field from a properties bundle, so callers just read the
 * fields.
 */
package com.renritor.ui.tasks.internal;

import org.eclipse.osgi.util.NLS;

public class TaskEEUIMessages extends NLS {
    /**
     * NLS resolves this base name to a properties file in the same package, so moving or renaming
     * that file means changing this value.
     */
    private static final String BUNDLE_NAME = "com.renritor.ui.tasks.internal.TaskEEUIMessages"; //$NON-NLS-1$

    /**
     * NLS matches fields to property keys by exact name, so renaming a field also means renaming
     * its key, or the text is lost.
     */
    public static String task_configuration_title;
    public static String task_configuration_open_error;

    public static String composite_task_add_error_title;
    public static String composite_task_add_owner_error;

    public static String task_shell_wizard_title;
    public static String task_shell_wizard_settings_title;
    public static String task_shell_wizard_settings_description;
    public static String task_shell_wizard_settings_command_title;
    public static String task_shell_wizard_settings_options_title;
    public static String task_shell_wizard_settings_options_wait_for_process_to_finish_label;
    public static String task_shell_wizard_settings_options_wait_for_process_to_finish_tip;
    public static String task_shell_wizard_settings_options_pause_after_process_finish_label;
    public static String task_shell_wizard_settings_options_working_directory_label;
    public static String task_shell_wizard_settings_options_working_directory_title;
    public static String task_shell_wizard_settings_options_error_command_is_empty;


    public static String task_scheduled_tasks_view_title_tooltip;
    public static String task_scheduled_tasks_view_task_column;
    public static String task_scheduled_tasks_view_project_column;
    public static String task_scheduled_tasks_view_type_column;
    public static String task_scheduled_tasks_view_last_run_column;
    public static String task_scheduled_tasks_view_next_run_column;
    public static String task_scheduled_tasks_view_switch_project_title;
    public static String task_scheduled_tasks_view_switch_project_message;

    /**
     * These must stay public, static and non-final for NLS to assign them by reflection.
     */
    public static String task_config_wizard_max_execution_time_set;
    public static String task_config_wizard_max_execution_time_unset;
    public static String task_config_wizard_max_execution_time_customize;
    public static String task_config_wizard_max_execution_time_customize_title;
    public static String task_config_wizard_max_execution_time_disable;

    public static String composite_task_remove_confirm_title;
    public static String composite_task_remove_confirm_message;
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, TaskEEUIMessages.class);
    }

    /**
     * Keeps the class from being instantiated, since all of its state is static.
     */
    private TaskEEUIMessages() {
    }
}
