/*
 * Looks up LoginActivity's four views in the source view by id and stores them in the activity's
 * fields, then clears those fields again in unbind(). The constructor must run on the UI thread
 * before the fields are used, and unbind() may run only once, since it nulls target and a second
 * call throws.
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
 * Binds LoginActivity's account and password fields, its login button and the privacy link.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view there is not of the given class; the quoted field name goes into that
        // message.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.tvBtnLogin = Utils.findRequiredViewAsType(source, R.id.tvBtnLogin, "field 'tvBtnLogin'", TextView.class);
        target.txtyinsi = Utils.findRequiredViewAsType(source, R.id.txtyinsi, "field 'txtyinsi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.etPassword = null;
        target.tvBtnLogin = null;
        target.txtyinsi = null;

        this.target = null;
    }
}
