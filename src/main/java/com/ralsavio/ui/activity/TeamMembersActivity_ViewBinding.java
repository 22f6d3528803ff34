/*
 * Fills four view fields of a TeamMembersActivity by looking each one up in the source view by id
 * and expected type, and clears them again in unbind. The target is held only between construction
 * and unbind; unbind nulls the fields and then the stored target, so a second call throws
 * IllegalStateException.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class TeamMembersActivity_ViewBinding<T extends TeamMembersActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TeamMembersActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlvTeamMembers = Utils.findRequiredViewAsType(source, R.id.rlvTeamMembers, "field 'rlvTeamMembers'", RecyclerView.class);
        target.tvBtnAdd = Utils.findRequiredViewAsType(source, R.id.tvBtnAdd, "field 'tvBtnAdd'", TextView.class);

        target.cbmemberlist = Utils.findRequiredViewAsType(source, R.id.cbmemberlist, "field 'cbmemberlist'", TextView.class);
        // The field rlvTeamorgsx is filled from the view with id rlvTeamx; the quoted text names
        // the field, not the id.
        target.rlvTeamorgsx = Utils.findRequiredViewAsType(source, R.id.rlvTeamx, "field 'rlvTeamorgsx'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlvTeamMembers = null;
        target.tvBtnAdd = null;
        target.cbmemberlist = null;
        target.rlvTeamorgsx = null;

        this.target = null;
    }
}
