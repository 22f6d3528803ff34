/*
 * Fills WorkReportOfProblemActivity's list and commit-button fields from the given root view when
 * constructed, and unbind clears both fields and drops its own reference to the activity.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class WorkReportOfProblemActivity_ViewBinding<T extends WorkReportOfProblemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkReportOfProblemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is of another type, so
    // layout changes must keep both views.
    target.rlvTeam = Utils.findRequiredViewAsType(source, R.id.rlvTeam, "field 'rlvTeam'", RecyclerView.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvTeam = null;
    target.tvBtnCommit = null;

    this.target = null;
  }
}
