package com.example.ahmedshaban.khadamat.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtilities {

    /**
     * Turns a server date-time ("yyyy-MM-dd HH:mm:ss") into the given pattern, e.g. "hh:mm". Text
     * that does not parse is returned as it is.
     */
    public static String convertDate(String dateTime, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * Turns a work time in milliseconds into "hours : minutes", e.g. 8100000 gives "2 : 15".
     */
    public static String SubTime(long time) {
        long minutes = time / 60000;
        return minutes / 60 + " : " + minutes % 60;
    }
}
