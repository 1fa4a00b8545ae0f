// Stand-in for the host's duration formatter: hours, minutes and seconds in words.
package org.jkiss.dbeaver.utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class DurationFormatter {
    public static String format(Duration duration, DurationFormat format) {
        List<String> parts = new ArrayList<>();
        addPart(parts, duration.toHours(), "hour");
        addPart(parts, duration.toMinutesPart(), "minute");
        addPart(parts, duration.toSecondsPart(), "second");
        return String.join(" ", parts);
    }

    private static void addPart(List<String> parts, long count, String unit) {
        if (count != 0) {
            parts.add(count + " " + unit + (count == 1 ? "" : "s"));
        }
    }
}
