/*
 * Gives the SpinnerPopWindow popup its content from R.layout.spinner_layout; initData is left
 * empty, so this class adds no setup of its own.
 */
package com.ralsavio.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valtelix.baseframework.widgets.SpinnerPopWindow;
import com.alvetor.changankaoqing.R;

public class MySpinner extends SpinnerPopWindow {

    public MySpinner(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.spinner_layout;
    }

    @Override
    public void initData() {

    }
}
