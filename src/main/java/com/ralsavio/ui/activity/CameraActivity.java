/*
 * Full-screen, portrait camera screen that returns a captured photo path or a recorded video path
 * to its caller, inside a SecurityStaff under the extra "photoBean". onCreate binds the camera
 * view and registers the activity with AppManager. It then calls init, which applies the features,
 * tip and quality from the intent, and setListener, which wires the callbacks. Each outcome ends
 * the activity with its own result code: STATE_CAPTURE for a photo, STATE_RECORDER for a video and
 * 103 on camera error. Closing with the left button sets no code. The camera view is resumed and
 * paused along with the activity.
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

public class CameraActivity extends AppCompatActivity {

    /**
     * Result codes passed to setResult, letting the caller tell a photo result from a video
     * result.
     */
    public static final int STATE_CAPTURE = 101;
    public static final int STATE_RECORDER = 102;

    /**
     * Intent extra keys read in init; CameraOtherActivity uses the same key strings.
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
        // On API 24 and above an empty VmPolicy replaces the current one, so none of StrictMode's
        // VM-level checks remain active for the process.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // The full-screen flag and fixed portrait orientation are set before setContentView
        // inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        // Binding must come before init and setListener, which both use jCameraView.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        init();
        setListener();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras fall back to both-buttons mode, quality 2000000 and an empty tip.
            // With no extras at all, the fields keep Java defaults of 0, 0 and null.
            mState = bundle.getInt(CAMERA_STATE, JCameraView.BUTTON_STATE_BOTH);
            mQuality = bundle.getInt(CAMERA_QUALITY, 2000000);
            mTips = bundle.getString(CAMERA_TIPS, "");
        }
        KLog.e("mState=" + mState + ";mTips=" + mTips);

        // Videos are saved under PATH_VIDEO, while captureSuccess saves photos under
        // PATH_VIDEO_RELATIVE.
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
                // The error result is code 103 with an empty intent, so it carries no
                // SecurityStaff.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // A missing audio permission only shows a toast; the activity stays open.
                ToastUtils.showShort(R.string.camera_permisson_recode_request);
            }
        });

        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap

                mCallBackState = STATE_CAPTURE;
                // The path returned by saveBitmap becomes the SecurityStaff path; only the path
                // goes back to the caller, not the bitmap.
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

                // A fresh SecurityStaff holding only the video path; the first frame is not passed
                // on.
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
                // Closing this way calls no setResult, so the caller gets the platform default
                // RESULT_CANCELED.
                CameraActivity.this.finish();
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
        // The camera view follows the activity's resume and pause.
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
        // Unregisters from AppManager, pairing with addActivity in onCreate.
        AppManager.getAppManager().removeActivity(this);
    }
}
