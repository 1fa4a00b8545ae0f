// Stand-in for the host's job: an Eclipse Job whose run takes the host's monitor.
package org.jkiss.dbeaver.model.runtime;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

public abstract class AbstractJob extends Job {
    protected AbstractJob(String name) {
        super(name);
    }

    protected abstract IStatus run(DBRProgressMonitor monitor);

    @Override
    protected IStatus run(IProgressMonitor monitor) {
        return run(new DBRProgressMonitor() {});
    }
}
