/*
 * Connects CustomerFeedbackActivity to its layout. The constructor looks up the three views by id
 * in source and assigns them to the target's fields. unbind clears those fields and the target,
 * and a second call throws IllegalStateException.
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

public class CustomerFeedbackActivity_ViewBinding<T extends CustomerFeedbackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerFeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    // The RecyclerView is looked up under rlvPhotos1 but stored in the rlvPhotos field.
    target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlvPhotos1, "field 'rlvPhotos'", RecyclerView.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks an earlier unbind, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFeedback = null;
    target.rlvPhotos = null;
    target.tvBtnCommit = null;

    this.target = null;
  }
}
