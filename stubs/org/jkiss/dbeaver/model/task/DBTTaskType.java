// Stand-in for the host's task type, with the configurator that the type's plug-in registers.
package org.jkiss.dbeaver.model.task;

import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.tasks.ui.DBTTaskConfigurator;

public class DBTTaskType {
    private final String id;
    private final String name;
    private final DBPImage icon;
    private final DBTTaskConfigurator configurator;

    public DBTTaskType(String id, String name, DBPImage icon, DBTTaskConfigurator configurator) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.configurator = configurator;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DBPImage getIcon() {
        return icon;
    }

    public DBTTaskConfigurator getConfigurator() {
        return configurator;
    }
}
