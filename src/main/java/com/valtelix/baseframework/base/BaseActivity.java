/*
 * Sets up each activity when it is created: it records the activity in AppManager and removes it
 * in onDestroy, picks full-screen or a status bar color from the subclass's answers, and then
 * calls initPresenter. Subclasses supply the layout id and the three window answers.
 */
package com.valtelix.baseframework.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Activity base: window flags, the activity registry and the presenter hook. The layout, view
 * binding and data loading are left to the subclass.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Added on create and removed in onDestroy, so AppExit only sees activities that are still
        // alive.
        AppManager.getAppManager().addActivity(this);
        // Full-screen wins: when isFullScreen is true the status bar color is never set.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, so older devices keep their default bar.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getTranslucentColor()));
        }
        // Runs last in this onCreate, after the window flags; the default does nothing.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract int setLayoutResouceId();

    public void initPresenter() {
    }

    public abstract int getTranslucentColor();

    public abstract boolean isTranslucent();

    public abstract boolean isFullScreen();
}
