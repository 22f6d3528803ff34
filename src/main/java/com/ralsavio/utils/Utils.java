/*
 * Helpers for screens: a per-view double-tap guard kept in the view's tags, label padding with
 * full-width spaces, and Base64 and JPEG conversions of bitmaps.
 */
package com.ralsavio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class Utils {

    private static final int MIN_CLICK_INTERVAL = 1000;
    private static final int MAX_IMAGE_BYTES = 100 * 1024;

    /**
     * False for a second tap on the same view within a second.
     */
    public static boolean isViewCanClicked(View view) {
        // The time of the last accepted tap is kept in the view's own tag under its id, so every
        // view has its own timer.
        Object last = view.getTag(view.getId());
        long now = System.currentTimeMillis();
        // For taps at 0, 600 and 1200 ms the second is refused (600 < 1000) and the third passes
        // (1200 − 0 ≥ 1000); a refused tap does not reset the time.
        if (last instanceof Long && now - (Long) last < MIN_CLICK_INTERVAL) {
            return false;
        }
        view.setTag(view.getId(), now);
        return true;
    }

    /**
     * Pads a label with full-width spaces to the width of n characters.
     */
    public static SpannableStringBuilder justifyString(String text, int n) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // For "姓名" and n = 4 this appends two U+3000 spaces; text of n or more characters comes
        // back unchanged.
        for (int i = text.length(); i < n; i++) {
            builder.append('\u3000');
        }
        return builder;
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Throws IllegalArgumentException on bad Base64; decodeByteArray returns null when the
        // bytes are not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Lowers the JPEG quality until the image fits in 100 KB.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Steps down 100, 90, … 10; at quality 10 the loop stops even if the image is still over
        // 100 KB.
        while (out.size() > MAX_IMAGE_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Returns a new bitmap decoded from the JPEG bytes, not the one passed in.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
