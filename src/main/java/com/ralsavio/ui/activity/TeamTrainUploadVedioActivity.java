/*
 * Records a work video, previews it on a loop and submits it as a training record together with
 * the current address. Tapping the video area checks permissions and opens the camera in
 * record-only mode, and the camera's result sets mVideoPath and starts the preview. Commit only
 * starts location. The location listener then either uploads the video file, whose success
 * callback builds and sends the record, or sends the record at once with no media. mVideoPath,
 * address and the index/totalSize/uploadImageBeanList counters are shared by these callbacks.
 * Address must be set by the listener before any record is built.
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
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.JCameraView;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.Team;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.TeamTrainUploadInfoConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.TeamTrainUploadInfoPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//工作影像上传
public class TeamTrainUploadVedioActivity extends ABaseActivity implements TeamTrainUploadInfoConstract.TeamTrainUploadInfoView {
    /**
     * Extra key under which initData reads the selected team list.
     */
    public static final String TEAM_SELECTED = "UploadTeamTrainInfoActivity_TEAM_SELECTED";
    /**
     * Request code for the runtime permission request, matched in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 100 + 1;
    /**
     * Request code for the player screen. The camera itself is started with 100, and
     * onActivityResult branches on result codes only.
     */
    private final int GET_VIDEO_PLAY_REQUEST = 100 + 2;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;
    @BindView(R.id.vvVideoPre)
    VideoView vvVideoPre;
    @BindView(R.id.rlPlayContainer)
    RelativeLayout rlPlay;
    @BindView(R.id.llVideoRemove)
    LinearLayout llVideoRemove;
    /**
     * Address text from the latest location fix, set in the listener before any record is built
     * and sent as "Address".
     */
    private String address;
    private LocationService locationService;
    private String mCurrentTips;
    /**
     * Local path of the recorded video. Null or empty means no video, which picks the no-media
     * branch on commit and skips replay in onResume.
     */
    private String mVideoPath;
    /**
     * Created lazily by playVideo and reused through reset. It is released on remove (only while
     * playing) and in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * totalSize is the number of files in the current upload round, index counts successful
     * uploads, and the list collects their results. The record is sent when index reaches
     * totalSize.
     */
    private int totalSize;
    private int index;
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();
    /**
     * Starts as capture-only and is switched to record-only before the camera opens.
     */
    private int mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
    private TeamTrainUploadInfoConstract.TeamTrainUploadInfoPresenter mPresenter;
    /**
     * When present, its ID is sent as OrgID. Otherwise the stored user team ID is used.
     */
    private Team mTeams;
    private List<Team> mSelectedTeamList;
    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.team_upload_training_info));
        mHeader.setBackText(getString(R.string.back));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(TeamTrainUploadOrgActivity.CUSTOMERTEAMS_INFO);
        }
        if (mPresenter == null)
            mPresenter = new TeamTrainUploadInfoPresenter();
        mPresenter.attachView(this);
        rlPlay.setVisibility(View.GONE);
        Bundle b = getIntent().getExtras();
        if (b != null){
            mSelectedTeamList = b.getParcelableArrayList(TEAM_SELECTED);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered only between onStart and onStop. Location is not started
        // here; only the commit button starts it.
        locationService = ((AppApplication)getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Unregisters before stopping so this screen gets no further fixes once stopped.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_teamtrain_uploadvedio;
    }

    @Override
    public void setListener() {
        llVideoRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remove does nothing when there is no video. A failed delete is only logged, and
                // the path is still cleared.
                if (!TextUtils.isEmpty(mVideoPath)) {
                    try {
                        FileUtil.deleteFile(mVideoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The player is stopped and released only while it is playing; otherwise it is
                    // kept for reuse by playVideo.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    // Clearing the path makes the next commit send a record without media and
                    // stops onResume from replaying.
                    mVideoPath = "";
                    rlPlay.setVisibility(View.GONE);
                }
            }
        });
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commit does not upload directly. The loading dialog stays up while location
                // runs, and the listener or the upload callbacks dismiss it.
                if (Utils.isViewCanClicked(v)) {
                    loadingDialog.show(getString(R.string.common_committing));
                    locationService.start();
                }
            }
        });
        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tip and mode are set before the permission check because jumpToCamera reads
                // them, possibly later from the permission callback.
                mCurrentTips = getString(R.string.common_long_press_to_take_video);
                mCurrentMode = JCameraView.BUTTON_STATE_ONLY_RECORDER;
                getPermissions();
            }
        });

        rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full player on the current path. Its result is not handled beyond the
                // result-code checks.
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra(VideoPlayActivity.VIDEO_PATH, mVideoPath);
                startActivityForResult(intent, GET_VIDEO_PLAY_REQUEST);
            }
        });
    }

    /**
     * From API 23 on, if any of the five permissions is missing, all five are requested together.
     * Below 23 the camera opens directly.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * 使用高版本处理// 未获得权限
             * */
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {//未获取到权限,申请权限
                // The order of this array fixes the indices 0 to 4 read in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
            } else {
                // 已获得权限,进入摄像头界面
                jumpToCamera();
            }
        } else {
            /**
             * 低版本手机 无需申请动态权限
             */
            //进入摄像头界面
            jumpToCamera();
        }
    }

    /**
     * Passes the tip and capture mode to the camera screen.
     */
    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, mCurrentTips);
        intent.putExtra(CameraActivity.CAMERA_STATE, mCurrentMode);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A STATE_RECORDER result carries a SecurityStaff under "photoBean" whose video path
        // becomes mVideoPath. The preview is shown and playback starts.
        if (resultCode == CameraActivity.STATE_RECORDER) {
            rlPlay.setVisibility(View.VISIBLE);
            SecurityStaff staff = data.getParcelableExtra("photoBean");
            mVideoPath = staff.getVideoPath();
            playVideo(staff.getVideoPath());
        }

        // Result code 103 only shows a permission hint.
        if (resultCode == 103) {
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Replays 200 ms after resuming when a video exists. After a new recording,
        // onActivityResult runs before onResume, so playVideo runs twice and the second call
        // resets the player.
        if (!TextUtils.isEmpty(mVideoPath)) {
            new Handler().postDelayed(new Runnable() {//延时播放
                @Override
                public void run() {
                    playVideo(mVideoPath);
                }
            }, 200);
        }
    }

    /**
     * Prepares the player on a new thread, drawing onto the VideoView's surface as a looping
     * preview. Playback starts from the prepared listener.
     */
    private void playVideo(final String url) {
        new Thread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                try {
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    } else {
                        // reset returns a reused player to the idle state, since setDataSource is
                        // only allowed there.
                        mMediaPlayer.reset();
                    }
                    mMediaPlayer.setDataSource(url);
                    mMediaPlayer.setSurface(vvVideoPre.getHolder().getSurface());
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mMediaPlayer.start();
                        }
                    });
                    mMediaPlayer.setLooping(true);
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
        // Stops only if playing, then always releases so the native player is freed with the
        // screen.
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
            // Counts the denied permissions. Any denial shows the settings hint and the camera is
            // not opened.
            int denied = 0;
            // Results follow the request order: storage, audio, camera, fine location, coarse
            // location. An empty result array does nothing, with no camera and no hint.
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;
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
                int locationPermissionResult = grantResults[3];
                boolean locationPermissionGranted = locationPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!locationPermissionGranted) {
                    denied++;
                }

                int coarseLocationPermissionResult = grantResults[4];
                boolean coarseLocationPermissionGranted = coarseLocationPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!coarseLocationPermissionGranted) {
                    denied++;
                }

                // Only all five granted opens the camera. For example, coarse location alone
                // denied gives denied = 1 and shows the settings hint.
                if (denied == 0) {
                    //有权限，跳转到照相界面。
                    jumpToCamera();

                } else {
                    ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));
                }
            }
        }
    }

    /**
     * Collects each upload result, and once index equals totalSize builds the record with every
     * URL field comma-joined. For example, two results with class IDs a and b give "a,b,", trimmed
     * to "a,b".
     */
    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        try {
            index++;
            uploadImageBeanList.add(bean);
            KLog.e("totalSize=" + totalSize);
            // Progress text, for example "1/1" for the single video round.
            loadingDialog.setText(index + "/" + totalSize);
            if (index == totalSize) {
                Map<String, String> params = new HashMap<>();
                params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Theme is the class ID, a colon, the current time to the minute (yyyy-MM-dd
                // HH:mm), then the class name with no separator.
                String theme = ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_ID) + ":" + simpleDateFormat.format(new Date()) + ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_NAME);
                params.put("Theme", theme);
                params.put("Address", address);
                params.put("Remark", etRemark.getText().toString().trim());
                String SOrgID;
                if (mTeams != null) {
                    SOrgID = mTeams.getID();
                } else {
                    SOrgID = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID);
                }
                params.put("OrgID", SOrgID);
                StringBuilder sbClassId = new StringBuilder();
                StringBuilder sbSimagesUrl = new StringBuilder();
                StringBuilder sbImagesUrl = new StringBuilder();
                StringBuilder sbVideoUrl = new StringBuilder();
                StringBuilder sbImagesType = new StringBuilder();
                for (int i = 0; i < uploadImageBeanList.size(); i++) {
                    sbClassId.append(uploadImageBeanList.get(i).getClassId()).append(",");
                    sbSimagesUrl.append(uploadImageBeanList.get(i).getSurl()).append(",");
                    sbImagesUrl.append(uploadImageBeanList.get(i).getImageUrl()).append(",");
                    sbVideoUrl.append(uploadImageBeanList.get(i).getVideoUrl()).append(",");
                    sbImagesType.append(uploadImageBeanList.get(i).getImagesType()).append(",");
                }

                // Drops the trailing comma. An empty list gives "".
                params.put("ClassID", sbClassId.length() > 0 ? sbClassId.toString().substring(0, sbClassId.length() - 1) : "");
                params.put("SimagesUrl", sbSimagesUrl.length() > 0 ? sbSimagesUrl.toString().substring(0, sbSimagesUrl.length() - 1) : "");
                params.put("ImagesUrl", sbImagesUrl.length() > 0 ? sbImagesUrl.toString().substring(0, sbImagesUrl.length() - 1) : "");
                params.put("VideoUrl", sbVideoUrl.length() > 0 ? sbVideoUrl.toString().substring(0, sbVideoUrl.length() - 1) : "");
                params.put("ImagesType", sbImagesType.length() > 0 ? sbImagesType.toString().substring(0, sbImagesType.length() - 1) : "");
                for (Map.Entry<String, String> entry : params.entrySet())
                    KLog.e(entry.getKey() + " = " + entry.getValue());
                // The outcome arrives at onUploadTrainInfoSuccess or onUploadTrainInfoFailed.
                mPresenter.uploadTrainInfo(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadImagesFailed(String msg) {
        // The counters are not reset here; the listener resets them at the start of the next
        // commit.
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
        KLog.e(msg);
    }

    @Override
    public void onUploadTrainInfoSuccess(UploadTrainBean trainBean) {
        KLog.e("onUploadTrainInfoSuccess_id=" + trainBean.getID() + ";theme=" + trainBean.getTheme());
        uploadSuccss();
    }

    @Override
    public void onUploadTrainInfoFailed(String msg) {
        // Resets the round so a retried commit counts from zero with an empty list.
        index = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * Deletes the local video, dismisses the loading dialog, opens the main screen and finishes
     * this one.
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
        ToastUtils.showShort("工作影像已提交成功！");
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * The presenter is created in initData instead.
     */
    @Override
    public void initPresenter() {
    }

    /**
     * Drives the commit flow started by the commit button: it checks the fix and address, then
     * uploads the video or sends the record directly.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a non-null fix that is not a server error is acted on; any other result
            // closes the loading dialog and tells the user.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getLongitude());
                // A fix without address text does not submit. It asks the user to retry instead.
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        // Each commit is a new round of one file, set before the upload call so
                        // the success callback compares against it.
                        index = 0;
                        uploadImageBeanList.clear();
                        // One video per commit, so the record is sent after the first upload
                        // success.
                        totalSize = 1;
                        File file = new File(mVideoPath);
                        // The video goes as a multipart part named "Filedata" with type video/mp4
                        // and the file's name, alongside a plain-text class ID part.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        RequestBody classId = RequestBody.create(MediaType.parse("text/plain"), ValtelixUtils.getEncryptDataByMsg(Constants.TRAIN_CLASS_ID));
                        mPresenter.uploadImages(classId, part);
                    } else {
                        // Without a video the record is sent at once, with ClassID "1", empty
                        // image URLs, ImagesType set to the training class ID and no VideoUrl key.
                        Map<String, String> params = new HashMap<>();
                        params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String theme = ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_ID) + ":" + simpleDateFormat.format(new Date()) + ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_NAME);
                        params.put("Theme", theme);
                        params.put("Address", address);
                        params.put("Remark", etRemark.getText().toString().trim());
                        String SOrgID;
                        if (mTeams != null) {
                            SOrgID = mTeams.getID();
                        } else {
                            SOrgID = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID);
                        }
                        params.put("OrgID", SOrgID);
                        params.put("ClassID", "1");
                        params.put("SimagesUrl", "");
                        params.put("ImagesUrl", "");
                        params.put("ImagesType", ValtelixUtils.getEncryptDataByMsg(Constants.TRAIN_CLASS_ID));

                        for (Map.Entry<String, String> entry : params.entrySet())
                            KLog.e(entry.getKey() + " = " + entry.getValue());
                        mPresenter.uploadTrainInfo(params);
                    }
                } else {
                    // The ok button is labelled with the cancel text and only dismisses the
                    // loading dialog. The cancel button, labelled "location", dismisses it and
                    // starts location again.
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
                // A null fix or a server-error fix ends the commit with a retry message.
                loadingDialog.dismiss();
                ToastUtils.showShort("定位失败，请重试");
            }
        }
    };
}
