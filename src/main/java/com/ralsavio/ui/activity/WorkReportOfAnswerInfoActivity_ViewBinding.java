package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds the 3 views of WorkReportOfAnswerInfoActivity, and of WorkReportOfAnswerOverActivity (which has no binding
 * of its own); each must exist in its layout with this id and class.
 */
public class WorkReportOfAnswerInfoActivity_ViewBinding<T extends WorkReportOfAnswerInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkReportOfAnswerInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvProblemName = Utils.findRequiredViewAsType(source, R.id.tvProblemName, "field 'tvProblemName'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", TextView.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProblemName = null;
    target.etRemark = null;
    target.tvBtnCommit = null;

    this.target = null;
  }
}
