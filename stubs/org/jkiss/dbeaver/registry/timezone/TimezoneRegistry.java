// Stand-in for the host's timezone settings: the system zone.
package org.jkiss.dbeaver.registry.timezone;

import java.time.ZoneId;

public class TimezoneRegistry {
    public static String getUserDefaultTimezone() {
        return ZoneId.systemDefault().getId();
    }
}
