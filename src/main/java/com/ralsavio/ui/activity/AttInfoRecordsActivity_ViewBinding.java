/*
 * ButterKnife binding for AttInfoRecordsActivity. The constructor looks up six views by id inside
 * source and assigns each to the matching activity field; findRequiredViewAsType throws if a view
 * is missing or has the wrong type. unbind sets those fields back to null and clears target, so
 * calling it twice throws IllegalStateException.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class AttInfoRecordsActivity_ViewBinding<T extends AttInfoRecordsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttInfoRecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlvAttendance = Utils.findRequiredViewAsType(source, R.id.rlvAttendance, "field 'rlvAttendance'", RecyclerView.class);
    target.cbSelectAllc = Utils.findRequiredViewAsType(source, R.id.cbSelectAllc, "field 'cbSelectAllc'", LinearLayout.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
    target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tvBtnSubmit, "field 'tvBtnSubmit'", TextView.class);
    target.tvBtnCancel = Utils.findRequiredViewAsType(source, R.id.tvBtnCancel, "field 'tvBtnCancel'", TextView.class);
    // The rlvTeamx id is bound to the field named rlvTeamorgsx, so the two names must stay paired
    // here and in the activity.
    target.rlvTeamorgsx = Utils.findRequiredViewAsType(source, R.id.rlvTeamx, "field 'rlvTeamorgsx'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvAttendance = null;
    target.cbSelectAllc = null;
    target.cbSelectAll = null;
    target.tvBtnSubmit = null;
    target.tvBtnCancel = null;
    target.rlvTeamorgsx = null;

    // Clearing target is what makes a repeated unbind fail at the null check above.
    this.target = null;
  }
}
