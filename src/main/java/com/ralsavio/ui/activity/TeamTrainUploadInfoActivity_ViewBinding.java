/*
 * Fills three fields of a TeamTrainUploadInfoActivity (remark box, photo list and commit button)
 * from its layout by id, and empties them in unbind. The same ids are bound for
 * SubmitTemporaryInfoActivity, only in a different order.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds TeamTrainUploadInfoActivity's views by id.
 */
public class TeamTrainUploadInfoActivity_ViewBinding<T extends TeamTrainUploadInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TeamTrainUploadInfoActivity_ViewBinding(T target, View source) {
        // Stores the activity so that unbind can later reach the same fields it sets here.
        this.target = target;

        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        // Id rlvPhotos1 is found and written to the field rlvPhotos; the names do not match.
        target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlvPhotos1, "field 'rlvPhotos'", RecyclerView.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind may run only once per binding; the null target marks that it already has.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etRemark = null;
        target.rlvPhotos = null;
        target.tvBtnCommit = null;

        this.target = null;
    }
}
