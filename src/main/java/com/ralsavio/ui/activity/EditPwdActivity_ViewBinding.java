/*
 * Looks up EditPwdActivity's old-password field, new-password field and commit button in the
 * source view and stores them in the activity. unbind clears all three.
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
 * Binds EditPwdActivity's two password fields and its submit button.
 */
public class EditPwdActivity_ViewBinding<T extends EditPwdActivity> implements Unbinder {
    protected T target;

    @UiThread
    public EditPwdActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type, so a later field
        // stays unset when an earlier one fails.
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.etOldPwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.etNewPwd, "field 'etNewPwd'", EditText.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references lets the activity's views be released.
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.tvBtnCommit = null;

        this.target = null;
    }
}
