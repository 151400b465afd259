// Replacement for the outside MVP library (not served here): date parsing, formatting and comparison.
package com.blackflagbin.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** Parses text with pattern; null if it does not parse. */
    public static Date StringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Both "yyyy-MM-dd HH:mm:ss": 1 if a is before b, -1 if a is after b, 0 if equal (or unparsable). */
    public static int compareDate(String a, String b) {
        Date dateA = StringToDate(a, DATETIME_PATTERN);
        Date dateB = StringToDate(b, DATETIME_PATTERN);
        if (dateA == null || dateB == null) {
            return 0;
        }
        return Long.compare(dateB.getTime(), dateA.getTime());
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String currentDatetime() {
        return date2Str(new Date(), DATETIME_PATTERN);
    }

    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
