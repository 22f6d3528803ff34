/*
 * Looks up CameraActivity's camera view in the source view and stores it in the activity's field.
 * unbind clears that field and leaves this binding unusable.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelix.camera.JCameraView;

import com.alvetor.changankaoqing.R;

/**
 * Binds CameraActivity's views by id.
 */
public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CameraActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a JCameraView, so a broken
        // layout fails at bind time.
        target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.jCameraView = null;

        this.target = null;
    }
}
