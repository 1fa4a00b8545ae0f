// Stand-in for the host's column controller: builds the table's columns in the order they were added.
package org.jkiss.dbeaver.ui.controls;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;

public class ViewerColumnController<COLUMN, ELEMENT> {
    private final TableViewer viewer;
    private final List<Runnable> columns = new ArrayList<>();

    public ViewerColumnController(String id, TableViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Ignores defaultVisible, required, numeric and userData and shows every column, unlike the
     * host's controller, which can hide columns.
     */
    public void addColumn(String name, String description, int style, boolean defaultVisible, boolean required,
                          boolean numeric, Object userData, CellLabelProvider labelProvider, EditingSupport editingSupport) {
        columns.add(() -> {
            TableViewerColumn column = new TableViewerColumn(viewer, style);
            column.getColumn().setText(name);
            column.setLabelProvider(labelProvider);
            column.setEditingSupport(editingSupport);
            column.getColumn().pack();
        });
    }

    public void addColumn(String name, String description, int style, boolean defaultVisible, boolean required,
                          Function<Object, String> labelGetter, EditingSupport editingSupport) {
        addColumn(name, description, style, defaultVisible, required, false, null, new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                return labelGetter.apply(element);
            }
        }, editingSupport);
    }

    /**
     * pack is ignored; each column is always packed.
     */
    public void createColumns(boolean pack) {
        columns.forEach(Runnable::run);
    }
}
