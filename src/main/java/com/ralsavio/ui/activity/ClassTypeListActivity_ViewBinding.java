/*
 * Binds the two views of ClassTypeListActivity, LyB and rlvTypeBList, by ID from the given root
 * view, and clears them again on unbind. Both lookups are required, so a layout that lacks either
 * ID fails at bind time instead of leaving a null field.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class ClassTypeListActivity_ViewBinding<T extends ClassTypeListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClassTypeListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.LyB = Utils.findRequiredViewAsType(source, R.id.LyB, "field 'LyB'", LinearLayout.class);
        target.rlvTypeBList = Utils.findRequiredViewAsType(source, R.id.rlvTypeBList, "field 'rlvTypeBList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.LyB = null;
        target.rlvTypeBList = null;

        this.target = null;
    }
}
