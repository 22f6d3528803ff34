/*
 * Runs a full-screen, portrait-locked camera screen that takes a photo or records a video and
 * returns the outcome to the launching screen through setResult. onCreate binds the JCameraView
 * and registers the activity with AppManager. It then calls init, which reads the feature mode,
 * quality and tip from the intent extras, and setListener, which wires the view's callbacks. A
 * photo or a recording is wrapped in a SecurityStaff under the "photoBean" extra and finishes with
 * result code STATE_CAPTURE (1001) or STATE_RECORDER (102), and a camera error finishes with 103.
 * The activity's resume and pause are forwarded to the view.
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

public class CameraVideoActivity extends AppCompatActivity {

    @BindView(R.id.jcameraview)
    JCameraView jCameraView;

    /**
     * Result code handed to setResult; it is set to STATE_CAPTURE or STATE_RECORDER just before
     * finish.
     */
    private int mCallBackState;
    private SecurityStaff mStaff;
    private String mVideoPath;
    private String mPath;
    private int mState;
    private String mTips;
    private int mQuality;
    /**
     * 启动这个Activity的type   --》 拍照
     */
    public static final int STATE_CAPTURE = 1001;
    /**
     * 启动这个Activity的type   --》 录视频
     */
    public static final int STATE_RECORDER = 102;
    /**
     * Extra keys read in init: an int feature mode, an int quality and a tip string.
     */
    public static final String CAMERA_STATE = "CameraActivity_camera_state";
    public static final String CAMERA_QUALITY = "CameraActivity_camera_quality";
    public static final String CAMERA_TIPS = "CameraActivity_camera_tips";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a VM policy built with no detections or penalties, replacing any earlier VM
        // policy so none of its checks apply on API 24 and up.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_cameravideo);
        // Must follow setContentView so R.id.jcameraview can be found in the layout, and must
        // precede init, which uses jCameraView.
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        init();
        setListener();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        // When the intent has no extras at all, no defaults apply: mState and mQuality stay 0 and
        // mTips stays null when passed to the view below.
        if (extras != null) {
            // 默认：拍照和录像都可以
            mState = extras.getInt(CAMERA_STATE, JCameraView.BUTTON_STATE_BOTH);
            // 默认：中等视频质量
            mQuality = extras.getInt(CAMERA_QUALITY, 2000000);
            // A missing tip key falls back to an empty string.
            mTips = extras.getString(CAMERA_TIPS , "");
        }
        KLog.e("mState=" + mState + ";mTips=" + mTips);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Constants.PATH_VIDEO);
        //设置只能拍照或只能录像或两者都可以
        jCameraView.setFeatures(mState);
        jCameraView.setTip(mTips);
        //设置视频质量
        jCameraView.setMediaQuality(mQuality);
    }

    /**
     * Registers the error, result and left-button callbacks on the view; each result path sets its
     * own result code before finishing.
     */
    private void setListener() {
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                KLog.e("camera error");
                Intent intent = new Intent();
                // Code 103 with an empty intent lets the caller tell a camera error apart from
                // 1001, 102 and the plain cancel of the left button.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // Shows a toast only; the activity stays open.
                ToastUtils.showShort(R.string.camera_permisson_recode_request);
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // Saves the bitmap through FileUtil.saveBitmap under PATH_VIDEO_RELATIVE and
                // passes back only the returned path, set with setPath.
                mCallBackState = STATE_CAPTURE;
                //获取图片bitmap
                mPath = FileUtil.saveBitmap(Constants.PATH_VIDEO_RELATIVE, bitmap);

                mStaff = new SecurityStaff();
                mStaff.setPath(mPath);
                Intent intent = new Intent();
                // The same "photoBean" key is used for photos and videos, so the caller tells them
                // apart by the result code.
                intent.putExtra("photoBean", mStaff);
                setResult(mCallBackState, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                mVideoPath = url;
                mCallBackState = STATE_RECORDER;

                mStaff = new SecurityStaff();
                // The URL from the view is stored as-is with setVideoPath, while a photo uses
                // setPath.
                mStaff.setVideoPath(mVideoPath);
                Intent intent = new Intent();
                intent.putExtra("photoBean", mStaff);
                setResult(mCallBackState, intent);
                finish();
            }
        });
        //左边按钮点击事件
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishes without setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        KLog.e(DeviceUtil.getDeviceModel());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart, so the flags are set again each time the activity comes back to the
        // foreground. API 19 and up get immersive sticky mode with the navigation bar hidden, and
        // older versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view's resume and pause follow the activity's own lifecycle.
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
        AppManager.getAppManager().removeActivity(this);
    }
}
