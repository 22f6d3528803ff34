/*
 * Binds TeamTrainUploadActivity's @BindView fields to the views under a given root and clears them
 * again. The constructor looks up each ID with Utils.findRequiredViewAsType. That call fails,
 * quoting the field name, when a view is missing or has another type. unbind nulls all seven
 * fields and then the target, so a second call throws. The constructor must therefore come first,
 * and unbind may run at most once.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class TeamTrainUploadActivity_ViewBinding<T extends TeamTrainUploadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeamTrainUploadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also casts to the field's type. A layout whose view under that ID has another
    // class fails here, not at first use.
    target.rlvTeam = Utils.findRequiredViewAsType(source, R.id.rlvTeam, "field 'rlvTeam'", RecyclerView.class);
    target.cgsp = Utils.findRequiredViewAsType(source, R.id.ivcgsp, "field 'cgsp'", LinearLayout.class);
    target.cgsp01 = Utils.findRequiredViewAsType(source, R.id.ivcgsp01, "field 'cgsp01'", LinearLayout.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
    target.cgsp1 = Utils.findRequiredViewAsType(source, R.id.ivcgsp1, "field 'cgsp1'", LinearLayout.class);
    target.cgsp101 = Utils.findRequiredViewAsType(source, R.id.ivcgsp101, "field 'cgsp101'", LinearLayout.class);
    target.tvTeamName1 = Utils.findRequiredViewAsType(source, R.id.tvTeamName1, "field 'tvTeamName1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvTeam = null;
    target.cgsp = null;
    target.cgsp01 = null;
    target.tvTeamName = null;
    target.cgsp1 = null;
    target.cgsp101 = null;
    target.tvTeamName1 = null;

    // Clearing the target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
