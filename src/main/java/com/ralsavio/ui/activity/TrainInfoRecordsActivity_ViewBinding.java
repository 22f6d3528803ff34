/*
 * Butter Knife binding that looks up this activity's two lists and two text views in the inflated
 * layout, writes them into its package-private fields, and clears them again on unbind.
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

public class TrainInfoRecordsActivity_ViewBinding<T extends TrainInfoRecordsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TrainInfoRecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlvTeamMembers = Utils.findRequiredViewAsType(source, R.id.rlvTeamMembers, "field 'rlvTeamMembers'", RecyclerView.class);
    target.tvBtnAdd = Utils.findRequiredViewAsType(source, R.id.tvBtnAdd, "field 'tvBtnAdd'", TextView.class);
    target.cbmemberlist = Utils.findRequiredViewAsType(source, R.id.cbmemberlist, "field 'cbmemberlist'", TextView.class);
    // The rlvTeamorgsx field is filled from the view with id rlvTeamx; a missing view, or one of
    // another type, makes the lookup throw.
    target.rlvTeamorgsx = Utils.findRequiredViewAsType(source, R.id.rlvTeamx, "field 'rlvTeamorgsx'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once per binding; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvTeamMembers = null;
    target.tvBtnAdd = null;
    target.cbmemberlist = null;
    target.rlvTeamorgsx = null;
    this.target = null;
  }
}
