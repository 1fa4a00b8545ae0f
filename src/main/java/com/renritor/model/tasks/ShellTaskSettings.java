/*
 * Settings of a shell task: the command, how long to wait for its process and to pause after it
 * (null when the option is off), and the working directory (null when unset). They are read from
 * the task's properties and written into its saved state, where an option that is off is left out.
 */
package com.renritor.model.tasks;

import java.util.Map;

import org.jkiss.dbeaver.model.task.DBTTaskSettings;
import org.jkiss.utils.CommonUtils;

public class ShellTaskSettings implements DBTTaskSettings {
    private static final String PROP_COMMAND = "command";
    private static final String PROP_PROCESS_TIMEOUT_MS = "processTimeoutMs";
    private static final String PROP_PAUSE_AFTER_EXECUTE_MS = "pauseAfterExecuteMs";
    private static final String PROP_WORKING_DIRECTORY = "workingDirectory";

    private String command = "";
    private Integer processTimeoutMs;
    private Integer pauseAfterExecuteMs;
    private String workingDirectory;

    public void loadConfiguration(Map<String, Object> properties) {
        command = CommonUtils.toString(properties.get(PROP_COMMAND));
        processTimeoutMs = toInteger(properties.get(PROP_PROCESS_TIMEOUT_MS));
        pauseAfterExecuteMs = toInteger(properties.get(PROP_PAUSE_AFTER_EXECUTE_MS));
        workingDirectory = CommonUtils.nullIfEmpty(CommonUtils.toString(properties.get(PROP_WORKING_DIRECTORY)));
    }

    public void saveConfiguration(Map<String, Object> state) {
        state.put(PROP_COMMAND, command);
        if (processTimeoutMs != null) {
            state.put(PROP_PROCESS_TIMEOUT_MS, processTimeoutMs);
        }
        if (pauseAfterExecuteMs != null) {
            state.put(PROP_PAUSE_AFTER_EXECUTE_MS, pauseAfterExecuteMs);
        }
        if (workingDirectory != null) {
            state.put(PROP_WORKING_DIRECTORY, workingDirectory);
        }
    }

    private static Integer toInteger(Object value) {
        return value instanceof Number number ? Integer.valueOf(number.intValue()) : null;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Integer getProcessTimeoutMs() {
        return processTimeoutMs;
    }

    public void setProcessTimeoutMs(Integer processTimeoutMs) {
        this.processTimeoutMs = processTimeoutMs;
    }

    public Integer getPauseAfterExecuteMs() {
        return pauseAfterExecuteMs;
    }

    public void setPauseAfterExecuteMs(Integer pauseAfterExecuteMs) {
        this.pauseAfterExecuteMs = pauseAfterExecuteMs;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }
}
