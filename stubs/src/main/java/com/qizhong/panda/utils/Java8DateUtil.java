/* Replacement for a class of an outside base library (not served by any registry): only the members this project calls. */
package com.qizhong.panda.utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/** java.time conversions. */
public final class Java8DateUtil {

    private Java8DateUtil() {
    }

    /** The Date of a local date-time in the system time zone; null for null. */
    public static Date getDate(LocalDateTime localDateTime) {
        return localDateTime == null ? null : Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }
}
