/*
 * Binds and unbinds CameraVideoActivity's one view field. The constructor finds R.id.jcameraview
 * in the source view and stores it in the target's jCameraView field. unbind clears that field and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelix.camera.JCameraView;
import com.alvetor.changankaoqing.R;

public class CameraVideoActivity_ViewBinding<T extends CameraVideoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CameraVideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the source view.
        target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.jCameraView = null;

        this.target = null;
    }
}
