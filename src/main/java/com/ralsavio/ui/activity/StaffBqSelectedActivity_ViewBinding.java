/*
 * Writes StaffBqSelectedActivity's seven views into its fields from the source view in the
 * constructor, and nulls the same fields in unbind(), after which the binding holds no reference
 * to the activity. unbind() may run once; a second call throws because target is already null.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds the 7 views of StaffBqSelectedActivity; each must exist in its layout with this id and class.
 */
public class StaffBqSelectedActivity_ViewBinding<T extends StaffBqSelectedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StaffBqSelectedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException on a missing id or a view of another
    // class; the quoted string names the field in that message.
    target.tvJobType = Utils.findRequiredViewAsType(source, R.id.tvJobType, "field 'tvJobType'", TextView.class);
    target.etTeamName = Utils.findRequiredViewAsType(source, R.id.etTeamName, "field 'etTeamName'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.rlvAttendance = Utils.findRequiredViewAsType(source, R.id.rlvAttendance, "field 'rlvAttendance'", RecyclerView.class);
    // The field rlvPhotos is bound to the layout id rlvPhotos1, so a rename on either side must
    // keep this pairing.
    target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlvPhotos1, "field 'rlvPhotos'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJobType = null;
    target.etTeamName = null;
    target.tvSearch = null;
    target.rlvAttendance = null;
    target.rlvPhotos = null;
    target.etRemark = null;
    target.tvBtnCommit = null;

    // Dropping target after the fields are cleared makes a later unbind() hit the
    // IllegalStateException above.
    this.target = null;
  }
}
