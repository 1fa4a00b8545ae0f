// The start, standing in for the host application: reads a workspace file, then opens the Scheduled tasks view in a host window, or the wizard of the task named after the file.
package host;

import com.renritor.ui.tasks.AdvancedTaskConfigurationWIzardActionConfigurator;
import com.renritor.ui.tasks.AdvancedTaskConfigurator;
import com.renritor.ui.tasks.AdvancedTaskConstants;
import com.renritor.ui.tasks.ScheduledTasksView;
import com.renritor.ui.tasks.ShellTaskConfigurator;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.app.DBPWorkspace;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.task.DBTScheduler;
import org.jkiss.dbeaver.model.task.DBTTask;
import org.jkiss.dbeaver.model.task.DBTTaskFolder;
import org.jkiss.dbeaver.model.task.DBTTaskManager;
import org.jkiss.dbeaver.model.task.DBTTaskRun;
import org.jkiss.dbeaver.model.task.DBTTaskScheduleInfo;
import org.jkiss.dbeaver.model.task.DBTTaskType;
import org.jkiss.dbeaver.registry.task.TaskImpl;
import org.jkiss.dbeaver.registry.task.TaskRegistry;
import org.jkiss.dbeaver.runtime.DBWorkbench;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigurator;
import org.jkiss.dbeaver.tasks.ui.view.DatabaseTasksView;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizard;
import org.jkiss.dbeaver.tasks.ui.wizard.TaskConfigurationWizardDialog;
import org.jkiss.dbeaver.ui.UIUtils;

public class Start {
    // What the plug-in registers with the host: its task types and their configurators.
    private static final Map<String, DBTTaskType> TASK_TYPES = Map.of(
        "shell", new DBTTaskType("shell", "Shell command", new DBPImage() {}, new ShellTaskConfigurator()),
        AdvancedTaskConstants.TASK_ID_COMPOSITE,
        new DBTTaskType(AdvancedTaskConstants.TASK_ID_COMPOSITE, "Composite task", new DBPImage() {}, new AdvancedTaskConfigurator()));

    public static void main(String[] args) throws Exception {
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText("Tasks");
        load(Path.of(args[0]));
        if (args.length > 1) {
            DBTTask task = findTask(args[1]);
            WizardDialog dialog = createWizardDialog(shell, task);
            if (dialog == null) {
                System.err.println("Task type " + task.getType().getId() + " has no wizard");
            } else if (dialog.open() == Window.OK) {
                task.getProperties().forEach((key, value) -> System.out.println(key + "=" + value));
                System.out.println("maxExecutionTime=" + ((TaskImpl) task).getMaxExecutionTime());
            }
        } else {
            shell.setLayout(new FillLayout());
            shell.setSize(900, 400);
            ScheduledTasksView view = openView(shell);
            display.addFilter(SWT.KeyDown, e -> {
                if (e.keyCode == SWT.F5) {
                    view.refreshPart(shell, true);
                }
            });
            shell.open();
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        }
        display.dispose();
        System.exit(0);
    }

    // Fills the workspace from the file, whose schedules the scheduler re-reads on each refresh.
    public static void load(Path file) throws IOException {
        DBPWorkspace workspace = DBWorkbench.getPlatform().getWorkspace();
        workspace.getProjects().clear();
        for (String[] fields : read(file)) {
            if (fields[0].equals("project")) {
                workspace.getProjects().add(new DBPProject(fields[1], fields[2]));
            } else if (fields[0].equals("task")) {
                DBPProject project = workspace.getProjectById(fields[1]);
                Map<String, Object> properties = new LinkedHashMap<>();
                for (int i = 8; i < fields.length; i++) {
                    String[] property = fields[i].split("=", 2);
                    properties.put(property[0], parseValue(property[1]));
                }
                project.getTaskManager().getAllTasks().add(new TaskImpl(project, fields[2], fields[3],
                    TASK_TYPES.getOrDefault(fields[4], new DBTTaskType(fields[4], fields[4], null, null)),
                    getFolder(project.getTaskManager(), fields[5]),
                    fields[6].equals("-") ? null : new DBTTaskRun(Date.from(LocalDateTime.parse(fields[6].replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant())),
                    properties,
                    fields[7].equals("-") ? Duration.ZERO : Duration.parse(fields[7])));
            }
        }
        workspace.setActiveProject(workspace.getProjects().get(0));
        TaskRegistry.getInstance().setActiveSchedulerInstance(new DBTScheduler() {
            private List<DBTTaskScheduleInfo> schedules = List.of();

            @Override
            public void refreshScheduledTasks(DBRProgressMonitor monitor) throws DBException {
                try {
                    schedules = read(file).stream().filter(fields -> fields[0].equals("schedule"))
                        .map(fields -> new DBTTaskScheduleInfo(fields[1].equals("-") ? null : fields[1], fields[2], fields[3])).toList();
                } catch (IOException | RuntimeException e) {
                    throw new DBException("Cannot read the schedules of " + file, e);
                }
            }

            @Override
            public List<DBTTaskScheduleInfo> getAllScheduledTasks() {
                return schedules;
            }
        });
    }

    private static List<String[]> read(Path file) throws IOException {
        return Files.readAllLines(file).stream().filter(line -> !line.isBlank() && !line.startsWith("#")).map(line -> line.split("\t")).toList();
    }

    private static Object parseValue(String value) {
        if (value.matches("-?\\d+")) {
            return Integer.valueOf(value);
        }
        if (value.startsWith("[") && value.endsWith("]")) {
            return List.of(value.substring(1, value.length() - 1).split(",\\s*"));
        }
        return value;
    }

    private static DBTTaskFolder getFolder(DBTTaskManager manager, String path) {
        DBTTaskFolder folder = null;
        if (!path.equals("-")) {
            for (String name : path.split("/")) {
                DBTTaskFolder parent = folder;
                folder = manager.getTaskFolders().stream()
                    .filter(f -> f.getParentFolder() == parent && f.toString().equals(name)).findFirst().orElse(null);
                if (folder == null) {
                    folder = new DBTTaskFolder(name, parent);
                    manager.getTaskFolders().add(folder);
                }
            }
        }
        return folder;
    }

    // The task of that id, in whichever project holds it.
    public static DBTTask findTask(String id) {
        return DBWorkbench.getPlatform().getWorkspace().getProjects().stream()
            .map(project -> project.getTaskManager().getTaskById(id)).filter(Objects::nonNull).findFirst().orElseThrow();
    }

    // The task's wizard, from the configurator of its type, in the host's task wizard dialog; null when the type has none.
    public static WizardDialog createWizardDialog(Shell shell, DBTTask task) {
        DBTTaskConfigurator configurator = task.getType().getConfigurator();
        TaskConfigurationWizard<?> wizard = configurator == null ? null : configurator.createTaskConfigWizard(task);
        if (wizard == null) {
            return null;
        }
        wizard.init(null, StructuredSelection.EMPTY);
        return new TaskConfigurationWizardDialog(shell, wizard, new AdvancedTaskConfigurationWIzardActionConfigurator<>());
    }

    // Makes the shell the host window, with tabs for its views, and opens the Scheduled tasks view.
    public static ScheduledTasksView openView(Shell shell) throws PartInitException {
        HostWindow window = new HostWindow(new CTabFolder(shell, SWT.BORDER));
        UIUtils.setActiveWorkbenchWindow(window.proxy(IWorkbenchWindow.class));
        return (ScheduledTasksView) window.showView(ScheduledTasksView.VIEW_ID);
    }

    // The host window, its page and the views' sites, answering only what the views call.
    private static class HostWindow implements InvocationHandler {
        private final CTabFolder tabs;
        private final Map<String, ViewPart> views = new HashMap<>();

        HostWindow(CTabFolder tabs) {
            this.tabs = tabs;
        }

        <T> T proxy(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws PartInitException {
            switch (method.getName()) {
                case "getActivePage", "getPage":
                    return proxy(IWorkbenchPage.class);
                case "getShell":
                    return tabs.getShell();
                case "findView":
                    return views.get(args[0]);
                case "showView":
                    // An id that already has a view returns that view without selecting its tab,
                    // unlike Eclipse's IWorkbenchPage.showView, which brings the view to the front
                    // and activates it.
                    return views.containsKey(args[0]) ? views.get(args[0]) : showView((String) args[0]);
                case "bringToTop":
                    for (CTabItem item : tabs.getItems()) {
                        if (item.getData() == args[0]) {
                            tabs.setSelection(item);
                        }
                    }
                    return null;
                default:
                    // Any other method called on the window, page or view site proxies returns
                    // null, whereas the Eclipse workbench implements them.
                    return null;
            }
        }

        ViewPart showView(String id) throws PartInitException {
            ViewPart view = switch (id) {
                case ScheduledTasksView.VIEW_ID -> new ScheduledTasksView();
                case DatabaseTasksView.VIEW_ID -> new DatabaseTasksView();
                default -> throw new PartInitException("No view " + id);
            };
            view.init(proxy(IViewSite.class));
            Composite composite = new Composite(tabs, SWT.NONE);
            composite.setLayout(new FillLayout());
            view.createPartControl(composite);
            CTabItem item = new CTabItem(tabs, SWT.NONE);
            item.setText(id.equals(ScheduledTasksView.VIEW_ID) ? "Scheduled tasks" : "Database tasks");
            item.setControl(composite);
            item.setData(view);
            tabs.setSelection(item);
            views.put(id, view);
            return view;
        }
    }
}
