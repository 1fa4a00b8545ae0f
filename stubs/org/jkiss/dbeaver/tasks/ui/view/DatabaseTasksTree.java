// Stand-in for the host's tasks tree: the active project's folders and tasks.
package org.jkiss.dbeaver.tasks.ui.view;

import java.util.stream.Stream;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.app.DBPWorkspace;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskFolder;
import org.jkiss.dbeaver.model.task.DBTTaskManager;
import org.jkiss.dbeaver.runtime.DBWorkbench;

public class DatabaseTasksTree {
    private final TreeViewer viewer;

    public DatabaseTasksTree(Composite parent) {
        viewer = new TreeViewer(parent, SWT.SINGLE);
        viewer.setContentProvider(new ITreeContentProvider() {
            @Override
            public Object[] getElements(Object input) {
                return getChildren(null);
            }

            @Override
            public Object[] getChildren(Object parent) {
                DBTTaskManager manager = ((DBPProject) viewer.getInput()).getTaskManager();
                return Stream.concat(
                    manager.getTaskFolders().stream().filter(f -> f.getParentFolder() == parent),
                    manager.getAllTasks().stream().filter(t -> t.getTaskFolder() == parent)).toArray();
            }

            @Override
            public Object getParent(Object element) {
                return element instanceof DBTTask task ? task.getTaskFolder() : ((DBTTaskFolder) element).getParentFolder();
            }

            @Override
            public boolean hasChildren(Object element) {
                return element instanceof DBTTaskFolder && getChildren(element).length > 0;
            }
        });
        DBPWorkspace workspace = DBWorkbench.getPlatform().getWorkspace();
        viewer.setInput(workspace.getActiveProject());
        Runnable projectListener = () -> viewer.setInput(workspace.getActiveProject());
        workspace.getProjectListeners().add(projectListener);
        viewer.getTree().addDisposeListener(e -> workspace.getProjectListeners().remove(projectListener));
    }

    public TreeViewer getViewer() {
        return viewer;
    }
}
