/*
 * Stores ClientReviewOrgActivity's team list view into its field. unbind later clears the field
 * and disables this binding.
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
 * Binds ClientReviewOrgActivity's views by id.
 */
public class ClientReviewOrgActivity_ViewBinding<T extends ClientReviewOrgActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ClientReviewOrgActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if rlvTeam is missing from source or is not a RecyclerView, so the field is set
        // only when the lookup succeeds.
        target.rlvTeam = Utils.findRequiredViewAsType(source, R.id.rlvTeam, "field 'rlvTeam'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After one unbind, target is null and any further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlvTeam = null;

        this.target = null;
    }
}
