/*
 * Fills GetTempStaffSelectedActivity's team-name field, search button and result list from the
 * source view. unbind clears the three fields and retires this binding.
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

/**
 * Binds GetTempStaffSelectedActivity's views by id.
 */
public class GetTempStaffSelectedActivity_ViewBinding<T extends GetTempStaffSelectedActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GetTempStaffSelectedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if an id is missing from source or has another type. Binding stops at that view,
        // and the fields after it stay unset.
        target.etTeamName = Utils.findRequiredViewAsType(source, R.id.etTeamName, "field 'etTeamName'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        target.rlvAttendance = Utils.findRequiredViewAsType(source, R.id.rlvAttendance, "field 'rlvAttendance'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to these views.
        target.etTeamName = null;
        target.tvSearch = null;
        target.rlvAttendance = null;

        this.target = null;
    }
}
