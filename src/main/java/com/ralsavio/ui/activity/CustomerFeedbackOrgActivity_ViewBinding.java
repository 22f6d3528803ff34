/*
 * Stores CustomerFeedbackOrgActivity's list view into its rlvTeamorgs field. unbind clears that
 * field and disables this binding.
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
 * Binds CustomerFeedbackOrgActivity's views by id.
 */
public class CustomerFeedbackOrgActivity_ViewBinding<T extends CustomerFeedbackOrgActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CustomerFeedbackOrgActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field takes the view whose id is rlvTeamMembers. The quoted text names the field and
        // is used only in the error thrown when the lookup fails.
        target.rlvTeamorgs = Utils.findRequiredViewAsType(source, R.id.rlvTeamMembers, "field 'rlvTeamorgs'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases the list view reference; target is nulled right after, so a second unbind
        // throws.
        target.rlvTeamorgs = null;

        this.target = null;
    }
}
