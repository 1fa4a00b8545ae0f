/*
 * Holds the task type id that routes tasks to the composite wizard.
 */
package com.renritor.ui.tasks;

public class AdvancedTaskConstants {
	public static final String TASK_ID_COMPOSITE = "composite";
}
