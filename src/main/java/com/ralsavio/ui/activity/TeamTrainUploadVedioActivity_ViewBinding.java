/*
 * Binds the screen's six views to its annotated fields. The constructor looks up each required
 * view by ID and assigns it to the target, and unbind sets those fields and the target back to
 * null.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class TeamTrainUploadVedioActivity_ViewBinding<T extends TeamTrainUploadVedioActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeamTrainUploadVedioActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at bind time if a view is missing from the layout or has another type.
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.vvVideoPre = Utils.findRequiredViewAsType(source, R.id.vvVideoPre, "field 'vvVideoPre'", VideoView.class);
    // The field rlPlay is bound to the ID rlPlayContainer, so the field name and the ID differ.
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlayContainer, "field 'rlPlay'", RelativeLayout.class);
    target.llVideoRemove = Utils.findRequiredViewAsType(source, R.id.llVideoRemove, "field 'llVideoRemove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBtnCommit = null;
    target.etRemark = null;
    target.rlVideo = null;
    target.vvVideoPre = null;
    target.rlPlay = null;
    target.llVideoRemove = null;

    this.target = null;
  }
}
