/*
 * Base for popups. The constructor inflates the subclass's layout, sets it as content at
 * wrap-content size, makes the window focusable with a transparent background, binds the
 * subclass's ButterKnife views to the inflated root, and then calls initData. getLayoutId and
 * initData therefore run inside the superclass constructor, before the subclass's own field
 * initializers, so they must not depend on fields the subclass sets itself.
 */
package com.valtelix.baseframework.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * 重新弹框
 */
public abstract class SpinnerPopWindow extends PopupWindow {
    protected Context mContext;
    private LayoutInflater mInflater;
    private View mRootView;

    public SpinnerPopWindow(Context context) {
        super(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        init();
    }

    private void init() {
        mRootView = mInflater.inflate(getLayoutId(), null);
        setContentView(mRootView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The alpha is 0, so only the content view's own background is visible.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        setBackgroundDrawable(dw);
        // Called after inflation, so the annotated subclass views resolve against mRootView before
        // initData uses them.
        ButterKnife.bind(this, mRootView);
        initData();
    }

    public abstract @NonNull int getLayoutId();

    public abstract void initData();

    public View getRootView() {
        return this.mRootView;
    }

}
