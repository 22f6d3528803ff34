/*
 * Full-screen, portrait camera screen that hands a captured photo path or a recorded video path
 * back to its caller as a SecurityStaff under "photoBean". onCreate binds the camera view and
 * registers with AppManager, then calls init, which applies the intent's features, tip and
 * quality, and setListener, which wires the callbacks. A photo ends with result code 1002, a video
 * with 102 and a camera error with 103, while the left button closes the screen without setting
 * one. The camera view's onResume and onPause follow the activity lifecycle.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtelix.baseframework.base.AppManager;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.JCameraView;
import com.valtelix.camera.listener.ClickListener;
import com.valtelix.camera.listener.ErrorListener;
import com.valtelix.camera.listener.JCameraListener;
import com.valtelix.camera.utils.DeviceUtil;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.constants.Constants;
import com.alvetor.changankaoqing.R;

public class CameraOtherActivity extends AppCompatActivity {

    /**
     * Photo result is 1002, unlike CameraActivity's 101, so a caller can distinguish which camera
     * screen produced it; the video code matches CameraActivity's.
     */
    public static final int STATE_CAPTURE = 1002;
    public static final int STATE_RECORDER = 102;

    /**
     * The extra key strings are the same ones CameraActivity reads, so the same intent extras
     * configure either screen.
     */
    public static final String CAMERA_STATE = "CameraActivity_camera_state";
    public static final String CAMERA_QUALITY = "CameraActivity_camera_quality";
    public static final String CAMERA_TIPS = "CameraActivity_camera_tips";


    private SecurityStaff mStaff;

    @BindView(R.id.jcameraview)
    JCameraView jCameraView;

    private int mCallBackState;
    private String mPath;
    private String mVideoPath;
    private int mState;
    private int mQuality;
    private String mTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 24 an empty VmPolicy replaces the current one, leaving StrictMode's VM checks
        // switched off for the process.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // The window flags and portrait lock are applied before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        // Binding has to precede init and setListener, both of which touch jCameraView.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        init();
        setListener();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Absent extras default to both-buttons mode, quality 2000000 and an empty tip.
            // Without any extras the fields stay 0, 0 and null.
            mState = bundle.getInt(CAMERA_STATE, JCameraView.BUTTON_STATE_BOTH);
            mQuality = bundle.getInt(CAMERA_QUALITY, 2000000);
            mTips = bundle.getString(CAMERA_TIPS, "");
        }
        KLog.e("mState=" + mState + ";mTips=" + mTips);

        // Videos land under PATH_VIDEO; captured photos are written under PATH_VIDEO_RELATIVE in
        // captureSuccess.
        jCameraView.setSaveVideoPath(Constants.PATH_VIDEO);

        jCameraView.setFeatures(mState);
        jCameraView.setTip(mTips);
        jCameraView.setMediaQuality(mQuality);
    }

    private void setListener() {
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                KLog.e("camera error");
                Intent intent = new Intent();
                // A camera error finishes with code 103 and an intent holding no SecurityStaff.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // The audio-permission failure only shows a toast and does not close the screen.
                ToastUtils.showShort(R.string.camera_permisson_recode_request);
            }
        });

        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap

                mCallBackState = STATE_CAPTURE;
                // The file path returned by saveBitmap is stored on the SecurityStaff; the bitmap
                // itself is not returned.
                mPath = FileUtil.saveBitmap(Constants.PATH_VIDEO_RELATIVE, bitmap);

                mStaff = new SecurityStaff();
                mStaff.setPath(mPath);

                Intent intent = new Intent();
                intent.putExtra("photoBean", mStaff);

                setResult(mCallBackState, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                mVideoPath = url;
                //获取视频路径

                mCallBackState = STATE_RECORDER;

                // A new SecurityStaff carrying only the video path; firstFrame is unused.
                mStaff = new SecurityStaff();

                mStaff.setVideoPath(mVideoPath);

                Intent intent = new Intent();
                intent.putExtra("photoBean", mStaff);

                setResult(mCallBackState, intent);

                finish();

            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // No setResult is called here, so the caller sees the platform default
                // RESULT_CANCELED.
                CameraOtherActivity.this.finish();
            }
        });
        KLog.e(DeviceUtil.getDeviceModel());
    }

    @Override
    protected void onStart() {
        super.onStart();
        //全屏显示
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused in step with the activity.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from AppManager, matching addActivity in onCreate.
        AppManager.getAppManager().removeActivity(this);
    }
}
