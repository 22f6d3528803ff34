/*
 * Shows short toasts on the context held by the base framework Utils, which
 * BaseApplication.onCreate sets.
 */
package com.valtelix.baseframework.utils;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        // A null text shows an empty toast.
        Toast.makeText(Utils.getContext(), text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        // The string is read from the same application context.
        showShort(Utils.getContext().getString(resId));
    }
}
