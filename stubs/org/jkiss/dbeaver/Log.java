// Stand-in for the host's logger: writes to standard error.
package org.jkiss.dbeaver;

public class Log {
    private final String name;

    private Log(String name) {
        this.name = name;
    }

    public static Log getLog(Class<?> type) {
        return new Log(type.getSimpleName());
    }

    public void debug(Object message) {
        System.err.println("[debug] " + name + ": " + message);
    }

    public void error(Object message, Throwable error) {
        System.err.println("[error] " + name + ": " + message + ": " + error);
    }
}
