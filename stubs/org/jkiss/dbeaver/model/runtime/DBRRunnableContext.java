// Stand-in for the host's runnable context.
package org.jkiss.dbeaver.model.runtime;

public interface DBRRunnableContext {
}
