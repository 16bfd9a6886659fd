package com.sy.bra.utils.common;

import java.text.DecimalFormat;
import java.util.Locale;

public class FormatUtil {
    /**
     * Milliseconds as mm:ss, e.g. 125000 gives "02:05". Minutes are not wrapped at an hour.
     */
    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Bytes as megabytes with one decimal, e.g. 3145728 gives "3.0M".
     */
    public static String formatSize(long size) {
        return new DecimalFormat("0.0").format(size / (1024.0 * 1024)) + "M";
    }

    /**
     * Formats a number with a DecimalFormat pattern, e.g. (5, "00") gives "05".
     */
    public static String format(long value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
