/*
 * Lets a user have each listed person recognized by face, then uploads one transfer-attendance
 * record if the device is located near the team's stored position. People arrive as a parcelable
 * list in the launching intent and are shown in a three-column grid. Tapping a person opens the
 * liveness capture; the returned image is saved to a file and sent to the presenter, and each
 * successful match is added to staffFaces and marks that person. The commit button restarts
 * location after 300 ms, and the location listener checks the distance before calling uploadStaff,
 * whose outcome shows a dialog that leads back to MainActivity. The location listener is
 * registered in onStart and removed in onStop, so location fixes only reach this screen while it
 * is visible.
 */
package com.ralsavio.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.adapter.AttendanceNameUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IUploadAttendanceInfoConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.UploadAttendanceInfoPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the upload contract's view, so the presenter reports back through
 * faceRecognitionSuccess or faceRecognitionFailed and uploadAttendanceSuccess or
 * uploadAttendanceFailed.
 */
public class UploadAttendanceInfoddActitivity extends ABaseActivity implements
        IUploadAttendanceInfoConstract.IUploadAttendanceInfoView {
    /**
     * Intent-extra key under which the caller puts the parcelable list of Protecter; initData
     * reads the list back with the same key.
     */
    public final static String NAME_STAFF = "UploadAttendanceInfoActitivity_NAME_STAFF";
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.rlvStaff)
    RecyclerView rlvStaff;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    /**
     * Read once in initData from encrypted storage and sent unchanged as the TypeID field of the
     * upload.
     */
    private String mCurrentJobTypeId;//工作类型id
    /*上传信息*/
    private IUploadAttendanceInfoConstract.IUploadAttendanceInfoPresenter mPresenter; //上传考勤presenter
    private IUploadAttendanceInfoConstract.IUploadAttendanceInfoPresenter mPresenter1;
    /**
     * The same list is handed to the adapter, so an index here equals the adapter position; that
     * is why the position returned by the liveness screen can index both.
     */
    private List<Protecter> nameProtecterList;//被考勤的人员
    private AttendanceNameUploadAdapter mNameAdapter;//适配器
    /**
     * Taken from the application object in onStart, so it is null until onStart has run; the click
     * handler and the listener both depend on that order.
     */
    private LocationService locationService;//百度定位服务
    private String address;//定位所得地址
    private LocationManager lm; //定位管理
    private Timer timer;//自动返回主页的定时器
    /**
     * Receives each fix from the Baidu location SDK; the upload is started only from here, once a
     * fix lies within range of the team's stored coordinates.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == BDLocation.TypeServerError)
                return;

            KLog.e("AddrStr=" + location.getLongitude());
            if (!StringUtils.isEmpty(location.getLongitude() + ""))
                try {
                    //获取经纬度
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    // LatLng takes latitude first, so the stored team point uses
                    // USER_TEAM_DIMENSION as latitude and USER_TEAM_LONGITUDE as longitude; a
                    // missing or non-numeric stored value makes parseDouble throw, which the catch
                    // below handles.
                    LatLng latLng = new LatLng(latitude, longitude);
                    //标记位置经纬度
                    LatLng initLatLng = new LatLng(Double.parseDouble(ValtelixUtils.
                            getEncryptDataByMsg(Constants.USER_TEAM_DIMENSION)),
                            Double.parseDouble(ValtelixUtils.
                                    getEncryptDataByMsg(Constants.USER_TEAM_LONGITUDE)));
                    //计算距离
                    double distance = DistanceUtil.getDistance(latLng, initLatLng);
                    KLog.e("distance=" + distance);
                    // DistanceUtil gives metres; with a limit of 200, say, a fix 120 m away
                    // uploads while one 350 m away shows the error dialog instead.
                    if (distance <= Constants.MAX_DISTANCE) {
                        // Stopping the service before uploading means one fix leads to at most one
                        // upload per press of the commit button.
                        locationService.stop();
                        address = location.getAddrStr();
                        //上传调动考勤
                        uploadStaff();
                    } else {
                        locationService.stop();
                        // No upload happens out of range; the user has to move closer and press
                        // commit again.
                        showErrorLocationDialog(getString(R.string.attendance_please_upload_info_at_responsible_address));
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any failure, including parsing the stored coordinates, ends locating, closes
                    // the loading dialog and shows the exception message as a toast.
                    locationService.stop();
                    KLog.e(e.getMessage());
                    loadingDialog.dismiss();
                    ToastUtils.showShort(e.getMessage());
                }
            else {
                showInitLoactionDialog();
            }

        }

    };
    /**
     * Holds one recognition result per successful match; uploadStaff joins these into the StaffID,
     * ContrastImage and Status fields.
     */
    private Set<StaffFace> staffFaces = new HashSet<>();
    /**
     * Index of the person whose liveness result came back last; faceRecognitionSuccess uses it to
     * mark that person, so it must still hold the same index when the recognition result arrives.
     */
    int position;


    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_upload_attendance;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.attendance_upload_staff_infodd));
        mHeader.setBackText(getString(R.string.back));

        // Both presenters are created only once and attached to this view; mPresenter carries the
        // recognition and upload requests below.
        if (mPresenter == null) {
            mPresenter = new UploadAttendanceInfoPresenter();
        }

        if (mPresenter1 == null) {
            mPresenter1 = new UploadAttendanceInfoPresenter();
        }
        mPresenter.attachView(this);
        mPresenter1.attachView(this);

        mCurrentJobTypeId = ValtelixUtils.getEncryptDataByMsg(Constants.JOB_TYPEID);
        final Intent it = new Intent(this, MainActivity.class); // 要执行的操作
        timer = new Timer();//创建定时器
        TimerTask task = new TimerTask() {//创建执行的内容
            @Override
            public void run() {
                // Runs on the Timer's own thread; MainActivity is started, but this activity is
                // not finished here.
                startActivity(it);
            }
        };
        // 600000 ms is 10 × 60 × 1000, so MainActivity is opened ten minutes after this screen
        // starts, unless the screen has been destroyed first (onDestroy cancels the timer).
        timer.schedule(task, 600000);//启动定时器，10分钟后执行


        mNameAdapter = new AttendanceNameUploadAdapter(mContext);
        Bundle b = getIntent().getExtras();
        // Without extras, or without the key, the list stays null, so the grid is empty and the
        // commit button does nothing.
        if (b != null) {
            nameProtecterList = b.getParcelableArrayList(NAME_STAFF);
        }
        if (nameProtecterList != null)
            mNameAdapter.setDataList(nameProtecterList);

        // Shows three people per row.
        rlvStaff.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvStaff.setAdapter(mNameAdapter);
        rlvStaff.setNestedScrollingEnabled(false); // 解决卡顿

    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isViewCanClicked(v)) {
                    // With no people listed, commit shows no loading dialog and starts no location
                    // request.
                    if (nameProtecterList != null && nameProtecterList.size() > 0) {
                        // Stopping and restarting 300 ms later makes each press request a fresh
                        // fix instead of reusing a running session.
                        locationService.stop();

                        final Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                // Only the GPS provider is checked, so a device with network
                                // location alone is treated as having location switched off.
                                boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (ok) {
                                    locationService.start();// 定位SDK
                                } else {
                                    ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 300);
                        // Shown when locating is asked for. It is dismissed by the location
                        // callback, the retry dialog, GPS being off or the upload result.
                        loadingDialog.show(getString(R.string.common_committing));
                    }
                }

            }
        });


        // The adapter reports which item was tapped; that position is sent to
        // FaceLivenessExpActivity and comes back as RESULT_OF_POSITION.
        mNameAdapter.setListener(new AttendanceNameUploadAdapter.FaceLivenessListener() {
            @Override
            public void onFaceLiveness(View view, int position, Protecter protecter) {
                setFaceConfig();
                Intent intent = new Intent(mContext, FaceLivenessExpActivity.class);
                intent.putExtra(FaceLivenessExpActivity.EXTRA_POSITION, position);
                startActivityForResult(intent, Constants.REQEUST_FACE_LIVENESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
        // Dispatches on the result code, not the request code; any other result, including a
        // cancelled capture, changes nothing.
        switch (resultCode) {
            case Constants.RESULET_FACE_LIVENESS:
                String base64Image = "";
                // Falls back to 0 if the result carries no position extra.
                position = data.getIntExtra(FaceLivenessExpActivity.RESULT_OF_POSITION, 0);
                // The first non-empty image found while iterating the returned map is used, so the
                // map's iteration order decides which image is taken when several are filled.
                Map<String, String> base64ImageMap = (Map<String, String>) data.getExtras().get(FaceLivenessExpActivity.RESULT_OF_BASE64IMAGE_MAP);
                Set<Map.Entry<String, String>> sets = base64ImageMap.entrySet();
                for (Map.Entry<String, String> entry : sets) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        base64Image = entry.getValue();
                        break;
                    }
                }

                // If every image in the map is empty, the person is neither changed nor sent for
                // recognition.
                if (!TextUtils.isEmpty(base64Image)) {
                    Protecter protecter = nameProtecterList.get(position);
                    Bitmap baseImage = Utils.base64ToBitmap(base64Image);
                    // The decoded bitmap is written under PATH_RECOGNIZED_RELATIVE, and the path
                    // is stored on the person so faceRecognition can read it and uploadSuccess can
                    // delete it.
                    String filePath = FileUtil.saveBitmap(Constants.PATH_RECOGNIZED_RELATIVE, baseImage);
                    protecter.setRecognizedImage(filePath);
                    nameProtecterList.set(position, protecter);
                    mNameAdapter.notifyItemChanged(position);
                    faceRecognition(position);
                }

                break;
        }
    }

    /**
     * Builds a multipart request, with the saved file as part "Filedata" typed image/jpeg and the
     * person's ID as a text/plain body; the answer comes back through faceRecognitionSuccess or
     * faceRecognitionFailed.
     */
    private void faceRecognition(int position) {
        String imagePath = nameProtecterList.get(position).getRecognizedImage();
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        String staffID = nameProtecterList.get(position).getID();
        RequestBody mStaffidBody = RequestBody.create(MediaType.parse("text/plain"), staffID);
        mPresenter.faceRecognition(mStaffidBody, body);
    }

    /**
     * 注册定位监听
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Looked up again on every start, then given this screen's listener and the service's
        // default client options before any start call from commit.
        locationService = ((AppApplication) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(mListener);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    /**
     * 停止定位
     */
    @Override
    protected void onStop() {
        // Unregistering first keeps a late fix from reaching this screen after it has stopped.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Retry prompt shown when a fix gives no usable longitude; the button labelled cancel (the ok
     * listener) only closes the loading dialog, while the button labelled location (the cancel
     * listener) restarts locating if GPS is on.
     */
    private void showInitLoactionDialog() {
        okCancelDialog.setMsgText(getString(R.string.common_location_failed_to_reposition));
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                loadingDialog.dismiss();
                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (ok) {
                    locationService.start();// 定位SDK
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

    /**
     * 人脸识别成功
     */
    @Override
    public void faceRecognitionSuccess(StaffFace staffFace) {
        KLog.e("====staffface=" + staffFace);
        // The result is kept for upload, and the person at the last returned position is marked as
        // recognized and redrawn.
        staffFaces.add(staffFace);
        Protecter protecter = nameProtecterList.get(position);
        protecter.setRecognized(true);
        nameProtecterList.set(position, protecter);
        mNameAdapter.notifyItemChanged(position);
        ToastUtils.showShort("识别成功");

    }

    /**
     * 上传调动考勤
     */
    private void uploadStaff() {
        // Builds the form fields from stored user and team data, the located address, the job type
        // and the remark with a fixed suffix appended.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
        params.put("Address", address);
        params.put("TypeID", mCurrentJobTypeId + "");
        params.put("Remark", etRemark.getText().toString().trim() + "--调动考勤！");
        params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        StringBuilder sbStaffID = new StringBuilder();
        StringBuilder sbContrastImage = new StringBuilder();
        StringBuilder sbStatus = new StringBuilder();
        // All three builders are filled in one loop, so the i-th items of StaffID, ContrastImage
        // and Status come from the same result; two results with IDs 11 and 12 give "11,12,".
        for (StaffFace staffFace : staffFaces) {
            sbStaffID.append(staffFace.getStaffID()).append(",");
            sbContrastImage.append(staffFace.getContrastImage()).append(",");
            sbStatus.append(staffFace.getStatus()).append(",");
        }
        String[] NumberArray;
        // Stops with a toast if nobody was recognized, or if the number of IDs differs from the
        // grid's item count; for example, three people with two results gives 2 ≠ 3 and nothing is
        // uploaded.
        if (sbContrastImage.length() == 0) {
            ToastUtils.showShort("未进行任何考勤！");
            loadingDialog.dismiss();
            return;
        } else {
            // split drops trailing empty strings, so "11,12," yields 2 items and the trailing
            // comma is not counted.
            NumberArray = sbStaffID.toString().split(",");
            if (mNameAdapter.getItemCount() != NumberArray.length) {
                ToastUtils.showShort("存在未识别的人员！");
                loadingDialog.dismiss();
                return;
            }
        }
        // Drops the trailing comma, turning "11,12," into "11,12"; the same trim is applied to the
        // other two fields.
        String staffID = "";
        if (sbStaffID.length() > 0) {
            staffID = sbStaffID.toString().substring(0, sbStaffID.length() - 1);
        }
        String contrastImage = "";
        if (sbContrastImage.length() > 0) {
            contrastImage = sbContrastImage.toString().substring(0, sbContrastImage.length() - 1);
        }
        String status = "";
        if (sbStatus.length() > 0) {
            status = sbStatus.toString().substring(0, sbStatus.length() - 1);
        }
        params.put("StaffID", staffID);
        params.put("ContrastImage", contrastImage);
        params.put("Status", status);
        // Logs every field before sending, which helps match what the server received.
        Set<Map.Entry<String, String>> sets = params.entrySet();
        for (Map.Entry<String, String> entry : sets) {
            KLog.e("===========entry.key=" + entry.getKey() + ";value=" + entry.getValue());
        }
        // The presenter answers with uploadAttendanceSuccess or uploadAttendanceFailed, and both
        // close the loading dialog.
        mPresenter.uploadAttendance(params);
    }

    @Override
    public void faceRecognitiondzSuccess(StaffFace staffFace) {

    }

    @Override
    public void faceRecognitiondzFailed(String message) {

    }

    /**
     * 人脸识别失败
     */
    @Override
    public void faceRecognitionFailed(StaffFace staffFace) {
        // A null result and a non-null result whose match failed show different toasts.
        if (staffFace == null) {
            ToastUtils.showShort(R.string.attendance_recognition_failed1);
            return;
        }
        ToastUtils.showShort("识别失败");
    }

    /**
     * 调动考勤成功
     */
    @Override
    public void uploadAttendanceSuccess(StaffInfo staffInfo, String msg) {

        // Deletes the saved face images first, then shows the server's message as a toast and in a
        // one-button dialog that opens MainActivity and finishes this screen.
        loadingDialog.dismiss();
        uploadSuccess();
        ToastUtils.showShort(msg);
        okCancelDialog.setMsgText(msg);
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
        okCancelDialog.setOKBtnVisible(false);
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        okCancelDialog.show();

    }

    /**
     * 上传成功后删除照片
     */
    private void uploadSuccess(){
        // A single try surrounds the whole loop, so an exception while deleting one file leaves
        // the remaining images undeleted.
        try {
            for (Protecter photo : nameProtecterList) {
                KLog.e("uploadSuccess=" + photo.getRecognizedImage());
                if (!TextUtils.isEmpty(photo.getRecognizedImage()))
                    FileUtil.deleteFile(photo.getRecognizedImage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();

    }


    /**
     * 调动考勤失败
     */
    @Override
    public void uploadAttendanceFailed(String msg) {
        // Shows the same one-button dialog as on success, but the saved face images are kept on
        // disk.
        loadingDialog.dismiss();
        okCancelDialog.setMsgText(msg);
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
        okCancelDialog.setOKBtnVisible(false);
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        okCancelDialog.show();
    }

}
