/*
 * Collects one training record, made of a theme, a remark, photos grouped by categories the
 * presenter supplies and at most one recorded video, and submits it. initData attaches the
 * presenter and asks for the categories, and onGetCategorySuccess builds one photo grid per
 * category. Camera results land in the grid tapped last or in mVideoPath. The commit button checks
 * the input and starts location, and mListener uploads each file. Each upload result goes to
 * onUploadImagesSuccess, and the last expected one triggers the combined record upload, whose
 * success deletes the local files and returns to MainActivity.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.ralsavio.adapter.AttendancePhotosUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.Team;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IUploadTeamInfoConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.UploadTeamInfoPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;
import com.liji.imagezoom.util.ImageZoom;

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
 * 上传班组训练信息 activity
 */
public class UploadTeamTrainInfoActivity extends ABaseActivity implements IUploadTeamInfoConstract.IUploadTeamInfoView {
    /**
     * Extra key under which the caller passes a parcelable list of Team; initData reads it into
     * mSelectedTeamList, which stays null when the intent has no extras.
     */
    public static final String TEAM_SELECTED = "UploadTeamTrainInfoActivity_TEAM_SELECTED";

    /**
     * Request code passed by getPermissions; onRequestPermissionsResult ignores results that carry
     * any other code.
     */
    private final int GET_PERMISSION_REQUEST = 1001;                                    //用于获取拍照需要的权限
    /**
     * Request code for VideoPlayActivity; onActivityResult reloads the video only when this code
     * arrives together with VideoPlayActivity.RESULT_VIDEO_PLAY.
     */
    private final int GET_VIDEO_PLAY_REQUEST = 1002;                                    //用于获取视频播放后回传的状态

    @BindView(R.id.etTheme)
    EditText etTheme;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    @BindView(R.id.llDynamicPhotos)
    LinearLayout llDynamicPhotos;
    @BindView(R.id.vvVideoPre)
    VideoView vvVideoPre;
    @BindView(R.id.llVideoRemove)
    LinearLayout llVideoRemove;
    @BindView(R.id.rlPlayContainer)
    RelativeLayout rlPlay;
    @BindView(R.id.rlVideo)
    RelativeLayout rlVideo;

    private int index;                                          //当前已上传的文件数
    /**
     * Both counters are reset to 0 when each upload round starts and when the record upload fails.
     * Worked example: two category lists of sizes 3 and 2 (each including its placeholder) plus a
     * video give 2 + 1 + 1 = 4.
     */
    private int dyTotalSiez;                                    //需要上传的文件总数

    private IUploadTeamInfoConstract.IUploadTeamInfoPresenter mPresenter;

    private List<Team> mSelectedTeamList;                       //班组列表
    private String address;                                     //上传训练信息需要的地理位置
    /**
     * Gets one UploadImageBean per successful file upload, in arrival order; onUploadImagesSuccess
     * joins its fields into comma-separated request parameters.
     */
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();          //图片情况列表（用于上传班组训情况的时候需要的数据）

    private LocationManager lm;                                 // 地图服务管理
    private LocationService locationService;


    private String mCurrentTips;                                                                        //拍摄界面要显示的提示文字
    /**
     * Set to the capture-only state by grid taps and to the recorder-only state by rlVideo, then
     * passed to CameraActivity as CAMERA_STATE.
     */
    private int mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;                                   //跳转Camera的模式
    private LayoutInflater inflater;
    private MediaPlayer mMediaPlayer;                                                                   //视频播放
    /**
     * Set by a grid's capture listener before the camera opens, so a returned photo goes into that
     * category's list; while it is null a returned photo is not stored.
     */
    private Category mCurrentCategory;                                                                  //当前点击的上传类型

    /**
     * Every list holds a placeholder at index 0 (only a resource id, shown as the camera tile) and
     * real photos from index 1. That is why uploads and previews start at 1 and why "has a photo"
     * means size > 1.
     */
    private Map<Category, List<SecurityStaff>> mCategoryListMap = new HashMap<>();                      //map集合每一个list集合对应的数据
    /**
     * Same keys as mCategoryListMap; both maps are cleared and filled together in
     * onGetCategorySuccess, and setPhoto reads from both.
     */
    private Map<Category, AttendancePhotosUploadAdapter> mAdapterMap = new HashMap<>();                 //每一个type的Adapter
    /**
     * Null or empty means no video. Removal sets it to "", and while it is non-empty rlVideo
     * refuses to record another one.
     */
    private String mVideoPath;                                                                          //视频path

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_upload_team_train_info;
    }

    @Override
    public void initData() {
        // Used by onGetCategorySuccess to inflate one RecyclerView per category.
        inflater = LayoutInflater.from(mContext);
        mHeader.setTitleText(getString(R.string.team_upload_training_info));
        mHeader.setBackText(getString(R.string.back));

        // Keeps an existing presenter instead of creating a second one if initData runs again.
        if (mPresenter == null) {
            mPresenter = new UploadTeamInfoPresenter();
        }
        mPresenter.attachView(this);

        // Asks for the photo categories with the fixed code "20"; the reply arrives in
        // onGetCategorySuccess or onGetCategoryFailed.
        mPresenter.requestCategory("20");

        // The player area stays hidden until onActivityResult receives a recorded video.
        rlPlay.setVisibility(View.GONE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            mSelectedTeamList = b.getParcelableArrayList(TEAM_SELECTED);
        }

    }

    @Override
    public void initPresenter() {

    }

    /**
     * 注册定位监听
     */
    @Override
    protected void onStart() {
        super.onStart();
        // -----------location config ------------
        locationService = ((AppApplication) getApplication()).locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例
        //注册监听
        locationService.registerListener(mListener);
        // Reapplies the default client option on every onStart before the commit button calls
        // start.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    /**
     * 百度定位监听
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Uploading starts here, not from the commit button. The button only starts location,
            // and a fix with a non-empty address uploads every photo and the video. That address
            // is later sent as "Address". A missing or server-error fix closes the loading dialog.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getAddrStr());
                // An empty address uploads nothing and shows a dialog instead; its cancel button,
                // labelled as the location action, is the one that retries.
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    // Each commit is a new round: nothing from a refused earlier round is counted.
                    index = 0;
                    dyTotalSiez = 0;
                    uploadImageBeanList.clear();
                    Iterator<Map.Entry<Category, List<SecurityStaff>>> iterator = mCategoryListMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Category, List<SecurityStaff>> entry = iterator.next();
                        Category keyCategory = entry.getKey();
                        List<SecurityStaff> staffList = entry.getValue();
                        if (staffList != null && staffList.size() > 0) {
                            // Subtracts one for the placeholder at index 0; a list holding only
                            // the placeholder adds 0.
                            dyTotalSiez += staffList.size() - 1;
                            // Starts at 1 to skip the placeholder, which has no file path.
                            for (int i = 1; i < staffList.size(); i++) {
                                String imagePath = staffList.get(i).getPath();
                                File file = new File(imagePath);
                                // Each photo goes out as its own presenter call: a multipart
                                // "Filedata" part plus the category ID as plain text. Every result
                                // then arrives in onUploadImagesSuccess or onUploadImagesFailed.
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                                RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), keyCategory.getID());
                                mPresenter.uploadImages(categoryId, body);
                            }
                        }
                    }
                    // The video counts as one more expected result and goes through the same
                    // upload call, with "0" in place of a category ID.
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        dyTotalSiez += 1;
                        File file = new File(mVideoPath);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), "0");
                        mPresenter.uploadImages(categoryId, body);
                    }
                } else {
                    // The button texts are set crosswise below: the OK button shows the cancel
                    // label and only closes the loading dialog, while the cancel button shows the
                    // location label and restarts location.
                    okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                    okCancelDialog.setTitleBarVisible(false);
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            // The retry runs only when the GPS provider is enabled; otherwise only
                            // a toast is shown.
                            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            // 判断GPS模块是否开启
                            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                            if (ok) {
                                locationService.start();
                            } else {
                                ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
                            }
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
                // Reached for a null fix or a server-error fix type; nothing is uploaded for this
                // commit.
                loadingDialog.dismiss();
                ToastUtils.showShort("定位失败，请重试");
            }
        }
    };


    @Override
    protected void onStop() {
        // Matches the registration in onStart; stopping the service also ends any location request
        // a commit has started.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    @Override
    public void setListener() {
        llVideoRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除文件
                if (!TextUtils.isEmpty(mVideoPath)) {
                    //1.删除本地视频
                    try {
                        // A deletion failure is only printed; the path is still cleared below.
                        FileUtil.deleteFile(mVideoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //2.停止并释放播放器
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    // An empty path means no video again: commit then needs a photo, and rlVideo
                    // allows a new recording.
                    mVideoPath = "";
                    rlPlay.setVisibility(View.GONE);
                }
            }
        });

        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isViewCanClicked(v)) {
                    // The trimmed theme must be non-empty before anything else is checked.
                    if (!TextUtils.isEmpty(etTheme.getText().toString().trim())) {
                        if (mCategoryListMap == null || mCategoryListMap.size() < 0) {
                            ToastUtils.showShort("未获取到照片上传类型，请退出界面重进");
                        } else {
                            // Becomes true when any category list holds more than its placeholder.
                            boolean hasPhoto = false;
                            Iterator<Map.Entry<Category, List<SecurityStaff>>> iterator = mCategoryListMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<Category, List<SecurityStaff>> entry = iterator.next();
                                List<SecurityStaff> securityStaffs = entry.getValue();
                                if (securityStaffs != null && securityStaffs.size() > 1) {
                                    hasPhoto = true;
                                }
                            }
                            // A commit needs at least one photo or the video.
                            if (!hasPhoto && TextUtils.isEmpty(mVideoPath)) {
                                okDialog.setMsgText(getString(R.string.team_please_take_viedo_or_photo_first));
                                okDialog.setTitleBarVisible(false);
                                okDialog.setOkText(getString(R.string.common_i_known));
                                okDialog.show();
                            } else {
                                // The loading dialog stays open across location and all uploads.
                                // onUploadImagesSuccess writes progress into it, and failure paths
                                // or uploadSuccss close it.
                                loadingDialog.show(getString(R.string.common_committing));
                                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                // 判断GPS模块是否开启
                                boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (ok) {
                                    locationService.start();// 开启定位服务
                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
                                }
                            }
                        }
                    } else {
                        okDialog.setMsgText(getString(R.string.team_please_input_theme_of_trainning));
                        okDialog.setTitleBarVisible(false);
                        okDialog.setOkText(getString(R.string.common_i_known));
                        okDialog.show();
                    }
                }
            }
        });

        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one video is kept; a second tap while one exists shows a message instead of
                // opening the camera.
                if (!TextUtils.isEmpty(mVideoPath)) {
                    okDialog.setMsgText(getString(R.string.team_video_max_2));
                    okDialog.setTitleBarVisible(false);
                    okDialog.setOkText(getString(R.string.common_i_known));
                    okDialog.show();
                } else {
                    mCurrentTips = getString(R.string.common_long_press_to_take_video);
                    mCurrentMode = JCameraView.BUTTON_STATE_ONLY_RECORDER;
                    getPermissions();
                }
            }
        });

        rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player returns RESULT_VIDEO_PLAY with a path, which onActivityResult takes
                // as the new mVideoPath.
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra(VideoPlayActivity.VIDEO_PATH, mVideoPath);
                startActivityForResult(intent, GET_VIDEO_PLAY_REQUEST);
            }
        });
    }

    /**
     * 获取权限
     */
    private void getPermissions() {
        // 判断当前系统是不是Android6.0  如果是就需要申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any of the five permissions is missing, all five are requested in this fixed
            // order. onRequestPermissionsResult reads grantResults by these positions 0 to 4, so
            // the two lists must keep the same order.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
            } else {
                jumpToCamera();
            }
        } else {
            // Below Android 6.0 there are no runtime permissions to request, so the camera opens
            // directly.
            jumpToCamera();
        }
    }

    /**
     * 跳转到拍照界面
     */
    private void jumpToCamera() {
        // Tips and mode come from the fields set just before by the grid or video click.
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, mCurrentTips);
        intent.putExtra(CameraActivity.CAMERA_STATE, mCurrentMode);
        // Results from this request code 100 are handled by their result code in
        // onActivityResult's else branch, not by the request code.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the player: the path is taken from the result, and playback restarts
        // after 200 ms on a Handler of the calling thread's looper.
        if (requestCode == GET_VIDEO_PLAY_REQUEST && resultCode == VideoPlayActivity.RESULT_VIDEO_PLAY) {
            mVideoPath = data.getStringExtra(VideoPlayActivity.VIDEO_PATH);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(mVideoPath);
                }
            }, 200);
        } else {
            // Any other request, the camera one included, is dispatched by result code:
            // STATE_CAPTURE adds a photo, STATE_RECORDER sets the video, and 103 shows the
            // camera-permission toast.
            if (resultCode == CameraActivity.STATE_CAPTURE) {
                //添加照片 && 设置照片
                SecurityStaff staff = data.getParcelableExtra("photoBean");
                KLog.e("staff=" + staff.toString());
                if (mCurrentCategory != null) {
                    List<SecurityStaff> securityStaffs = mCategoryListMap.get(mCurrentCategory);
                    AttendancePhotosUploadAdapter adapter = mAdapterMap.get(mCurrentCategory);
                    // The photo is appended after the placeholder and earlier photos, to the same
                    // list the adapter and the uploader read.
                    securityStaffs.add(staff);
                    adapter.setDataList(securityStaffs);
                    adapter.notifyDataSetChanged();
                }
            }
            if (resultCode == CameraActivity.STATE_RECORDER) {
                //播放并且显示视频
                rlPlay.setVisibility(View.VISIBLE);
                SecurityStaff staff = data.getParcelableExtra("photoBean");
                mVideoPath = staff.getVideoPath();
                playVideo(staff.getVideoPath());
            }
            if (resultCode == 103) {
                ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return to the foreground with a video present, playback is restarted after 200
        // ms.
        if (!TextUtils.isEmpty(mVideoPath)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(mVideoPath);
                }
            }, 200);
        }
    }

    /**
     * 播放
     */
    private void playVideo(String url) {
        // Runs on a new thread so that the synchronous prepare below does not block the caller.
        // Exceptions are only printed, which leaves the preview empty.
        new Thread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                try {
                    // One player instance is reused: it is created the first time and reset
                    // otherwise, since MediaPlayer accepts a new data source only in its idle
                    // state.
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                    } else {
                        mMediaPlayer.reset();
                    }
                    mMediaPlayer.setDataSource(url);
                    //给mediaPlayer设置显示 surfaceholder
                    mMediaPlayer.setSurface(vvVideoPre.getHolder().getSurface());
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    // Playback begins from the prepared callback, after prepare returns, and loops
                    // until the player is stopped or released.
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mMediaPlayer.start();
                        }
                    });
                    mMediaPlayer.setLooping(true);
                    //同步准备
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
        // Releases the shared player when the activity is destroyed, stopping it first if it is
        // playing.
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
            // Counts denials over the five results, read by the positions fixed in getPermissions;
            // the camera opens only when the count is 0.
            int denied = 0;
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
                //定位权限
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

                if (denied == 0) {
                    jumpToCamera();
                } else {
                    // Any single denial shows this toast, which points the user to the settings.
                    ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));
                }
            }
        }
    }

    /**
     * 上传图片成功
     *
     * @param bean
     */
    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        try {
            // Each success adds one to the count and stores the bean, and the dialog shows the
            // progress as "index/total", for example "2/4".
            index = index + 1;
            uploadImageBeanList.add(bean);
            KLog.e("dyTotalSiez=" + dyTotalSiez);
            loadingDialog.setText(index + "/" + dyTotalSiez);
            // The record is sent only when the last expected upload succeeds. With dyTotalSiez 4,
            // the fourth success builds the parameters, and the three earlier ones only update
            // progress.
            if (index == dyTotalSiez) {

                Map<String, String> params = new HashMap<>();
                // userID and OrgID go through ValtelixUtils.getEncryptDataByMsg. Theme and Remark are
                // trimmed.
                params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                params.put("Theme", etTheme.getText().toString().trim());
                params.put("Address", address);
                params.put("Remark", etRemark.getText().toString().trim());
                //添加另外的参数
                params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
                // Each field is a comma-joined list in uploadImageBeanList order, so the i-th
                // entry of every field belongs to the same uploaded file.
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
                // The substring drops the trailing comma, and an empty builder gives "". Worked
                // example: class IDs a and b build "a,b," and are sent as "a,b".
                params.put("ClassID", sbClassId.length() > 0 ? sbClassId.toString().substring(0, sbClassId.length() - 1) : "");
                params.put("SimagesUrl", sbSimagesUrl.length() > 0 ? sbSimagesUrl.toString().substring(0, sbSimagesUrl.length() - 1) : "");
                params.put("ImagesUrl", sbImagesUrl.length() > 0 ? sbImagesUrl.toString().substring(0, sbImagesUrl.length() - 1) : "");
                params.put("VideoUrl", sbVideoUrl.length() > 0 ? sbVideoUrl.toString().substring(0, sbVideoUrl.length() - 1) : "");
                params.put("ImagesType", sbImagesType.length() > 0 ? sbImagesType.toString().substring(0, sbImagesType.length() - 1) : "");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    KLog.e(entry.getKey() + " = " + entry.getValue());
                }

                // The presenter replies through onUploadTrainInfoSuccess or
                // onUploadTrainInfoFailed.
                mPresenter.uploadTrainInfo(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片失败
     *
     * @param msg
     */
    @Override
    public void onUploadImagesFailed(String msg) {
        // Only the loading dialog is closed. index, dyTotalSiez and the collected results are
        // reset when the next commit starts its uploads.
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
        KLog.e(msg);
    }

    /**
     * 上传班组训练信息成功
     *
     * @param trainBean
     */
    @Override
    public void onUploadTrainInfoSuccess(UploadTrainBean trainBean) {
        KLog.e("onUploadTrainInfoSuccess_id=" + trainBean.getID() + ";theme=" + trainBean.getTheme());
        // Files are deleted and the screen is left only after the record upload succeeds.
        uploadSuccss();
    }

    /**
     * 上传班组训信息失败
     *
     * @param msg
     */
    @Override
    public void onUploadTrainInfoFailed(String msg) {
        // Clears the round so the next commit counts from zero and does not resend old results.
        index = 0;
        dyTotalSiez = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * 上传成功之后删除本地文件
     */
    private void uploadSuccss() {
        try {
            // Deletes every local photo file. Lists holding only the placeholder are skipped, and
            // the placeholder itself has no path, so the empty check passes over it.
            Iterator<Map.Entry<Category, List<SecurityStaff>>> iterator = mCategoryListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Category, List<SecurityStaff>> entry = iterator.next();
                List<SecurityStaff> securityStaffs = entry.getValue();
                if (securityStaffs != null && securityStaffs.size() > 1) {
                    for (SecurityStaff photo : securityStaffs) {
                        KLog.e("uploadSuccess=" + photo.getPath());
                        // Each file's deletion is tried on its own, so one failure does not stop
                        // the remaining deletions.
                        try {
                            if (!TextUtils.isEmpty(photo.getPath())) {
                                FileUtil.deleteFile(photo.getPath());
                            }
                        } catch (Exception e) {
                            KLog.e(e);
                        }
                    }
                }
            }
            // The video file is deleted after the photos; an exception here is caught by the outer
            // try, and the screen still closes.
            if (!TextUtils.isEmpty(mVideoPath)) {
                FileUtil.deleteFile(mVideoPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadingDialog.dismiss();
        ToastUtils.showShort("训练信息已提交成功！");

        // Opens MainActivity and finishes this screen, so the photos and the video are not kept
        // after a successful submit.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /**
     * 返回得到的上传类型
     *
     * @param categoryList
     */
    @Override
    public void onGetCategorySuccess(List<Category> categoryList) {
        // A null or empty reply leaves the existing grids unchanged.
        if (categoryList != null && categoryList.size() > 0) {
            // Rebuilds from scratch: old grid views and both maps are cleared, so photos taken
            // before this reply are no longer uploaded.
            llDynamicPhotos.removeAllViews();
            mCategoryListMap.clear();
            mAdapterMap.clear();
            for (final Category category : categoryList) {
                // Inflated without a parent and added to llDynamicPhotos below, one grid per
                // category in list order.
                RecyclerView view = (RecyclerView) inflater.inflate(R.layout.item_recyclerview, null);
                final List<SecurityStaff> list = new ArrayList<>();
                mCategoryListMap.put(category, list);
                //每个图片类型的adapter
                AttendancePhotosUploadAdapter adapter = new AttendancePhotosUploadAdapter(mContext);
                mAdapterMap.put(category, adapter);
                // Must run after both maps hold this category, because setPhoto reads the list and
                // adapter from them.
                setPhoto(view, category);
                llDynamicPhotos.addView(view);
            }
        }
    }


    /**
     * 设置照片数据
     *
     * @param rlvDyphotos
     */
    private void setPhoto(RecyclerView rlvDyphotos, final Category category) {
        //设置固定的照片布置
        final List<SecurityStaff> photos = mCategoryListMap.get(category);
        final AttendancePhotosUploadAdapter adapter = mAdapterMap.get(category);
        // The placeholder carries only the camera icon resource and no path; it keeps index 0 in
        // every list.
        SecurityStaff defaultStaff = new SecurityStaff();
        defaultStaff.setResId(R.mipmap.ca_photo);
        photos.add(defaultStaff);
        adapter.setDataList(photos);
        adapter.setCategory(category);
        // Each category shows its photos in a three-column grid.
        rlvDyphotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvDyphotos.setAdapter(adapter);
        rlvDyphotos.setNestedScrollingEnabled(false);

        adapter.setCaputureClickListener(new AttendancePhotosUploadAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                // The category is recorded before the camera opens, so onActivityResult adds the
                // photo to this grid.
                mCurrentCategory = category;
                // Position 0 is the placeholder and opens the camera; any other position previews
                // the photos.
                if (position == 0) {
                    mCurrentTips = getString(R.string.feedback_click_to_take_photo);
                    mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
                    getPermissions();
                } else {
                    List<String> imageList = new ArrayList<String>();
                    // The preview list leaves out the placeholder, so the index shifts by one:
                    // tapping position 3 opens image 2.
                    for (int i = 1; i < photos.size(); i++) {
                        imageList.add("file://".concat(photos.get(i).getPath()));
                    }
                    ImageZoom.show(mContext, position - 1, imageList);
                }
            }
        });

        adapter.setRemoveClickListener(new AttendancePhotosUploadAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // The list is the same one held in mCategoryListMap, so a removed photo is also
                // left out of the next upload; its file stays on disk.
                photos.remove(position);
                adapter.setDataList(photos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 返回照片类型失败
     *
     * @param msg
     */
    @Override
    public void onGetCategoryFailed(String msg) {
        // No grids are built on failure, so a commit finds no photos and needs a video.
        ToastUtils.showShort(msg);
    }
}
