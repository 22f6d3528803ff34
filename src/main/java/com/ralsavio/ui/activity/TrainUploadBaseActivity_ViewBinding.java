/*
 * Butter Knife binding that fills this activity's four button fields from the inflated layout and
 * sets them back to null on unbind.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class TrainUploadBaseActivity_ViewBinding<T extends TrainUploadBaseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrainUploadBaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Field and view id names differ: tvBtnbCheck comes from tvBtnbbCheck and tvBtntCheck from
    // tvBtndtCheck; a missing view or a wrong type makes the lookup throw.
    target.tvBtnbCheck = Utils.findRequiredViewAsType(source, R.id.tvBtnbbCheck, "field 'tvBtnbCheck'", TextView.class);
    target.tvBtntCheck = Utils.findRequiredViewAsType(source, R.id.tvBtndtCheck, "field 'tvBtntCheck'", TextView.class);
    target.tvBtnQTrain = Utils.findRequiredViewAsType(source, R.id.tvBtnQTrain, "field 'tvBtnQTrain'", TextView.class);
      target.tvBtnFTrain = Utils.findRequiredViewAsType(source, R.id.tvBtnFTrain, "field 'tvBtnFTrain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBtnbCheck = null;
    target.tvBtntCheck = null;
    target.tvBtnQTrain = null;
    target.tvBtnFTrain = null;
    this.target = null;
  }
}
