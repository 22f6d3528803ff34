/*
 * Binds StaffSelectedActivity's six view fields to the views of a layout by resource id and clears
 * them again in unbind(), through ButterKnife's Unbinder interface.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class StaffSelectedActivity_ViewBinding<T extends StaffSelectedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StaffSelectedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // from source or the view has the wrong class, so binding fails as soon as the layout and the
    // fields disagree.
    target.rlvAttendance = Utils.findRequiredViewAsType(source, R.id.rlvAttendance, "field 'rlvAttendance'", RecyclerView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
    target.tvBtnSubmit = Utils.findRequiredViewAsType(source, R.id.tvBtnSubmit, "field 'tvBtnSubmit'", TextView.class);
    target.tvBtnCancel = Utils.findRequiredViewAsType(source, R.id.tvBtnCancel, "field 'tvBtnCancel'", TextView.class);
    target.etTeamName = Utils.findRequiredViewAsType(source, R.id.etTeamName, "field 'etTeamName'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvAttendance = null;
    target.cbSelectAll = null;
    target.tvBtnSubmit = null;
    target.tvBtnCancel = null;
    target.etTeamName = null;
    target.tvSearch = null;

    this.target = null;
  }
}
