/*
 * Turns a bitmap into storable text: the image is compressed to PNG in memory, then the bytes are
 * Base64-encoded.
 */
package com.syterel.com.android.migym.util.image;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    /**
     * The bitmap as PNG bytes in Base64, the form Preferences.getCurrentUserImage decodes.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }
}
