// Stand-in for the host's task folder.
package org.jkiss.dbeaver.model.task;

public class DBTTaskFolder {
    private final String name;
    private final DBTTaskFolder parentFolder;

    public DBTTaskFolder(String name, DBTTaskFolder parentFolder) {
        this.name = name;
        this.parentFolder = parentFolder;
    }

    public DBTTaskFolder getParentFolder() {
        return parentFolder;
    }

    @Override
    public String toString() {
        return name;
    }
}
