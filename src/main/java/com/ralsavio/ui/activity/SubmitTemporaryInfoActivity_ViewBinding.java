/*
 * Fills three view fields of a SubmitTemporaryInfoActivity from its layout and empties them again.
 * The constructor looks up each view by id under the given root; unbind later nulls the same
 * fields and drops the target, so the two calls must come in that order.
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
 * Binds SubmitTemporaryInfoActivity's views by id.
 */
public class SubmitTemporaryInfoActivity_ViewBinding<T extends SubmitTemporaryInfoActivity> implements Unbinder {
    /**
     * Holds the activity between binding and unbinding; null means unbind has already run.
     */
    protected T target;

    @UiThread
    public SubmitTemporaryInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The layout id rlvPhotos1 differs from the field name rlvPhotos; the quoted text only
        // labels the field in the error thrown when the view is absent or of another type.
        target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlvPhotos1, "field 'rlvPhotos'", RecyclerView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlvPhotos = null;
        target.etRemark = null;
        target.tvBtnCommit = null;

        // Clearing target last is what makes a second unbind call fail at the guard above.
        this.target = null;
    }
}
