/*
 * Binds and unbinds the seven view fields of CheckBaseActivity. The constructor looks each id up
 * in the source view and casts it to a TextView or a LinearLayout before storing it in the
 * matching target field. unbind sets the same seven fields to null and drops the target, and
 * calling it a second time throws IllegalStateException.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

public class CheckBaseActivity_ViewBinding<T extends CheckBaseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CheckBaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Field names do not always match their ids: tvBtnbCheck comes from tvBtnbbCheck,
        // tvBtntCheck from tvBtndtCheck, tvBtntBqCheck from tvBtndtBqCheck and tvBtntCheckDetail
        // from tvBtndtCheckDetail. Renaming either side means keeping this mapping and the
        // activity's @BindView ids in step.
        target.tvBtnbCheck = Utils.findRequiredViewAsType(source, R.id.tvBtnbbCheck, "field 'tvBtnbCheck'", TextView.class);
        target.tvBtntCheck = Utils.findRequiredViewAsType(source, R.id.tvBtndtCheck, "field 'tvBtntCheck'", TextView.class);
        target.tvBtntBqCheck = Utils.findRequiredViewAsType(source, R.id.tvBtndtBqCheck, "field 'tvBtntBqCheck'", TextView.class);
        target.tvBtntCheckDetail = Utils.findRequiredViewAsType(source, R.id.tvBtndtCheckDetail, "field 'tvBtntCheckDetail'", TextView.class);
        target.tvBtnTemporary = Utils.findRequiredViewAsType(source, R.id.tvBtnTemporary, "field 'tvBtnTemporary'", TextView.class);
        target.tvBtnLayout = Utils.findRequiredViewAsType(source, R.id.tvBtnLayout, "field 'tvBtnLayout'", LinearLayout.class);
        target.tvBtnLayout01 = Utils.findRequiredViewAsType(source, R.id.tvBtnLayout01, "field 'tvBtnLayout01'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears exactly the fields set in the constructor, so a view added there also needs a
        // null assignment here.
        target.tvBtnbCheck = null;
        target.tvBtntCheck = null;
        target.tvBtntBqCheck = null;
        target.tvBtntCheckDetail = null;
        target.tvBtnTemporary = null;
        target.tvBtnLayout = null;
        target.tvBtnLayout01 = null;

        this.target = null;
    }
}
