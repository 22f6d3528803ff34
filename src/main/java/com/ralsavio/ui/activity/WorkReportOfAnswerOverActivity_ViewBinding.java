package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds the 4 views of WorkReportOfAnswerOverActivity; each must exist in its layout with this id and class.
 */
public class WorkReportOfAnswerOverActivity_ViewBinding<T extends WorkReportOfAnswerOverActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkReportOfAnswerOverActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvProblemName = Utils.findRequiredViewAsType(source, R.id.tvProblemName, "field 'tvProblemName'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    target.tvBtnCancel = Utils.findRequiredViewAsType(source, R.id.tvBtnCancel, "field 'tvBtnCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProblemName = null;
    target.tvAnswer = null;
    target.tvBtnCommit = null;
    target.tvBtnCancel = null;

    this.target = null;
  }
}
