// Stand-in for the host's action label helper: the index, from 1, as the label's mnemonic.
package org.jkiss.dbeaver.ui;

public class ActionUtils {
    public static String getLabelWithIndexMnemonic(String label, int index) {
        return "&" + (index + 1) + " " + label;
    }
}
