// Stand-in for the host's icon constants.
package org.jkiss.dbeaver.ui;

import org.jkiss.dbeaver.model.DBPImage;

public interface UIIcon {
    DBPImage CLOCK_START = new DBPImage() {};
    DBPImage CLOCK_STOP = new DBPImage() {};
}
