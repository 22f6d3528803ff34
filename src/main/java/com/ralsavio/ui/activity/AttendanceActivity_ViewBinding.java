/*
 * Binds the activity's view fields for ButterKnife. The constructor finds each required view by ID
 * in source, casts it to the field's type and assigns it, and unbind clears the fields again. The
 * field rlvTeamorgsx is filled from R.id.rlvTeamx. unbind may run only once, since it sets target
 * to null and a second call throws.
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

public class AttendanceActivity_ViewBinding<T extends AttendanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttendanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view has another type, so the
    // layout must contain all six views.
    target.rlvAttendance = Utils.findRequiredViewAsType(source, R.id.rlvAttendance, "field 'rlvAttendance'", RecyclerView.class);
    target.cbSelectAllc = Utils.findRequiredViewAsType(source, R.id.cbSelectAllc, "field 'cbSelectAllc'", LinearLayout.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
    target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tvBtnSubmit, "field 'tvBtnSubmit'", TextView.class);
    target.tvBtnCancel = Utils.findRequiredViewAsType(source, R.id.tvBtnCancel, "field 'tvBtnCancel'", TextView.class);
    target.rlvTeamorgsx = Utils.findRequiredViewAsType(source, R.id.rlvTeamx, "field 'rlvTeamorgsx'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvAttendance = null;
    target.cbSelectAllc = null;
    target.cbSelectAll = null;
    target.tvBtnSubmit = null;
    target.tvBtnCancel = null;
    target.rlvTeamorgsx = null;

    // Dropping the reference marks the bindings as cleared for the check above.
    this.target = null;
  }
}
