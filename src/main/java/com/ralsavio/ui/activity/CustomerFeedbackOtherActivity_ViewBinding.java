/*
 * Looks up the four views by id in the given root and assigns them to the activity's fields,
 * failing through Utils if a required view is absent; unbind nulls those fields and the target
 * reference.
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

public class CustomerFeedbackOtherActivity_ViewBinding<T extends CustomerFeedbackOtherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerFeedbackOtherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orgName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'orgName'", EditText.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlvPhotos1, "field 'rlvPhotos'", RecyclerView.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orgName = null;
    target.etFeedback = null;
    target.rlvPhotos = null;
    target.tvBtnCommit = null;

    this.target = null;
  }
}
