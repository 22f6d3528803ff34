/*
 * Looks up MainActivity's ten views by id in the source view (nine TextViews and the RecyclerView
 * rlvContent) and writes them into the activity's fields; unbind() sets each of those fields back
 * to null and drops target. Binding happens once in the constructor on the UI thread, and unbind()
 * is valid only once after it.
 */
package com.ralsavio.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvetor.changankaoqing.R;

/**
 * Binds MainActivity's views by id.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once with IllegalStateException when the layout lacks the id or
        // holds a different view class under it, so a layout change that drops one of these ids
        // breaks the screen at binding time rather than at first use.
        target.tvEditPwd = Utils.findRequiredViewAsType(source, R.id.tvEditPwd, "field 'tvEditPwd'", TextView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
        target.tvArtcelName = Utils.findRequiredViewAsType(source, R.id.tvArtcelName, "field 'tvArtcelName'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
        target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", TextView.class);
        target.tvTeamLeader = Utils.findRequiredViewAsType(source, R.id.tvTeamLeader, "field 'tvTeamLeader'", TextView.class);
        target.tvTeamAddress = Utils.findRequiredViewAsType(source, R.id.tvTeamAddress, "field 'tvTeamAddress'", TextView.class);
        target.tvAddGg = Utils.findRequiredViewAsType(source, R.id.tvAddGg, "field 'tvAddGg'", TextView.class);
        target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlvContent, "field 'rlvContent'", RecyclerView.class);
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end of this method, this check is what stops a second
        // unbind() from running.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvEditPwd = null;
        target.tvLogout = null;
        target.tvArtcelName = null;
        target.tvRole = null;
        target.tvTeamName = null;
        target.tvTeamLeader = null;
        target.tvTeamAddress = null;
        target.tvAddGg = null;
        target.rlvContent = null;
        target.tvClearCache = null;

        this.target = null;
    }
}
