/*
 * Checks that every public static field of TaskEEUIMessages holds a message that is not null, not
 * blank and not the NLS missing-message text. It also checks that the two messages that are
 * formatted with an argument contain the {0} slot.
 */
package com.renritor.ui.tasks;

import static org.junit.Assert.*;

import com.renritor.ui.tasks.internal.TaskEEUIMessages;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class TaskEEUIMessagesTest {
    @Test
    public void everyMessageIsLoadedAndBoundOnesTakeTheirValue() throws Exception {
        for (Field field : TaskEEUIMessages.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                String message = (String) field.get(null);
                assertFalse(field.getName(), message == null || message.isBlank() || message.startsWith("NLS missing message"));
            }
        }
        assertTrue(TaskEEUIMessages.task_config_wizard_max_execution_time_set.contains("{0}"));
        assertTrue(TaskEEUIMessages.task_scheduled_tasks_view_switch_project_message.contains("{0}"));
    }
}
