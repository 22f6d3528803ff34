/*
 * Connects HeaderHelper's annotated fields and click methods to views found under a source view,
 * and unbind undoes that. The constructor looks up each required view by id and casts it to the
 * field's type. It keeps tv_back and iv_back so their listeners can be removed later. unbind nulls
 * the fields, the listeners and target, so a second unbind throws IllegalStateException.
 */
package com.ralsavio.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class HeaderHelper_ViewBinding<T extends HeaderHelper> implements Unbinder {
    protected T target;

    private View tvBackView;

    private View ivBackView;

    @UiThread
    public HeaderHelper_ViewBinding(final T target, View source) {
        this.target = target;

        // If the id is missing from the source layout, the lookup throws an exception naming the
        // field instead of leaving a null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClickBack'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        tvBackView = view;
        // The debouncing listener ignores further clicks until its reset is posted back, so a
        // quick double tap runs onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBackIcon'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackIcon();
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tv_back = null;

        target.iv_back = null;

        target.tv_title = null;

        target.tv_right = null;

        // Detaching the listeners removes the anonymous classes' references to target after
        // unbind.
        tvBackView.setOnClickListener(null);
        tvBackView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
