// Stand-in for the host's content provider of a List input.
package org.jkiss.dbeaver.ui.controls;

import java.util.List;
import org.eclipse.jface.viewers.IStructuredContentProvider;

public class ListContentProvider implements IStructuredContentProvider {
    @Override
    public Object[] getElements(Object input) {
        return ((List<?>) input).toArray();
    }
}
