package com.sy.bra.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * Today's date and time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
