/*
 * Binds seven views of a TemporaryInfoCollectActivity: a label and entry box each for the name,
 * begin date and end date, plus the commit button. The constructor finds each by id under the root
 * view; unbind nulls every field in the same order and then clears target, so the activity stops
 * holding the views and a repeated unbind throws.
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
 * Binds TemporaryInfoCollectActivity's views by id.
 */
public class TemporaryInfoCollectActivity_ViewBinding<T extends TemporaryInfoCollectActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TemporaryInfoCollectActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Labels are TextViews and the matching inputs are EditTexts; each pair is looked up
        // separately by its own id.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tvBeginDate, "field 'tvBeginDate'", TextView.class);
        target.etBeginDate = Utils.findRequiredViewAsType(source, R.id.etBeginDate, "field 'etBeginDate'", EditText.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
        target.etEndDate = Utils.findRequiredViewAsType(source, R.id.etEndDate, "field 'etEndDate'", EditText.class);
        // If any of the seven ids is missing or has the wrong view class, the constructor throws
        // here and later fields are never set.
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is null only after a completed unbind, so this rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.etName = null;
        target.tvBeginDate = null;
        target.etBeginDate = null;
        target.tvEndDate = null;
        target.etEndDate = null;
        target.tvBtnCommit = null;

        // Dropping the reference lets the activity be collected even while this binding object
        // lives on.
        this.target = null;
    }
}
