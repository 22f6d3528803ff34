/*
 * Connects eight views of an UploadTeamTrainInfoActivity to its fields: theme and remark boxes,
 * commit button, a photo container, a video view with its remove control, and two RelativeLayouts
 * around play and video. The constructor finds each by id under the root view; unbind nulls all
 * eight and then clears target, so the activity holds none of them and a repeated unbind throws.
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

/**
 * Binds UploadTeamTrainInfoActivity's views by id.
 */
public class UploadTeamTrainInfoActivity_ViewBinding<T extends UploadTeamTrainInfoActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; its null state is what the guard in
     * unbind checks.
     */
    protected T target;

    @UiThread
    public UploadTeamTrainInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etTheme = Utils.findRequiredViewAsType(source, R.id.etTheme, "field 'etTheme'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
        target.tvBtnCommit = Utils.findRequiredViewAsType(source, R.id.tvBtnCommit, "field 'tvBtnCommit'", TextView.class);
        // The photo and remove containers are LinearLayouts, so any LinearLayout subclass under
        // these ids passes the type check.
        target.llDynamicPhotos = Utils.findRequiredViewAsType(source, R.id.llDynamicPhotos, "field 'llDynamicPhotos'", LinearLayout.class);
        // Requires the view to be a VideoView; another class under this id makes construction
        // throw.
        target.vvVideoPre = Utils.findRequiredViewAsType(source, R.id.vvVideoPre, "field 'vvVideoPre'", VideoView.class);
        target.llVideoRemove = Utils.findRequiredViewAsType(source, R.id.llVideoRemove, "field 'llVideoRemove'", LinearLayout.class);
        // The layout id rlPlayContainer is stored in the field rlPlay; the names do not match.
        target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rlPlayContainer, "field 'rlPlay'", RelativeLayout.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rlVideo, "field 'rlVideo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Refuses a second unbind; target is null only after a completed one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etTheme = null;
        target.etRemark = null;
        target.tvBtnCommit = null;
        target.llDynamicPhotos = null;
        target.vvVideoPre = null;
        target.llVideoRemove = null;
        target.rlPlay = null;
        // All eight fields are nulled before target, so none stays tied to the old layout.
        target.rlVideo = null;

        this.target = null;
    }
}
