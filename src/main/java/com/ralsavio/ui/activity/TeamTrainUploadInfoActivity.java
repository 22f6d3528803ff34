/*
 * Collects training photos for one team, then uploads them and submits a training record. The user
 * fills a three-column grid whose first cell is a placeholder that opens the camera after a
 * permission check, and captured photos come back through onActivityResult and are appended after
 * it. Commit starts the location service, and once the listener has an address it sends one image
 * upload per photo through the presenter. onUploadImagesSuccess counts replies in index and, when
 * index reaches totalSize, builds the record parameters and submits them. Success deletes the
 * photo files and opens MainActivity, while either failure only closes the loading dialog.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.liji.imagezoom.util.ImageZoom;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TeamTrainUploadInfoActivity extends ABaseActivity implements TeamTrainUploadInfoConstract.TeamTrainUploadInfoView {
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.rlvPhotos1)
    RecyclerView rlvPhotos;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    private TeamTrainUploadInfoConstract.TeamTrainUploadInfoPresenter mPresenter;
    private AttendancePhotosUploadAdapter mPhotosAdapter;
    /**
     * Slot 0 always holds the camera placeholder and every later entry is a captured photo, so
     * photo counts are size() - 1 and photo indexes are offset by one throughout.
     */
    private List<SecurityStaff> photosStaffList;
    private List<Team> mSelectedTeamList;
    private Team mTeam;

    /**
     * Request code that ties the permission request in getPermissions to the branch in
     * onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 1001;
    /**
     * Tips text and button mode passed to CameraActivity by jumpToCamera. They are set just before
     * each camera launch.
     */
    private String mCurrentTips;
    private int mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
    /**
     * Results of the image uploads in this round, in the order their success callbacks arrived.
     * They are joined into the comma lists of the final submission.
     */
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();
    /**
     * Number of uploads expected in the current round, which is the photo count without the
     * placeholder. For example, a placeholder plus 3 photos gives 3.
     */
    private int totalSize;
    /**
     * Count of image uploads that have succeeded so far. It is reset when a commit starts its
     * uploads and when the final submission fails.
     */
    private int index;
    /**
     * Address string from the latest location fix. It is sent as the record's Address field.
     */
    private String address;
    /**
     * Intent extra key for a list of teams, read in initData.
     */
    public static final String TEAM_SELECTED = "UploadTeamTrainInfoActivity_TEAM_SELECTED";

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.team_upload_training_info));
        mHeader.setBackText(getString(R.string.back));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The team picked on the organization list. Its ID becomes the record's OrgID, and
            // when it is absent the stored user team id is used instead.
            mTeam = bundle.getParcelable(TeamTrainUploadOrgActivity.CUSTOMERTEAMS_INFO);
        }
        if (mPresenter == null) {
            mPresenter = new TeamTrainUploadInfoPresenter();
        }
        mPresenter.attachView(this);
        photosStaffList = new ArrayList<>();
        //初始化一张默认图片
        SecurityStaff defaultStaff = new SecurityStaff();
        defaultStaff.setResId(R.mipmap.ca_photo);
        photosStaffList.add(defaultStaff);
        mPhotosAdapter = new AttendancePhotosUploadAdapter(mContext);
        mPhotosAdapter.setDataList(photosStaffList);
        rlvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvPhotos.setAdapter(mPhotosAdapter);
        rlvPhotos.setNestedScrollingEnabled(false);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            mSelectedTeamList = b.getParcelableArrayList(TEAM_SELECTED);
        }
    }

    @Override
    public void initPresenter() {
    }

    private LocationService locationService;
    /**
     * Only the listener and options are set here. Locating begins when commit calls
     * locationService.start(), so fixes arrive only after a commit or a retry.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Unregistering and stopping here keeps fixes from reaching this screen while it is not
        // visible.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }
    /*****
     *
     * 定位结果回调
     *
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A missing fix or one with a server error type starts no upload; the loading dialog
            // is closed and the user told.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getLongitude());
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    // The size > 0 check is always true because the placeholder is present. The
                    // commit button already required at least one real photo.
                    if (photosStaffList != null && photosStaffList.size() > 0) {
                        //去掉默认图片

                        // Each commit is a new round, so nothing from a refused earlier round
                        // is counted.
                        index = 0;
                        uploadImageBeanList.clear();
                        // Starting at 1 skips the placeholder. For example, 3 list entries give
                        // totalSize 2, and files 1 and 2 are uploaded.
                        totalSize = photosStaffList.size() - 1;
                        for (int i = 1; i < photosStaffList.size(); i++) {
                            String imagePath = photosStaffList.get(i).getPath();
                            File file = new File(imagePath);
                            // Each photo is sent as its own JPEG multipart part under the form
                            // field "Filedata", together with the class id stored by the
                            // organization list. All requests are started without waiting for
                            // earlier ones, and completion is tracked only by the counter in
                            // onUploadImagesSuccess.
                            RequestBody rbImages = RequestBody.create(MediaType.parse("image/jpeg"), file);
                            MultipartBody.Part mPart = MultipartBody.Part.createFormData("Filedata", file.getName(), rbImages);
                            RequestBody classId = RequestBody.create(MediaType.parse("text/plain"), ValtelixUtils.getEncryptDataByMsg(Constants.TRAIN_CLASS_ID));
                            mPresenter.uploadImages(classId, mPart);
                        }
                    }
                }else{
                    //未定位到点
                    okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                    // The button roles are crossed. The OK button carries the cancel label and
                    // only closes the loading dialog. The cancel button carries the locate label
                    // and starts locating again, which calls back into this listener.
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

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isViewCanClicked(v)) {
                    // More than one entry means at least one photo beyond the placeholder. The
                    // loading dialog stays open until a submission or upload finishes, or until
                    // location fails.
                    if (photosStaffList != null && photosStaffList.size() > 1) {
                        loadingDialog.show(getString(R.string.common_committing));
                        locationService.start();

                    } else {
                        okDialog.setMsgText(getString(R.string.team_please_take_photo_first));
                        okDialog.setTitleBarVisible(false);
                        okDialog.setOkText(getString(R.string.common_i_known));
                        okDialog.show();
                    }

                }
            }
        });
        mPhotosAdapter.setCaputureClickListener(new AttendancePhotosUploadAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                // Position 0 is the placeholder, so it opens the camera, and any other cell opens
                // the zoom viewer.
                if (position == 0) {
                    mCurrentTips = getString(R.string.feedback_click_to_take_photo);
                    mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
                    getPermissions();
                } else {
                    // The viewer list leaves out the placeholder, so adapter position p maps to
                    // viewer index p - 1. For example, tapping the first photo at position 1 opens
                    // image 0.
                    List<String> imageList = new ArrayList<>();
                    for (int i = 1; i < photosStaffList.size(); i++) {
                        imageList.add("file://".concat(photosStaffList.get(i).getPath()));
                    }
                    ImageZoom.show(mContext, position - 1, imageList);
                }
            }
        });
        mPhotosAdapter.setRemoveClickListener(new AttendancePhotosUploadAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // The adapter shows this same list, so its position is also the list index.
                // Removal happens right away, with no confirmation.
                photosStaffList.remove(position);
                mPhotosAdapter.setDataList(photosStaffList);
                mPhotosAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 动态获取权限
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//大于6.0
            // On Android 6.0 and later, if any one of the five permissions is missing, all five
            // are requested together and the camera opens only from onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {//没有写文件、录音、相机、定位权限则动态获取
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
            } else {
                jumpToCamera();
            }
        } else {//小于6.0默认为有权限
            jumpToCamera();
        }
    }
    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, mCurrentTips);
        intent.putExtra(CameraActivity.CAMERA_STATE, mCurrentMode);
        // Request code 100 is not checked on return; onActivityResult reacts only to the result
        // code.
        startActivityForResult(intent, 100);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result carries the new photo as the "photoBean" extra, and it is appended
        // after the existing photos.
        if (resultCode == CameraActivity.STATE_CAPTURE){
            SecurityStaff staff = data.getParcelableExtra("photoBean");
            KLog.e("staff="+staff.toString());
            photosStaffList.add(staff);
            mPhotosAdapter.setDataList(photosStaffList);
            mPhotosAdapter.notifyDataSetChanged();
        }
        // Result code 103 comes back from the camera screen and only shows a hint about the camera
        // permission.
        if (resultCode == 103){
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Results are read in the order the permissions were requested: storage, audio,
            // camera, fine location, coarse location. Any single denial blocks the camera and
            // shows a hint to enable permissions in settings.
            int denied = 0;
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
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
                //定位权限
                int locationPermissionResult = grantResults[3];
                boolean locationPermissionGranted = locationPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!locationPermissionGranted) {
                    denied++;
                }
                //定位权限
                int coarseLocationPermissionResult = grantResults[4];
                boolean coarseLocationPermissionGranted = coarseLocationPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!coarseLocationPermissionGranted) {
                    denied++;
                }
                if (denied == 0) {
                    jumpToCamera();
                } else {
                    ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));
                }
            }
        }
    }
    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        try {
            // Each successful upload advances the "done/total" text in the loading dialog. For
            // example, with 3 photos it shows 1/3, then 2/3, then 3/3.
            index++;
            uploadImageBeanList.add(bean);
            KLog.e("totalSize=" + totalSize);
            loadingDialog.setText(index + "/" + totalSize);
            if (index == totalSize) {//这里表示所有数据都已经上传完毕,才可以提交数据进行保存
                //组装请求参数
                Map<String, String> params = new HashMap<>();
                params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The theme is the stored big class id, a colon, the current time as minutes, then
                // the stored big class name, with no separator before the name.
                String t = ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_ID)
                        + ":" + format.format(new Date())
                        + ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_NAME);
                params.put("Theme", t);
                params.put("Address", address);
                params.put("Remark", etRemark.getText().toString().trim());
                String SOrgID = "";
                if (mTeam!=null){
                    SOrgID = mTeam.getID();
                }else{
                    SOrgID = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID);
                }
                params.put("OrgID", SOrgID);

                // Each field list is built by appending the value and a comma, then the trailing
                // comma is cut off. For example, class ids A and B become "A,B", and an empty list
                // gives "".
                StringBuilder sbClassId =  new StringBuilder();
                StringBuilder sbSimagesUrl =  new StringBuilder();
                StringBuilder sbImagesUrl =  new StringBuilder();
                StringBuilder sbVideoUrl =  new StringBuilder();
                StringBuilder sbImagesType =  new StringBuilder();
                for (int i=0;i<uploadImageBeanList.size();i++) {
                    sbClassId.append(uploadImageBeanList.get(i).getClassId()+",");
                    sbSimagesUrl.append(uploadImageBeanList.get(i).getSurl()+",");
                    sbImagesUrl.append(uploadImageBeanList.get(i).getImageUrl()+",");
                    sbVideoUrl.append(uploadImageBeanList.get(i).getVideoUrl()+",");
                    sbImagesType.append(uploadImageBeanList.get(i).getImagesType()+",");
                }
                params.put("ClassID",sbClassId.length()>0?sbClassId.toString().substring(0,sbClassId.length()-1):"");
                params.put("SimagesUrl",sbSimagesUrl.length()>0?sbSimagesUrl.toString().substring(0,sbSimagesUrl.length()-1):"");
                params.put("ImagesUrl",sbImagesUrl.length()>0?sbImagesUrl.toString().substring(0,sbImagesUrl.length()-1):"");
                params.put("VideoUrl",sbVideoUrl.length()>0?sbVideoUrl.toString().substring(0,sbVideoUrl.length()-1):"");
                params.put("ImagesType",sbImagesType.length()>0?sbImagesType.toString().substring(0,sbImagesType.length()-1):"");

                for (Map.Entry<String,String> entry:params.entrySet()){
                    KLog.e(entry.getKey()+" = "+entry.getValue());

                }
                // The record is submitted once, only after every image upload has succeeded. Its
                // reply arrives in onUploadTrainInfoSuccess or onUploadTrainInfoFailed.
                mPresenter.uploadTrainInfo(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadImagesFailed(String msg) {
        // The counters are left as they are. The next commit resets them before uploading again.
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
        KLog.e(msg);
    }

    @Override
    public void onUploadTrainInfoSuccess(UploadTrainBean trainBean) {
        KLog.e("onUploadTrainInfoSuccess_id="+trainBean.getID()+";theme="+trainBean.getTheme());
        uploadSuccss();
    }

    @Override
    public void onUploadTrainInfoFailed(String msg) {
        // The photos stay in the grid, so the user can commit again, and the round starts from
        // zero.
        index = 0;
        totalSize = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * 上传成功
     */
    private void uploadSuccss() {
        try {
            // Photo files are deleted only after the record is accepted. The placeholder has no
            // path set, so the empty-path check skips it.
            for (SecurityStaff photo : photosStaffList) {
                KLog.e("uploadSuccess="+photo.getPath());
                if (!TextUtils.isEmpty(photo.getPath())) {
                    FileUtil.deleteFile(photo.getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
        ToastUtils.showShort("工作影像已提交成功！");
        // The activity opens MainActivity and finishes rather than returning a result to the
        // organization list.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_teamtrain_uploadinfo;
    }

}
