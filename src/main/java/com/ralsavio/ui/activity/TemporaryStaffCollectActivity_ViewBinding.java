/*
 * Binds the activity's views: the constructor finds each view by its ID in the source view and
 * stores it in the matching activity field. unbind clears those fields and then the target, so a
 * second call fails.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class TemporaryStaffCollectActivity_ViewBinding<T extends TemporaryStaffCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TemporaryStaffCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvlbname = Utils.findRequiredViewAsType(source, R.id.tvlbname, "field 'tvlbname'", TextView.class);
    target.etlb = Utils.findRequiredViewAsType(source, R.id.etlb, "field 'etlb'", EditText.class);
    // The rlvPhotos field is bound from the rlvPhotos1 ID, matching its @BindView annotation in
    // the activity.
    target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlvPhotos1, "field 'rlvPhotos'", RecyclerView.class);
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.llPhotoContainer, "field 'llPhotoContainer'", LinearLayout.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvlbname = null;
    target.etlb = null;
    target.rlvPhotos = null;
    target.llPhotoContainer = null;
    target.tvBtnCommit = null;
    target.etRemark = null;

    this.target = null;
  }
}
