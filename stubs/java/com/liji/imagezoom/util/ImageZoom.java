// Stand-in for the ImageZoom library: shows one image full size in a dialog (a tap closes it).
// "file://" URLs are decoded from the file; other URLs are loaded with Glide.
package com.liji.imagezoom.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

public final class ImageZoom {

    private static final String FILE_SCHEME = "file://";

    private ImageZoom() {
    }

    public static void show(Context context, String url) {
        show(context, 0, Collections.singletonList(url));
    }

    /** Shows urls.get(position); does nothing when the position is outside the list. */
    public static void show(Context context, int position, List<String> urls) {
        if (urls == null || position < 0 || position >= urls.size()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String url = urls.get(position);
        if (url != null && url.startsWith(FILE_SCHEME)) {
            Bitmap bitmap = BitmapFactory.decodeFile(url.substring(FILE_SCHEME.length()));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } else if (url != null && !url.isEmpty()) {
            Glide.with(context).load(url).into(imageView);
        }
        dialog.setContentView(imageView);
        dialog.show();
    }
}
