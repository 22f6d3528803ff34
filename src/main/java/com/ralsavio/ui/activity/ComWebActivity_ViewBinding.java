/*
 * Puts ComWebActivity's bridge web view into its mWebView field. unbind clears the field and ends
 * this binding.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import com.alvetor.changankaoqing.R;

/**
 * Binds ComWebActivity's views by id.
 */
public class ComWebActivity_ViewBinding<T extends ComWebActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ComWebActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if mWebView is missing from source or is not a BridgeWebView, stopping the
        // binding before the field is set.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", BridgeWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A repeat call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;

        this.target = null;
    }
}
