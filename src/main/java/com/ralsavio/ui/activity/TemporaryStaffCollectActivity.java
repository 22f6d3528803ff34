/*
 * Runs a temporary attendance screen where the user photographs up to three people, types a name
 * and phone number for each, and submits. Pressing commit starts a location fix. When the listener
 * gets an address, it uploads each photo with its name and phone through the presenter. Each
 * successful upload callback is counted, and once all have arrived the results are joined into one
 * parameter map and sent as a single record. photosStaffList is shared by the adapter, the click
 * listeners and the upload steps, and index 0 holds the capture placeholder, so real photos start
 * at index 1. On final success the local image files are deleted and the activity finishes with
 * RESULT_OK.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.JCameraView;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.adapter.TemporaryPhotosUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.Team;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.TemporaryStaffCollectConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.TemporaryStaffCollectPresenter;
import com.ralsavio.services.LocationService;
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

/**
 * 功能：临时考勤组
 */

public class TemporaryStaffCollectActivity extends ABaseActivity implements TemporaryStaffCollectConstract.TemporaryStaffCollectView {
    @BindView(R.id.tvlbname)
    TextView  tvlbname;
    @BindView(R.id.etlb)
    EditText  etlb;
    /**
     * Grid of the capture tile plus the photos; the code reads grid child i as the tile of
     * photosStaffList item i to get its name and phone fields.
     */
    @BindView(R.id.rlvPhotos1)
    RecyclerView             rlvPhotos;
    @BindView(R.id.llPhotoContainer)
    LinearLayout             llPhotoContainer;
    @BindView(R.id.tvBtnCommit)
    TextView                 tvBtnCommit;
    @BindView(R.id.etRemark)
    EditText  etRemark;
    private TemporaryStaffCollectConstract.TemporaryStaffCollectPresenter mPresenter;

    /**
     * Request code for the permission batch sent in getPermissions; onRequestPermissionsResult
     * acts only on this code.
     */
    private final int   GET_PERMISSION_REQUEST = 100; //权限申请自定义码
    /**
     * Team passed in by the launching list screen; its name fills etlb and its ID is sent as
     * TemporaryID.
     */
    private       Team  mTeams;
    private String mStaffid = "0";
    private String ImgUrl;
    private String mImageUrl;
    private String userStatus = "1";

    /**
     * Backing list of the photo grid, with the placeholder at index 0 followed by each captured
     * photo in capture order.
     */
    private List<SecurityStaff> photosStaffList;
    private TemporaryPhotosUploadAdapter mPhotosAdapter;
    private boolean            flag           = false;
    /**
     * Server results of the per-photo uploads, in the order their success callbacks arrive;
     * cleared at the start of each upload round.
     */
    private   List<StaffFace> uploadImageBeanList   = new ArrayList<>();
    /**
     * Last street address reported by the location listener, sent as the Address parameter.
     */
    private String address;
    private LocationService locationService;

    @Override
    public void initData() {
        mHeader.setTitleText("临保考勤");
        mHeader.setBackText(getString(R.string.back));
        // The presenter is created here rather than in initPresenter, which is empty, and is
        // attached below before any upload can start.
        if (mPresenter == null)
            mPresenter = new TemporaryStaffCollectPresenter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(GetTemporaryListActivity.TEMPORARY_ITEM_INFO);
        }
        mPresenter.attachView(this);

        etlb.setEnabled(false);
        tvlbname.setText("项目名称：");
        tvBtnCommit.setEnabled(true);
        // The caller is expected to put the Team extra in the intent, since its name is read here.
        etlb.setText(mTeams.getName());
        initPhotoView();
    }

    /**
     * Seeds the list with one item that carries only the camera icon resource, so the grid shows a
     * capture tile at position 0, laid out three per row.
     */
    private void initPhotoView() {
        photosStaffList = new ArrayList<>();
        SecurityStaff defaultStaff = new SecurityStaff();
        defaultStaff.setResId(R.mipmap.ca_photo);
        photosStaffList.add(defaultStaff);
        mPhotosAdapter = new TemporaryPhotosUploadAdapter(mContext);
        mPhotosAdapter.setDataList(photosStaffList);
        rlvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvPhotos.setAdapter(mPhotosAdapter);
        rlvPhotos.setNestedScrollingEnabled(true);
    }

    @Override
    protected void onStart() {
        // The location service is registered here each time the screen becomes visible, but it is
        // started only from the commit button and the retry dialog.
        super.onStart();
        // -----------location config ------------
        locationService = ((AppApplication) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(mListener);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Unregistering and stopping pairs with the registration in onStart, so no fix reaches
        // this screen while it is hidden.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }
    /***百度定位****/

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and server-error fixes are ignored here, so no upload and no dialog
            // follows them.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                KLog.e("AddrStr=" + location.getAddrStr());
                // With an address, one upload per photo is started; without one, a dialog offers
                // to locate again.
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    if (photosStaffList != null && photosStaffList.size() > 0) {
                        // totalSize is the photo count of this fix.
                        // onStaffFaceCollectSuccess sends the record when the success count
                        // reaches it. Example: 3 photos gives totalSize 3.
                        index = 0;
                        // Results from an earlier failed round are dropped so the joined record
                        // holds only this round's uploads.
                        uploadImageBeanList.clear();
                        totalSize = photosStaffList.size() - 1;
                        // Starts at 1 to skip the placeholder; tile i's name and phone are read
                        // from grid child i.
                        for (int i = 1; i < photosStaffList.size(); i++) {
                            String path = photosStaffList.get(i).getPath();
                            File file = new File(path);
                            RequestBody requestBody =
                                    RequestBody.create(MediaType.parse("image/jpeg"), file);
                            // Each photo goes as a multipart part named Filedata with its file
                            // name, while name and phone go as plain-text bodies.
                            MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata",
                                    file.getName(), requestBody);
                            EditText etName = (EditText) rlvPhotos.getChildAt(i).findViewById(R.id.tvBtnName);
                            EditText etTel = (EditText) rlvPhotos.getChildAt(i).findViewById(R.id.tvBtnTel);
                            RequestBody name = RequestBody.create(
                                    MediaType.parse("text/plain"), etName.getText().toString());
                            RequestBody tel = RequestBody.create(
                                    MediaType.parse("text/plain"), etTel.getText().toString());
                            // Uploads are issued back to back without waiting; each outcome comes
                            // back through onStaffFaceCollectSuccess or onStaffFaceCollectFailed.
                            mPresenter.staffFaceCollect(name,tel,body);
                        }
                    }
                } else {
                    okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                    okCancelDialog.setTitleBarVisible(false);
                    // The cancel button restarts location and the ok button only closes the
                    // loading dialog; the labels set below match that, because the ok button reads
                    // cancel and the cancel button reads locate.
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            locationService.start();// 定位SDK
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
            }
        }
    };

    @Override
    public void setListener() {
        mPhotosAdapter.setCaputureClickListener(new TemporaryPhotosUploadAdapter.OnCaputureClickListener() {
            @Override
            public void onCaputureClick(int position) {
                // Position 0 is the capture tile; any other position is a photo.
                if (position == 0) {
                    // Size counts the placeholder, so fewer than 4 means fewer than three photos:
                    // with two photos (size 3) a capture is allowed, with three (size 4) the limit
                    // dialog shows.
                    if (photosStaffList.size() < 4) {
                        getPermissions();
                    } else {
                        okDialog.setMsgText("最多拍摄3张照片");
                        okDialog.setTitleBarVisible(false);
                        okDialog.setOkText(getString(R.string.common_i_known));
                        okDialog.show();
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.common_image) + position + getString(R.string.common_clicked));
                    // The viewer list leaves out the placeholder, so position - 1 maps the grid
                    // position to its image; for example, position 2 opens imageList item 1.
                    List<String> imageList = new ArrayList<>();
                    for (int i = 1; i < photosStaffList.size(); i++) {
                        imageList.add("file://".concat(photosStaffList.get(i).getPath()));
                    }
                    ImageZoom.show(mContext, position - 1, imageList);
                }
            }
        });

        mPhotosAdapter.setRemoveClickListener(new TemporaryPhotosUploadAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(int position) {
                // The adapter was given this same list, so grid and list positions match and the
                // item at the clicked position is the one removed.
                photosStaffList.remove(position);
                mPhotosAdapter.setDataList(photosStaffList);
                mPhotosAdapter.notifyDataSetChanged();
            }
        });

        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one photo is needed, which is a size of 2 or more once the placeholder
                // is counted.
                if (photosStaffList.size() >= 2) {
                    // etCount counts photo tiles missing a name or a phone; any non-zero count
                    // blocks the commit.
                    int etCount = 0;
                    for (int i = 1; i < photosStaffList.size(); i++) {
                        EditText etName = (EditText) rlvPhotos.getChildAt(i).findViewById(R.id.tvBtnName);
                        EditText etTel = (EditText) rlvPhotos.getChildAt(i).findViewById(R.id.tvBtnTel);
                        if (StringUtils.isEmpty(etName.getText()) || StringUtils.isEmpty(etTel.getText())) {
                            etCount++;
                        }
                    }
                    if (etCount >0){
                        ToastUtils.showShort("请正确填写所有人员得姓名和电话！");
                    } else {
                        // The loading dialog stays up until an upload callback or uploadSuccess
                        // dismisses it; the uploads begin in the location listener once a fix
                        // arrives.
                        loadingDialog.show(getString(R.string.common_committing));
                        locationService.start();
                    }
                } else {
                    okDialog.setMsgText("请拍摄一张照片");
                    okDialog.setTitleBarVisible(false);
                    okDialog.setOkText(getString(R.string.common_i_known));
                    okDialog.show();
                }

            }
        });
    }

    /**
     * 动态权限申请
     * 需要动态申请的权限包括：
     * <p>
     * 摄像头: android.permission.CAMERA<br>
     * 外部存储: android.permission.WRITE_EXTERNAL_STORAGE<br>
     * 麦克风: android.permission.RECORD_AUDIO<br>
     * 定位: android.permission.ACCESS_FINE_LOCATION, android.permission.ACCESS_COARSE_LOCATION<br>
     */
    private void getPermissions() {
        // 版本判断。当手机系统大于 23 时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED:授权 DINIED:拒绝
            int record = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            // 权限是否已经 授权 GRANTED:授权 DINIED:拒绝
            int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // 权限申请定位授权
            int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            // If any one of the five is missing, all five are requested together, and their
            // results return to onRequestPermissionsResult in this array order.
            if (write != PackageManager.PERMISSION_GRANTED || record != PackageManager.PERMISSION_GRANTED ||
                    camera != PackageManager.PERMISSION_GRANTED || fineLocation != PackageManager.PERMISSION_GRANTED ||
                    coarseLocation != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        GET_PERMISSION_REQUEST);
            } else {
                // 说明权限都获取了, 这个时候想干嘛就干嘛
                jumpToCamera();
            }
        } else {
            // 低于 23 的安卓版本，只需要在manifest里面注册即可
            jumpToCamera();
        }
    }

    /**
     * Opens CameraActivity in capture-only mode; the photo comes back through onActivityResult,
     * which branches on the result code, not on this request code.
     */
    private void jumpToCamera() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, getString(R.string.feedback_click_to_take_photo));
        intent.putExtra(CameraActivity.CAMERA_STATE, JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        startActivityForResult(intent, 100);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_staff_temporary_collect;
    }

    /**
     * index counts successful uploads in the current round and totalSize is the number expected;
     * both are set by the location listener.
     */
    private int index;
    private int totalSize;

    @Override
    public void onStaffFaceCollectSuccess(StaffFace bean) {
        index++;
        KLog.e(bean);
        uploadImageBeanList.add(bean);
        // Only the callback that completes the count sends the record; with 3 photos, the first
        // two successes just store their beans and the third calls uploadTemporaryInfo.
        if (index == totalSize) {
            Map<String, String> params = new HashMap<>();//分离保存参数至map中
            params.put("TemporaryID", mTeams.getID());
            params.put("TemporaryName", etlb.getText().toString());
            StringBuilder sbImagesUrl = new StringBuilder();
            StringBuilder sbName = new StringBuilder();
            StringBuilder sbITel = new StringBuilder();
            StringBuilder sbIStaffID = new StringBuilder();
            // All fields are joined in the same order, so the nth entries of ImagesUrl, StaffName,
            // StaffTel and StaffID come from the same upload.
            for (int i = 0; i < uploadImageBeanList.size(); i++) {
                sbImagesUrl.append(uploadImageBeanList.get(i).getContrastImage()).append(",");
                sbName.append(uploadImageBeanList.get(i).getName()).append(",");
                sbITel.append(uploadImageBeanList.get(i).getTel()).append(",");
                sbIStaffID.append(uploadImageBeanList.get(i).getStaffID()).append(",");
            }
            // The trailing comma is cut by dropping the last character, so "a,b," becomes "a,b";
            // an empty builder gives an empty string.
            params.put("ImagesUrl", sbImagesUrl.length() > 0 ? sbImagesUrl.toString().substring(0, sbImagesUrl.length() - 1) : "");
            params.put("StaffName", sbName.length() > 0 ? sbName.toString().substring(0, sbName.length() - 1) : "");
            params.put("StaffTel", sbITel.length() > 0 ? sbITel.toString().substring(0, sbITel.length() - 1) : "");
            params.put("StaffID", sbIStaffID.length() > 0 ? sbIStaffID.toString().substring(0, sbIStaffID.length() - 1) : "");
            params.put("Address", address);
            // The user ID is sent in the form produced by ValtelixUtils.getEncryptDataByMsg, not as
            // the raw constant.
            params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
            params.put("Remark", etRemark.getText().toString());
            mPresenter.uploadTemporaryInfo(params);
        }
    }

    @Override
    public void onStaffFaceCollectFailed(String msg) {
        // A failed upload does not advance index, so this round's record is not sent, and the user
        // must commit again, which starts a new round.
        loadingDialog.dismiss();
        KLog.e(msg);
        ToastUtils.showShort(msg + getString(R.string.common_label_comma) + getString(R.string.common_resubmit));
    }

    /**
     * 上传成功
     */
    private void uploadSuccess() {
        // Deletion errors are only logged, so a failed delete still lets the success path finish.
        try {
            //上传成功后，删除本地存储的图片
            for (SecurityStaff staff : photosStaffList) {
                // The placeholder is given no path in initPhotoView, so the empty check skips it.
                if (!TextUtils.isEmpty(staff.getPath())) {
                    FileUtil.deleteFile(staff.getPath());
                }
            }
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
        loadingDialog.dismiss();
        ToastUtils.showShort(R.string.facecollect_commit_complete);
        Intent intent = new Intent();
        // RESULT_OK tells the launching screen that the record was stored.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadTemporaryInfoSuccess(UploadTrainBean model) {
        // The record was accepted; the returned ID and theme are only logged before the local
        // photos are removed and the screen closes.
        KLog.e("onUploadTrainInfoSuccess_id=" + model.getID() + ";theme=" + model.getTheme());
        uploadSuccess();
    }

    @Override
    public void onUploadTemporaryInfoFailed(String msg) {
        // The photo uploads already succeeded, but the record was not stored; the dialog is closed
        // so the user can commit again.
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * 摄像头返回结果处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A captured photo is appended after the existing photos and the grid is refreshed from
        // the shared list.
        if (resultCode == CameraActivity.STATE_CAPTURE) { //拍完照片后返回的值
            SecurityStaff photo = data.getParcelableExtra("photoBean");
            photosStaffList.add(photo);
            mPhotosAdapter.setDataList(photosStaffList);
            mPhotosAdapter.notifyDataSetChanged();
        }
        if (resultCode == 103) { //摄像头无权限，返回的值
            Toast.makeText(this, getString(R.string.common_please_check_camera_permission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 动态权限对应结果处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the request array in getPermissions: write storage, record audio,
        // camera, fine location, coarse location.
        if (requestCode == GET_PERMISSION_REQUEST) {
            int denied = 0;
            // An empty result array leaves the screen unchanged, with neither the camera nor the
            // toast shown.
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内容权限
                if (!writeGranted) {
                    denied++;
                }
                //录音权限
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!recordPermissionGranted) {
                    denied++;
                }
                //摄像头权限
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;//摄像头权限
                if (!cameraPermissionGranted) {
                    denied++;
                }
                //定位权限
                int locationPermissionResult = grantResults[3];
                boolean locationPermissionGranted = locationPermissionResult == PackageManager.PERMISSION_GRANTED;//定位权限
                if (!locationPermissionGranted) {
                    denied++;
                }
                int coarseLocationPermissionResult = grantResults[4];
                boolean coarseLocationPermissionGranted = coarseLocationPermissionResult == PackageManager.PERMISSION_GRANTED;//定位权限
                if (!coarseLocationPermissionGranted) {
                    denied++;
                }
                // The camera opens only when none of the five permissions was denied; otherwise
                // the user is sent to the settings hint.
                if (denied == 0) {
                    jumpToCamera();
                } else {
                    Toast.makeText(this, getString(R.string.common_please_go_setting_open_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
