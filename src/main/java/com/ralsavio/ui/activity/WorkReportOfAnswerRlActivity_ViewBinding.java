/*
 * Binds WorkReportOfAnswerRlActivity: the constructor fills its three view fields from the
 * inflated layout, and unbind() nulls them and the target, after which a second unbind() throws.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds WorkReportOfAnswerRlActivity's views by id.
 */
public class WorkReportOfAnswerRlActivity_ViewBinding<T extends WorkReportOfAnswerRlActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WorkReportOfAnswerRlActivity_ViewBinding(T target, View source) {
        this.target = target;

        // etRemark must be an EditText in this layout, while etYy only has to be a TextView; a
        // view of a different type, or a missing one, throws here.
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
        target.etYy = Utils.findRequiredViewAsType(source, R.id.etYy, "field 'etYy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached on a second unbind(), since the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etRemark = null;
        target.tvBtnCommit = null;
        target.etYy = null;

        this.target = null;
    }
}
