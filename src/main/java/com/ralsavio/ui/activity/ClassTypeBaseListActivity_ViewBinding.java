/*
 * Stores ClassTypeBaseListActivity's list view into its field on construction. unbind releases the
 * field and leaves this object unusable.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds ClassTypeBaseListActivity's views by id.
 */
public class ClassTypeBaseListActivity_ViewBinding<T extends ClassTypeBaseListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClassTypeBaseListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if rlvContent is absent from source or is not a RecyclerView, so the field is set
        // only on a successful lookup.
        target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlvContent, "field 'rlvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlvContent = null;

        this.target = null;
    }
}
