/*
 * Connects StaffFaceCollectActivity's view fields to the views of a layout, and later releases
 * them, through ButterKnife's Unbinder interface. The constructor looks up each view by resource
 * id in the source view and assigns it, cast to the expected class, to the matching field.
 * unbind() then nulls the same fields and drops the target, so construction must come first and
 * unbind may run only once.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * target is the only state; it stays non-null from construction until unbind() clears it.
 */
public class StaffFaceCollectActivity_ViewBinding<T extends StaffFaceCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StaffFaceCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source or the view has another class, so a layout that drops or retypes one
    // of these views fails here at bind time.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.etIdNumber, "field 'etIdNumber'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    // The rlvPhotos field takes the view whose id is rlvPhotos1, not an id of the same name.
    target.rlvPhotos = Utils.findRequiredViewAsType(source, R.id.rlvPhotos1, "field 'rlvPhotos'", RecyclerView.class);
    target.ivStaffInfoPhoto = Utils.findRequiredViewAsType(source, R.id.ivStaffInfoPhoto, "field 'ivStaffInfoPhoto'", ImageView.class);
    target.llPhotoContainer = Utils.findRequiredViewAsType(source, R.id.llPhotoContainer, "field 'llPhotoContainer'", LinearLayout.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.etCardNumber, "field 'etCardNumber'", EditText.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.etCardName, "field 'etCardName'", EditText.class);
    target.rlvPhotos2 = Utils.findRequiredViewAsType(source, R.id.rlvPhotos2, "field 'rlvPhotos2'", RecyclerView.class);
    target.ivStaffInfoPhoto2 = Utils.findRequiredViewAsType(source, R.id.ivStaffInfoPhoto2, "field 'ivStaffInfoPhoto2'", ImageView.class);
    target.llPhotoContainer2 = Utils.findRequiredViewAsType(source, R.id.llPhotoContainer2, "field 'llPhotoContainer2'", LinearLayout.class);
    // ivStaffInfoPhoto21 and ivStaffInfoPhoto22 are bound as RelativeLayout, so the layout must
    // declare these ids on RelativeLayout views.
    target.ivStaffInfoPhoto21 = Utils.findRequiredViewAsType(source, R.id.ivStaffInfoPhoto21, "field 'ivStaffInfoPhoto21'", RelativeLayout.class);
    target.ivStaffInfoPhoto22 = Utils.findRequiredViewAsType(source, R.id.ivStaffInfoPhoto22, "field 'ivStaffInfoPhoto22'", RelativeLayout.class);
    target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
    target.tvBtnUpdate = Utils.findRequiredViewAsType(source, R.id.tvBtnUpdate, "field 'tvBtnUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds these views, so its code must not use
    // these fields after unbind.
    target.etName = null;
    target.etIdNumber = null;
    target.etPhoneNumber = null;
    target.rlvPhotos = null;
    target.ivStaffInfoPhoto = null;
    target.llPhotoContainer = null;
    target.etCardNumber = null;
    target.etCardName = null;
    target.rlvPhotos2 = null;
    target.ivStaffInfoPhoto2 = null;
    target.llPhotoContainer2 = null;
    target.ivStaffInfoPhoto21 = null;
    target.ivStaffInfoPhoto22 = null;
    target.tvBtnCommit = null;
    target.tvBtnUpdate = null;

    this.target = null;
  }
}
