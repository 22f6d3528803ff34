/*
 * Copies three views of the target's layout into the target's fields when constructed and clears
 * them again on unbind; a binding can be unbound only once, since a second call finds no target
 * and throws.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds IsPatrolUploadActivity's address text and its locate and submit buttons.
 */
public class IsPatrolUploadActivity_ViewBinding<T extends IsPatrolUploadActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IsPatrolUploadActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the layout has no view with this id or the view is not a TextView,
        // so the screen fails when created rather than later on a null field.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvBtnLocation = Utils.findRequiredViewAsType(source, R.id.tvBtnLocation, "field 'tvBtnLocation'", TextView.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddress = null;
        target.tvBtnLocation = null;
        target.tvBtnCommit = null;

        // Dropping the target here is what makes a repeated unbind throw.
        this.target = null;
    }
}
