/*
 * Butter Knife binding that fills the two @BindView fields of GetTemporaryListActivity from source
 * by id and empties them on unbind. findRequiredViewAsType throws when an id is missing or the
 * view is of another type.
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

public class GetTemporaryListActivity_ViewBinding<T extends GetTemporaryListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GetTemporaryListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlvTeamMembers = Utils.findRequiredViewAsType(source, R.id.rlvTeamMembers, "field 'rlvTeamMembers'", RecyclerView.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once: after this.target is cleared, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlvTeamMembers = null;
        target.tvBtnCommit = null;

        this.target = null;
    }
}
