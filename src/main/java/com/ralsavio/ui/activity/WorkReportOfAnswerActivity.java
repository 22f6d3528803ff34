/*
 * Collects a recorded video and a text remark for a work report and submits them in two network
 * stages. The commit button starts the location service; when a fix with an address arrives, the
 * listener uploads the video, or an empty file part, through the presenter. onUploadImagesSuccess
 * then counts returned uploads against totalSize and sends the report form with the joined file
 * URLs, remark, address and the problem's IDs. Recording goes through a permission check and
 * CameraActivity, whose result sets mVideoPath and starts a looping preview on a worker thread.
 * Failures reset the counters and the upload list; success deletes the local video and finishes
 * with RESULT_OK.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.JCameraView;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.constracts.WorkReportUploadConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.WorkReportUploadPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the view side of the work-report upload contract, so the presenter's four callbacks
 * below drive the second half of every commit.
 */
public class WorkReportOfAnswerActivity extends ABaseActivity implements WorkReportUploadConstract.WorkReportUploadView {

    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    @BindView(R.id.vvVideoPre)
    VideoView vvVideoPre;
    @BindView(R.id.ettitle)
    TextView ettitle;
    @BindView(R.id.etYy)
    TextView etYy;
    @BindView(R.id.rlPlayContainer)
    RelativeLayout rlPlay;
    @BindView(R.id.llVideoRemove)
    LinearLayout llVideoRemove;

    /**
     * Extras key for a parcelable Category list that initData reads into mSelectedTeamList.
     */
    public static final String TEAM_SELECTED = "UploadTeamTrainInfoActivity_TEAM_SELECTED";
    private List<Category> mSelectedTeamList;

    private WorkReportUploadConstract.WorkReportUploadPresenter mPresenter;
    /**
     * Category passed in under WorkReportOfProblemActivity.WORK_PROBLEM; its ID, Description and
     * CategoryID fill ProblemID, PlanID and Sign in the report form, and a CategoryID of "0" makes
     * commit ask for confirmation first.
     */
    private Category mTeams;
    /**
     * Null or empty means no recording; the remove button sets it back to "" after deleting the
     * file.
     */
    private String mVideoPath;//视频本地储存实际路径
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 1001;
    /**
     * Request code for VideoPlayActivity; onActivityResult branches on resultCode only, so this
     * value is never checked there.
     */
    private final int GET_VIDEO_PLAY_REQUEST = 1002;


    /**
     * Upload responses in arrival order; their image URLs are comma-joined into Answer2.
     */
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();
    private String address;
    /**
     * index counts finished uploads and totalSize counts started ones; the report is sent when
     * they are equal, e.g. one video gives totalSize 1 and the first success makes index 1.
     */
    private int index;
    private int totalSize;

    private String mCurrentTips;//拍摄时需提示语
    /**
     * Camera mode passed to CameraActivity; the video button switches it to recorder-only before
     * opening the camera.
     */
    private int mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
    /**
     * Created lazily in playVideo and reused through reset; released in onDestroy, or by the
     * remove button when it is playing.
     */
    private MediaPlayer mMediaPlayer;



    /**
     * Left empty; the presenter is created in initData instead.
     */
    @Override
    public void initPresenter() {
    }

    /*
    *页面初始化数据
    *
    * */
    @Override
    public void initData() {
        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(WorkReportOfProblemActivity.WORK_PROBLEM);
        }
        // Reuses an existing presenter if initData runs again; attachView registers this activity
        // for the upload callbacks.
        if (mPresenter == null) {
            mPresenter = new WorkReportUploadPresenter();
        }
        mPresenter.attachView(this);
        // The preview stays hidden until a recording comes back from the camera.
        rlPlay.setVisibility(View.GONE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            this.mSelectedTeamList = b.getParcelableArrayList(TEAM_SELECTED);
        }
    }

    @Override
    protected void onStart() {
        // Registers the listener and options on each start, but location is only started later,
        // when a commit begins.
        super.onStart();
        //定位
        locationService = ((AppApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        //设置定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Unregistering and stopping here pairs with the registration in onStart.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    @Override
    public void setListener() {
        llVideoRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the file, stops and releases the player only if it is playing, then
                // clears the path and hides the preview; a player that exists but is idle is kept
                // for reuse by playVideo.
                if (!TextUtils.isEmpty(mVideoPath)) {
                    try {
                        FileUtil.deleteFile(mVideoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    mVideoPath = "";
                    rlPlay.setVisibility(View.GONE);
                }
            }
        });
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the click guard rejects this click.
                if (!Utils.isViewCanClicked(v)) {
                    return;
                }
                // For CategoryID "0" a confirm dialog appears whose labels are swapped: the cancel
                // button carries the "sure" text and its listener starts the commit; this path
                // does not require a video, so the upload may carry an empty file part.
                if (mTeams.getCategoryID().equals("0")) {
                    okCancelDialog.setMsgText("你确定更改吗？更改后将覆盖上次所提交内容");
                    okCancelDialog.setTitleBarVisible(false);
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.show(getString(R.string.common_committing));
                            locationService.start();
                        }
                    });
                    okCancelDialog.setOkText(getString(R.string.common_cancel));
                    okCancelDialog.setCancelText(getString(R.string.common_sure));
                    okCancelDialog.show();
                } else {
                    // Any other category needs a recorded video before location, and with it the
                    // upload, is started.
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        loadingDialog.show(getString(R.string.common_committing));
                        locationService.start();
                    } else {
                        okDialog.setMsgText(getString(R.string.team_please_take_vedio_first));
                        okDialog.setTitleBarVisible(false);
                        okDialog.setOkText(getString(R.string.common_i_known));
                        okDialog.show();
                    }
                }

            }
        });

        // Only one video is allowed: with one present a notice is shown, otherwise tips and
        // recorder mode are set and the permission check opens the camera.
        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mVideoPath)) {
                    okDialog.setMsgText(getString(R.string.team_video_max_2));
                    okDialog.setTitleBarVisible(false);
                    okDialog.setOkText(getString(R.string.common_i_known));
                    okDialog.show();
                } else {
                    mCurrentTips = getString(R.string.common_long_press_to_take_video);
                    mCurrentMode = JCameraView.BUTTON_STATE_ONLY_RECORDER;
                    //进入相机界面
                    getPermissions();
                }
            }
        });

        // Opens the full player on the current path.
        rlPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra(VideoPlayActivity.VIDEO_PATH, mVideoPath);
                startActivityForResult(intent, GET_VIDEO_PLAY_REQUEST);
            }
        });
    }

    private void getPermissions() {
        // On API 23 and later the camera opens directly only when all five permissions are held,
        // otherwise they are requested and the flow continues in onRequestPermissionsResult; older
        // versions grant permissions at install, so the camera opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                jumpToCamera();
            else {
                // The order of this array matters: onRequestPermissionsResult reads the results by
                // position 0 to 4.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
            }
        } else {
            jumpToCamera();
        }
    }

    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, mCurrentTips);
        intent.putExtra(CameraActivity.CAMERA_STATE, mCurrentMode);
        // Request code 100 is not checked; the recording is picked up by its resultCode in
        // onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode rather than requestCode, so any child returning STATE_RECORDER
        // counts as a new recording.
        if (resultCode == CameraActivity.STATE_RECORDER) {
            rlPlay.setVisibility(View.VISIBLE);

            // The recording's path comes from the SecurityStaff extra "photoBean"; it is stored
            // and previewed at once.
            SecurityStaff bean = data.getParcelableExtra("photoBean");
            mVideoPath = bean.getVideoPath();

            playVideo(bean.getVideoPath());
        }
        if (resultCode == 103) {
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a video exists, preview restarts 200 ms after resuming, posted through a Handler
        // created on the main thread.
        if (!TextUtils.isEmpty(mVideoPath)) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    playVideo(mVideoPath);
                }
            }, 200);
        }
    }

    /**
     * Runs on a new thread each call: the player is reused through reset, given the source, the
     * VideoView surface, scale-to-fit and the music stream, set to loop, then prepared; playback
     * begins in onPrepared, and any exception is only printed.
     */
    private void playVideo(final String url) {
        new Thread(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void run() {
                try {
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    } else {
                        // reset returns a used player to the idle state so setDataSource may be
                        // called again.
                        mMediaPlayer.reset();
                    }

                    mMediaPlayer.setDataSource(url);
                    mMediaPlayer.setSurface(vvVideoPre.getHolder().getSurface());
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mMediaPlayer.start();
                        }
                    });
                    mMediaPlayer.setLooping(true);
                    // The synchronous prepare blocks this worker thread, not the UI thread.
                    mMediaPlayer.prepare();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped if it is playing, and released whatever its state.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            int denied = 0;
            // Counts the denied permissions, and the camera opens only when it is 0. Each
            // position matches the order of the request array in getPermissions.
            if (grantResults.length >= 1) {
                // Position 0 is write storage, then audio, camera, fine and coarse location, as
                // requested in getPermissions.
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                if (!writeGranted) {
                    denied++;
                }
                //录音权限
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!recordPermissionGranted) {
                    denied++;
                }
                //相机权限
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!cameraPermissionGranted) {
                    denied++;
                }
                //精确定位
                int locationPermissionResult = grantResults[3];
                boolean locationPermissionGranted = locationPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!locationPermissionGranted) {
                    denied++;
                }
                //粗略定位
                int coarseLocationPermissionResult = grantResults[4];
                boolean coarseLocationPermissionGranted = coarseLocationPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!coarseLocationPermissionGranted) {
                    denied++;
                }

                // Example: with only audio denied, denied is 1, so a toast points to settings and
                // the camera stays closed.
                if (denied == 0) {
                    jumpToCamera();
                } else {
                    ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));
                }
            }
        }
    }


    /*****
     * 百度定位
     */
    private LocationService locationService;

    // 定位成功后上传视频（无视频时上传空文件段）
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes upload nothing; the loading dialog is closed and
            // the user told.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getAddrStr());
                // A fix without address text starts no upload and shows a retry dialog instead;
                // the address is kept for the report's Address field.
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        // Each branch adds one to totalSize before its upload, so one fix expects
                        // one matching success callback.
                        totalSize++;
                        File file = new File(mVideoPath);
                        // The video goes as video/mp4 under form field "Filedata" with its file
                        // name, beside a text category id of "0".
                        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), "0");
                        mPresenter.uploadImages(categoryId, part);
                    } else {
                        totalSize++;
                        // Without a video an empty "Filedata" part is still sent, so the report is
                        // still submitted from onUploadImagesSuccess.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", "");
                        RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), "0");
                        mPresenter.uploadImages(categoryId, part);
                    }


                } else {
                    // Labels are swapped again: the cancel button shows the location text and its
                    // listener dismisses the loader and restarts location, while the ok button
                    // shows the cancel text and only dismisses the loader.
                    okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                    okCancelDialog.setTitleBarVisible(false);
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            locationService.start();
                        }
                    });
                    okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
                        @Override
                        public void onClickOk() {
                            loadingDialog.dismiss();
                        }
                    });
                    okCancelDialog.setOkText(getString(R.string.common_cancel));
                    okCancelDialog.setCancelText(getString(R.string.common_location));
                    okCancelDialog.show();
                }
            } else {
                loadingDialog.dismiss();
                ToastUtils.showShort("定位失败，请重试");
            }
        }
    };

    /*
    *视频上传返回回调，全部上传完成后提交工作汇报
    *
    * */
    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        try {
            index++;
            uploadImageBeanList.add(bean);
            KLog.e("totalSize=" + totalSize);
            // Shows progress as finished over started, e.g. "1/1".
            loadingDialog.setText(index + "/" + totalSize);
            if (index == totalSize) {
                Map<String, String> params = new HashMap<>();
                // The report form is built only once every started upload has returned.
                params.put("ProblemID", mTeams.getID());
                params.put("PlanID", mTeams.getDescription());

                // An empty list yields an empty Answer2.
                if (uploadImageBeanList.size() != 0) {
                    StringBuilder sbImagesUrl = new StringBuilder();
                    for (int i = 0; i < uploadImageBeanList.size(); i++) {
                        sbImagesUrl.append(uploadImageBeanList.get(i).getImageUrl()).append(",");
                    }
                    // Joins URLs and drops the trailing comma, e.g. "a,b," becomes "a,b".
                    params.put("Answer2", sbImagesUrl.length() > 0 ? sbImagesUrl.toString().substring(0, sbImagesUrl.length() - 1) : "");
                } else {
                    params.put("Answer2", "");
                }
                // Answer1 is the trimmed remark text.
                params.put("Answer1", etRemark.getText().toString().trim());
                params.put("Address", address);
                params.put("Sign", mTeams.getCategoryID());
                // Logs each form entry before sending.
                Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    KLog.e(key + " = " + value);
                }
                // The result comes back through onWorkReportUploadSuccess or
                // onWorkReportUploadFailed.
                mPresenter.WorkReportUpload(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUploadImagesFailed(String errMsg) {
        // Resetting counters and results means a later commit counts from zero again.
        index = 0;
        totalSize = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(errMsg);
        KLog.e(errMsg);
    }

    @Override
    public void onWorkReportUploadSuccess(String result) {
        uploadSuccss();
    }

    @Override
    public void onWorkReportUploadFailed(String errMsg) {
        // Discards the uploaded URLs as well, so a retry uploads the video again before resending
        // the report.
        index = 0;
        totalSize = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(errMsg);
    }

    /**
     * After a successful report the local video is deleted, the loader closed and RESULT_OK
     * returned before finishing.
     */
    private void uploadSuccss() {
        try {
            if (!TextUtils.isEmpty(mVideoPath)) {
                FileUtil.deleteFile(mVideoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
        ToastUtils.showShort("工作汇报已提交成功！");
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int setLayoutResouceId() {
        // Layout holding every view ID bound by the generated binder.
        return R.layout.activity_tworkreport;
    }
}
