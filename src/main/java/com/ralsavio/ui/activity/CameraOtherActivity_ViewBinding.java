/*
 * ButterKnife binding for CameraOtherActivity: the constructor finds the required R.id.jcameraview
 * and assigns it to jCameraView, throwing if it is missing or of another type. unbind clears the
 * field and throws if the bindings were already cleared.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelix.camera.JCameraView;
import com.alvetor.changankaoqing.R;

public class CameraOtherActivity_ViewBinding<T extends CameraOtherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CameraOtherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jCameraView = null;

    this.target = null;
  }
}
