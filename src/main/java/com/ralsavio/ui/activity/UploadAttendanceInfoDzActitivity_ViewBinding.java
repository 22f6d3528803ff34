/*
 * Binds this activity's views for ButterKnife: the constructor looks up four required views by ID
 * in the given source view and assigns them to the target's fields. unbind clears those fields and
 * drops the target reference. A second unbind throws instead of silently passing.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class UploadAttendanceInfoDzActitivity_ViewBinding<T extends UploadAttendanceInfoDzActitivity> implements Unbinder {
  protected T target;

  @UiThread
  public UploadAttendanceInfoDzActitivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent from the layout or the view has a different
    // type; the quoted text names the field in that error.
    target.rlvStaff = Utils.findRequiredViewAsType(source, R.id.rlvStaff, "field 'rlvStaff'", RecyclerView.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    target.tvBtnRz = Utils.findRequiredViewAsType(source, R.id.tvBtnRz, "field 'tvBtnRz'", ImageView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvStaff = null;
    target.tvBtnCommit = null;
    target.tvBtnRz = null;
    target.etRemark = null;

    this.target = null;
  }
}
