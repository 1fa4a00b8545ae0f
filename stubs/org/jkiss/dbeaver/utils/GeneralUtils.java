// Stand-in for the host's status helper.
package org.jkiss.dbeaver.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class GeneralUtils {
    public static IStatus makeExceptionStatus(Throwable error) {
        return new Status(IStatus.ERROR, "host", error.getMessage(), error);
    }
}
