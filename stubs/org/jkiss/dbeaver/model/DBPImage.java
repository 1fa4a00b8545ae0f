// Stand-in for the host's image reference.
package org.jkiss.dbeaver.model;

public interface DBPImage {
}
