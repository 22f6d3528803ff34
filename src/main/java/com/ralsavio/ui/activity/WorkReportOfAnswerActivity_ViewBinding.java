/*
 * Binds the eight view fields of WorkReportOfAnswerActivity from an inflated view tree in
 * ButterKnife's generated binder form. The constructor looks up each ID and casts it to the
 * field's type; findRequiredViewAsType throws when an ID is missing or of another type, so the
 * layout must hold all eight. unbind nulls the same fields and the stored target.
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

public class WorkReportOfAnswerActivity_ViewBinding<T extends WorkReportOfAnswerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkReportOfAnswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.ettitle = Utils.findRequiredViewAsType(source, R.id.ettitle, "field 'ettitle'", TextView.class);
    target.etYy = Utils.findRequiredViewAsType(source, R.id.etYy, "field 'etYy'", TextView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    target.vvVideoPre = Utils.findRequiredViewAsType(source, R.id.vvVideoPre, "field 'vvVideoPre'", VideoView.class);
    // Field rlPlay is bound to the rlPlayContainer ID, not to an ID of its own name.
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlayContainer, "field 'rlPlay'", RelativeLayout.class);
    target.llVideoRemove = Utils.findRequiredViewAsType(source, R.id.llVideoRemove, "field 'llVideoRemove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBtnCommit = null;
    target.etRemark = null;
    target.ettitle = null;
    target.etYy = null;
    target.rlVideo = null;
    target.vvVideoPre = null;
    target.rlPlay = null;
    target.llVideoRemove = null;

    this.target = null;
  }
}
