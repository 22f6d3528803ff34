/*
 * Butter Knife binding for GetTemporaryUserDeleteActivity. It looks up rlvTeamMembers and
 * tvBtnCommit in source by id, casts them and assigns the fields, throwing if either id is
 * missing.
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

public class GetTemporaryUserDeleteActivity_ViewBinding<T extends GetTemporaryUserDeleteActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GetTemporaryUserDeleteActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlvTeamMembers = Utils.findRequiredViewAsType(source, R.id.rlvTeamMembers, "field 'rlvTeamMembers'", RecyclerView.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one nulled target; the fields are cleared
        // before the binding drops its target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlvTeamMembers = null;
        target.tvBtnCommit = null;

        this.target = null;
    }
}
