/*
 * Picks a power-of-two sample size for a target height, and writes bitmaps to a path as PNG files.
 */
package com.sellerix.android.smartwatchlite.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class BitmapUtils {

    /**
     * The largest power of 2 that keeps the decoded height at or above targetHeight; 1 when
     * either height is unknown.
     */
    public static int findOptimalSampleSize(int imageHeight, int targetHeight) {
        int sampleSize = 1;
        if (imageHeight > 0 && targetHeight > 0) {
            // E.g. 1000 down to 200: 500 and 250 still reach 200 but 125 does not, so the result
            // is 4.
            while (imageHeight / (sampleSize * 2) >= targetHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        // Creates any missing parent folders first.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // Failures are only logged; the caller gets no sign of them.
            Timber.e("Save the bitmap to " + path + " failed: " + e.getMessage());
        }
    }
}
