/*
 * Wires a TeamSelectedActivity's name entry box, search text and team list to its fields, looking
 * each up by id under the root view. Unbind nulls all three fields and the target, so the activity
 * no longer holds these views, and a repeated unbind throws.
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
 * Binds TeamSelectedActivity's views by id.
 */
public class TeamSelectedActivity_ViewBinding<T extends TeamSelectedActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TeamSelectedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once if its id is missing from the layout or the view is not of
        // the class passed in.
        target.etTeamName = Utils.findRequiredViewAsType(source, R.id.etTeamName, "field 'etTeamName'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        target.rlvTeam = Utils.findRequiredViewAsType(source, R.id.rlvTeam, "field 'rlvTeam'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against calling unbind twice; target becomes null only at the end of a successful
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etTeamName = null;
        target.tvSearch = null;
        target.rlvTeam = null;

        this.target = null;
    }
}
