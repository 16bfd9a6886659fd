package com.sy.bra.utils.common;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /**
     * The bitmap as Base64 text of its PNG (isPng) or JPEG encoding, without line breaks.
     */
    public static String getBitmapToBase64String(Bitmap bitmap, boolean isPng) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
