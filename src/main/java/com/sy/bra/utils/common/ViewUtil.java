package com.sy.bra.utils.common;

import android.content.Context;

public class ViewUtil {
    /**
     * Converts dp to pixels with the screen density; the result is not rounded.
     */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
