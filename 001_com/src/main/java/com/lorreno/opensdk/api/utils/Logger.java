/*
 * Writes log lines to standard output as "[level] timestamp message", using the local time zone; d
 * and e are short aliases for debug and error.
 */
package com.lorreno.opensdk.api.utils;

import java.util.Calendar;

public class Logger {
    private static String currentTimestamp(){
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence the +1; fields are not zero-padded, so 9:05:03.007
        // prints as 9:5:3.7.
        return new StringBuilder().append(cal.get(Calendar.YEAR)).append('-').append(cal.get(Calendar.MONTH)+1).append('-').append(cal.get(Calendar.DAY_OF_MONTH)).append(' ')
                .append(cal.get(Calendar.HOUR_OF_DAY)).append(':').append(cal.get(Calendar.MINUTE)).append(':').append(cal.get(Calendar.SECOND)).append('.').append(cal.get(Calendar.MILLISECOND)).toString();
    }
    public static void error(String msg) {
        System.out.println("[error] "+currentTimestamp()+" "+msg);
    }

    public static void warn(String msg) {
        System.out.println("[warn] "+currentTimestamp()+" "+msg);
    }

    public static void info(String msg) {
        System.out.println("[info] "+currentTimestamp()+" "+msg);
    }

    public static void debug(String msg) {
        System.out.println("[debug] "+currentTimestamp()+" "+msg);
    }

    public static void verbose(String msg) {
        System.out.println("[verbose] "+currentTimestamp()+" "+msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void e(String msg) {
        error(msg);
    }
}
