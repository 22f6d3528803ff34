/*
 * Collects photos for a temporary-staff attendance record and submits them with the device address
 * and a remark. Photos come back from CameraActivity and are appended behind a camera-icon
 * placeholder put at index 0 of photosStaffList, which feeds the three-column grid. Commit starts
 * the location service, and the next non-empty address in the location listener uploads each photo
 * as its own multipart request. The presenter reports each upload to onUploadImagesSuccess, which
 * counts them in index against totalSize; once all have arrived it sends the record through
 * uploadTemporaryInfo, and success deletes the local files and returns to MainActivity.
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
import com.ralsavio.constracts.SubmitTemporaryInfoConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.SubmitTemporaryInfoPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;
import com.liji.imagezoom.util.ImageZoom;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SubmitTemporaryInfoActivity extends ABaseActivity implements SubmitTemporaryInfoConstract.SubmitTemporaryInfoView {
    @BindView(R.id.rlvPhotos1)
    RecyclerView rlvPhotos;
    @BindView(R.id.etRemark)
    EditText   etRemark;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    /**
     * Extra key under which the caller passes the selected teams; initData reads it as a
     * Parcelable list into mSelectedTeamList.
     */
    public static final String TEAM_SELECTED="UploadTeamTrainInfoActivity_TEAM_SELECTED";
    private AttendancePhotosUploadAdapter          mPhotosAdapter;
    /**
     * Index 0 holds the placeholder, which has only a resource id; entries from index 1 on are
     * captured photos with file paths, so size() > 1 means at least one photo has been taken.
     */
    private List<SecurityStaff>                    photosStaffList;
    private List<Team> mSelectedTeamList;
    private SubmitTemporaryInfoConstract.SubmitTemporaryInfoPresenter mPresenter;

    /**
     * totalSize and index track one submission round: totalSize is the number of photos sent and
     * index the number of successful upload callbacks so far, while uploadImageBeanList collects
     * those results in arrival order.
     */
    private int totalSize;
    private int index;
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<UploadImageBean>();

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_temporary_uploadinfo;
    }

    @Override
    public void initData() {
        mHeader.setTitleText("临保拍照考勤");
        mHeader.setBackText(getString(R.string.back));//返回

        // The presenter is created once and attached to this activity, so upload results come back
        // through the SubmitTemporaryInfoView callbacks below.
        if (mPresenter == null) {
            mPresenter = new SubmitTemporaryInfoPresenter();
        }
        mPresenter.attachView(this);

        photosStaffList = new ArrayList<>();
        //添加默认拍照staff到photosList
        SecurityStaff photoStaff = new SecurityStaff();
        photoStaff.setResId(R.mipmap.ca_photo);
        photosStaffList.add(photoStaff);
        mPhotosAdapter = new AttendancePhotosUploadAdapter(mContext);
        mPhotosAdapter.setDataList(photosStaffList);
        rlvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));//列表3列
        rlvPhotos.setAdapter(mPhotosAdapter);
        rlvPhotos.setNestedScrollingEnabled(false);

        //提示
        okDialog.setMsgText("请提交临保人员照片");
        okDialog.setTitleBarVisible(false);
        okDialog.setOkText(getString(R.string.common_i_known));//我知道了
        // The prompt is shown every time the screen opens, before any photo is taken.
        okDialog.show();

        // A missing extras bundle leaves mSelectedTeamList null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mSelectedTeamList = bundle.getParcelableArrayList(TEAM_SELECTED);
        }
    }

    /**
     * Taken from the application object in onStart; onStop and the commit button use it, so
     * onStart must run before them, which the activity lifecycle ensures.
     */
    private LocationService locationService;
    @Override
    protected void onStart() {
        super.onStart();
        //获得locationService实例
        locationService = ((AppApplication) getApplication()).locationService;
        //设置定位回调监听
        locationService.registerListener(mListener);
        //设置定位参数
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }
    @Override
    protected void onStop() {
        // Unregistering here pairs with registering in onStart, so only a visible activity
        // receives location callbacks.
        locationService.unregisterListener(mListener);//注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }
    /**
     * Last non-empty address from the listener; onUploadImagesSuccess sends it as the Address
     * field.
     */
    private String address;
    /**
     * Location callbacks drive the upload: in this class location is started only by the commit
     * button or the retry dialog, and each non-empty address starts a full upload round for the
     * current photos.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix or a server-error fix is ignored without closing the loading dialog, so
            // the commit keeps waiting for a later callback.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            KLog.e("AddrStr=" + bdLocation.getAddrStr());

            if (!StringUtils.isEmpty(bdLocation.getAddrStr())) {
                address=bdLocation.getAddrStr();
                if (photosStaffList != null && photosStaffList.size() > 0) {
                    // The placeholder is left out of the count. For example, 3 photos plus the
                    // placeholder give size 4, so totalSize is 3.
                    index = 0;
                    // Resetting the counters and the result list here means a repeated fix or a
                    // second commit starts the count afresh instead of adding to an older round.
                    uploadImageBeanList.clear();
                    totalSize = photosStaffList.size() - 1;
                    // The loop starts at 1 to skip the placeholder and starts every request
                    // without waiting for earlier ones; results arrive through
                    // onUploadImagesSuccess or onUploadImagesFailed.
                    for (int i = 1; i < photosStaffList.size(); i++) {
                        String imagePath = photosStaffList.get(i).getPath();
                        File file=new File(imagePath);
                        // Each photo file goes as a JPEG form part named Filedata under its own
                        // file name, together with a plain-text category value of 0.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        MultipartBody.Part body =  MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
                        RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), "0");

                        mPresenter.uploadImages(categoryId,body);
                    }
                }
            }else{
                // With no address text, a dialog offers a retry: the button labelled with the
                // location string is wired to the cancel listener, which closes the loading dialog
                // and starts location again, while the button labelled cancel is wired to the OK
                // listener and only closes the loading dialog.
                okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                okCancelDialog.setTitleBarVisible(false);
                okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                    @Override
                    public void onClickCancel() {
                        loadingDialog.dismiss();
                        //继续定位
                        locationService.start();
                    }
                });
                okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
                    @Override
                    public void onClickOk() {
                        loadingDialog.dismiss();
                    }
                });
                okCancelDialog.setOkText(getString(R.string.common_cancel));//取消
                okCancelDialog.setCancelText(getString(R.string.common_location));//定位
                okCancelDialog.show();
            }
        }
    };

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        // Commit needs at least one photo besides the placeholder and proceeds only when
        // Utils.isViewCanClicked accepts the view; it shows the loading dialog and starts
        // location, and the upload itself begins in mListener once an address arrives.
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isViewCanClicked(v)) {
                    if (photosStaffList != null && photosStaffList.size() > 1) {
                        loadingDialog.show(getString(R.string.common_committing));//提交中...
                        //开始定位
                        locationService.start();
                    } else {
                        okDialog.setMsgText(getString(R.string.team_please_take_photo_first));
                        okDialog.setTitleBarVisible(false);
                        okDialog.setOkText(getString(R.string.common_i_known));//我知道了
                        okDialog.show();
                    }
                }
            }
        });
        mPhotosAdapter.setCaputureClickListener(new AttendancePhotosUploadAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                // Position 0 is the placeholder and opens the camera after the permission check;
                // any other position previews the photos.
                if (position == 0) {
                    mCurrentTips = getString(R.string.feedback_click_to_take_photo);//点击拍照
                    mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
                    getPermissions();
                } else {
                    List<String> imageList = new ArrayList<String>();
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
                // The position comes from the adapter and indexes photosStaffList directly; the
                // same list object is then handed back to the adapter and redrawn.
                photosStaffList.remove(position);
                mPhotosAdapter.setDataList(photosStaffList);
                mPhotosAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Request code shared by requestPermissions in getPermissions and the check in
     * onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 1001;
    private String                                 mCurrentTips;
    /**
     * Tip text and button mode passed to CameraActivity; the placeholder tap sets both before
     * asking for permissions.
     */
    private int                                    mCurrentMode   = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
    /**
     * From Android 6.0 (API 23) the five permissions are checked at run time and all five must be
     * granted to open the camera; otherwise all five are requested together and
     * onRequestPermissionsResult decides. Earlier versions go straight to the camera.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int record = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int accessLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (write == PackageManager.PERMISSION_GRANTED && record == PackageManager.PERMISSION_GRANTED && camera == PackageManager.PERMISSION_GRANTED && accessLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED) {
                jumpToCamera();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
            }
        } else {
            jumpToCamera();
        }
    }
    /**
     * Request code 100 is passed, but onActivityResult branches on the result code alone.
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
        // A capture result carries the new photo under photoBean; it is appended after the
        // placeholder and the existing photos, so it shows last in the grid.
        if (resultCode == CameraActivity.STATE_CAPTURE) {
            SecurityStaff photoStaff = data.getParcelableExtra("photoBean");
            KLog.e("staff=" + photoStaff.toString());
            photosStaffList.add(photoStaff);
            mPhotosAdapter.setDataList(photosStaffList);
            mPhotosAdapter.notifyDataSetChanged();
        }
        // Result code 103 from the camera screen only shows a toast asking to check the camera
        // permission; no photo is added.
        if (resultCode == 103) {
            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are read by position in the order requested in getPermissions: storage, audio,
        // camera, fine location, coarse location. The camera opens only when all five are granted;
        // for example, a denied audio permission alone makes denied 1 and shows the settings
        // toast.
        if (requestCode == GET_PERMISSION_REQUEST) {
            int denied = 0;
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;// 读写存储权限
                if (!writeGranted) {
                    denied++;
                }
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;// 录音权限
                if (!recordPermissionGranted) {
                    denied++;
                }
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;// 照相权限
                if (!cameraPermissionGranted) {
                    denied++;
                }
                int locationPermissionResult = grantResults[3];
                boolean locationPermissionGranted = locationPermissionResult == PackageManager.PERMISSION_GRANTED;// 定位权限
                if (!locationPermissionGranted) {
                    denied++;
                }
                int coarseLocationPermissionResult = grantResults[4];
                boolean coarseLocationPermissionGranted = coarseLocationPermissionResult == PackageManager.PERMISSION_GRANTED;// 定位权限
                if (!coarseLocationPermissionGranted) {
                    denied++;
                }
                if (denied == 0) {
                    jumpToCamera();
                } else {
                    ToastUtils.showShort(getString(R.string.common_please_go_setting_open_permission));//请到设置中开启权限
                }
            }
        }
    }

    @Override
    public void onUploadImagesSuccess(UploadImageBean uploadImageBean) {
        try {
            // Each successful upload advances the progress shown in the loading dialog, for
            // example 2/3 after two of three photos.
            index++;
            uploadImageBeanList.add(uploadImageBean);
            KLog.e("totalSize=" + totalSize);
            loadingDialog.setText(index + "/" + totalSize);
            // The record is sent only when the count reaches totalSize, so a round with a failed
            // upload never sends it.
            if (index == totalSize) {
                Map<String, String> map = new HashMap<String, String>();

                map.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));//人员id
                map.put("Address", address);
                map.put("Remark", etRemark.getText().toString().trim());
                map.put("TemporaryID", ValtelixUtils.getEncryptDataByMsg(Constants.TEMP_ID));
                //拼接imagesURL
                StringBuilder sbImagesUrl = new StringBuilder();
                // URLs are joined in the order the uploads succeeded, which can differ from grid
                // order; with URLs a and b the builder holds a,b, and the trailing comma is cut
                // off to give a,b. An empty builder yields an empty string.
                for (int i = 0; i < uploadImageBeanList.size(); i++) {
                    sbImagesUrl.append(uploadImageBeanList.get(i).getImageUrl()).append(",");
                }
                map.put("ImagesUrl",(sbImagesUrl.length() > 0) ? sbImagesUrl.toString().substring(0, sbImagesUrl.length() - 1) : "");

                // HashMap iteration order is unspecified, so these log lines need not follow
                // insertion order.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    KLog.e(entry.getKey() + " = " + entry.getValue());
                }

                mPresenter.uploadTemporaryInfo(map);//上传数据
            }
        } catch (Exception e) {
            // An exception while building or sending the record is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadImagesFailed(String result) {
        // A failed image upload closes the loading dialog and shows the message; index is not
        // reset here, but the next location fix resets it before uploading again.
        loadingDialog.dismiss();
        ToastUtils.showShort(result);
        KLog.e(result);
    }

    @Override
    public void onUploadTemporaryInfoSuccess(UploadTrainBean trainBean) {
        KLog.e("onUploadTrainInfoSuccess_id=" + trainBean.getID() + ";theme=" + trainBean.getTheme());
        uploadSuccss();
    }

    @Override
    public void onUploadTemporaryInfoFailed(String result) {
        // The counters and the URL list are cleared while the photos are kept, so the user can
        // commit the same photos again.
        index = 0;
        totalSize = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(result);
    }

    /**
     * Runs after the record is accepted: deletes each local photo file with a non-empty path, then
     * closes the dialog, opens MainActivity and finishes this screen. A delete error is printed
     * and does not stop the navigation.
     */
    private void uploadSuccss() {
        try {
            for (SecurityStaff staff : photosStaffList) {
                KLog.e("uploadSuccess=" + staff.getPath());
                if (!TextUtils.isEmpty(staff.getPath())) {
                    FileUtil.deleteFile(staff.getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
        ToastUtils.showShort("工作影像已提交成功！");
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

}
