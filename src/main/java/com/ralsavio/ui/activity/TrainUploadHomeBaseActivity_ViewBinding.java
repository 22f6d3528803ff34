/*
 * Looks up the two TextViews in the given layout root and stores them in the target activity's
 * fields; unbind later clears those fields so the activity stops holding the views.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class TrainUploadHomeBaseActivity_ViewBinding<T extends TrainUploadHomeBaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrainUploadHomeBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBtnbCheck = Utils.findRequiredViewAsType(source, R.id.tvBtnbbCheck, "field 'tvBtnbCheck'", TextView.class);
    target.tvBtnPatrol = Utils.findRequiredViewAsType(source, R.id.tvBtnPatrol, "field 'tvBtnPatrol'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBtnbCheck = null;
    target.tvBtnPatrol = null;

    this.target = null;
  }
}
