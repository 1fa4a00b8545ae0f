// Stand-in for the host's duration styles.
package org.jkiss.dbeaver.utils;

public enum DurationFormat {
    LONG
}
