/*
 * Uploads attendance for a list of staff handed in through the intent extras. Tapping a staff row
 * opens liveness capture. The returned image is saved as a compressed JPEG and sent for face
 * recognition, and each success adds a StaffFace and marks that row recognized. Commit restarts
 * the location service. The location listener compares the fix with the stored team position and,
 * when close enough, uploadStaff joins every StaffFace into comma lists and posts them. Presenter
 * callbacks close the loading dialog and show a message leading back to MainActivity; the location
 * listener is only registered between onStart and onStop.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * Implements the view side of the upload contract; the presenter reports back through the
 * faceRecognition and uploadAttendance callbacks below.
 */
public class UploadAttendanceInfoActitivity extends ABaseActivity implements IUploadAttendanceInfoConstract.IUploadAttendanceInfoView {


    @BindView(R.id.rlvStaff)
    RecyclerView rlvStaff;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    @BindView(R.id.etRemark)
    EditText etRemark;
    private AttendanceNameUploadAdapter mNameAdapter;
    /**
     * Both presenters are attached to this view in initData; the recognition and upload calls in
     * this class go through mPresenter.
     */
    private IUploadAttendanceInfoConstract.IUploadAttendanceInfoPresenter mPresenter,mPresenter1;
    private LocationService locationService;
    private LocationManager lm;
    /**
     * Job type read from encrypted storage in initData and sent as TypeID with the upload.
     */
    private String mCurrentJobTypeId;
    /**
     * Address text of the accepted location fix; it is set just before uploadStaff reads it.
     */
    private String address;
    private Timer timer;
    /**
     * Extras key under which the caller passes the Protecter list as a parcelable ArrayList.
     */
    public static final String NAME_STAFF = "UploadAttendanceInfoActitivity_NAME_STAFF";

    @Override
    public void initPresenter() {


    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.attendance_upload_staff_info));
        mHeader.setBackText(getString(R.string.back));
        // Presenters are created only once, so a repeated initData reuses them and just attaches
        // the view again.
        if (mPresenter == null) {
            mPresenter = new UploadAttendanceInfoPresenter();
        }
        if(mPresenter1 == null){
            mPresenter1 = new UploadAttendanceInfoPresenter();
        }
        mPresenter.attachView(this);
        mPresenter1.attachView(this);

        final Intent it = new Intent(this, MainActivity.class);
        //启动自动退出定时器
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(it);
            }
        };
        // 600000 ms is 10 minutes. After that the timer thread starts MainActivity whether or not
        // the upload has finished, unless the screen has been destroyed first.
        timer.schedule(task, 600000L);

        //上传人员头像
        mNameAdapter = new AttendanceNameUploadAdapter(mContext);

        // Without extras or without the key the list stays null, the adapter stays empty, and the
        // commit click does nothing because it requires a non-empty list.
        Bundle b = getIntent().getExtras();
        if(b != null){
            nameProtecterList = b.getParcelableArrayList(NAME_STAFF);
        }

        if (nameProtecterList != null) {
            mNameAdapter.setDataList(nameProtecterList);
        }
        // Staff rows are laid out three to a line.
        rlvStaff.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvStaff.setAdapter(mNameAdapter);
        rlvStaff.setNestedScrollingEnabled(false);
        mCurrentJobTypeId = ValtelixUtils.getEncryptDataByMsg(Constants.JOB_TYPEID);
    }

    @Override
    public void setListener() {

        tvBtnCommit.setOnClickListener(//提交按钮
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果当前姓名列表不为空则检测是否有未识别人员，再上传结果信息
                        if (Utils.isViewCanClicked(v) && nameProtecterList != null && nameProtecterList.size() > 0) {
                            // Stopping first and starting again after 300 ms restarts locating for
                            // this commit; the GPS check runs inside the delayed task on the main
                            // looper.
                            locationService.stop();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the GPS provider is checked; with it off, locating is
                                    // not started and the loading dialog shown below is closed
                                    // again.
                                    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                    boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                    if (ok) {
                                        locationService.start();
                                    } else {
                                        ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
                                        loadingDialog.dismiss();
                                    }
                                }
                            }, 300);
                            // Shown when locating is asked for. The location callback, the upload
                            // result or GPS being off dismisses it.
                            loadingDialog.show(getString(R.string.common_committing));
                        }
                    }
                }
        );

        //点击识别事件
        mNameAdapter.setListener(new AttendanceNameUploadAdapter.FaceLivenessListener() {
            @Override
            public void onFaceLiveness(View view, int position, Protecter protecter) {
                setFaceConfig();
                Intent intent = new Intent(mContext, FaceLivenessExpActivity.class);
                intent.putExtra(FaceLivenessExpActivity.EXTRA_POSITION, position);
                startActivityForResult(intent, Constants.REQEUST_FACE_LIVENESS);
                // The row index travels to the capture screen as EXTRA_POSITION and comes back as
                // RESULT_OF_POSITION, while the chosen staff ID is stored under USER_S_ID.
                ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_S_ID, protecter.getID());
            }
        });
    }

    /**
     * Row index of the last capture result; faceRecognitionSuccess reads it to mark that row, so
     * it is set before recognition starts.
     */
    int position;

    /**
     * 将识别成功后的base64Image转成本地存储的一张jpg图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("requestCode=" + requestCode + ";resultCode=" + resultCode + ";data=" + data);
        // Only the result code is checked, not the request code; any other result, such as a
        // cancelled capture, is ignored.
        if (resultCode == Constants.RESULET_FACE_LIVENESS) {//活体检测返回码
            // The default of 0 means a result without the position extra updates the first row.
            position = data.getIntExtra(FaceLivenessExpActivity.RESULT_OF_POSITION, 0);
            Bundle bundle = data.getExtras();
            Map<String, String> base64ImageMap = (Map<String, String>) bundle.get(FaceLivenessExpActivity.RESULT_OF_BASE64IMAGE_MAP);
            List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(base64ImageMap.entrySet());
            // Uses the value of whichever entry the map's entry set yields first; an empty map
            // would make get(0) throw.
            String base64Image = list.get(0).getValue();
            Protecter protecter = nameProtecterList.get(position);
            // An empty image leaves the row untouched and starts no recognition.
            if (!TextUtils.isEmpty(base64Image)) {
                Bitmap baseImage = Utils.base64ToBitmap(base64Image);
                //图片压缩
                baseImage = Utils.compressImage(baseImage);
                // The saved path is stored on the row and the row is redrawn; faceRecognition then
                // reads that path back from the list.
                String filePath = FileUtil.saveBitmap(Constants.PATH_RECOGNIZED_RELATIVE, baseImage);
                protecter.setRecognizedImage(filePath);
                nameProtecterList.set(position, protecter);
                mNameAdapter.notifyItemChanged(position);
                faceRecognition(position);
            }
        }
    }

    /**
     * 按key中第三段的分值从大到小排序，取分值最高的图片
     *
     * @param imageCropMap
     */
    private void getBestImage(HashMap<String, String> imageCropMap) {
        if (imageCropMap != null && imageCropMap.size() > 0) {
            List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(imageCropMap.entrySet());
            //降序排序
            Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    String[] key1 = o1.getKey().split("_");
                    String score1 = key1[2];
                    String[] key2 = o2.getKey().split("_");
                    String score2 = key2[2];
                    return Float.valueOf(score2).compareTo(Float.valueOf(score1));
                }
            });
            String value = list.get(0).getValue();
        }
    }

    /**
     * 人脸识别
     *
     * @param position
     */
    private void faceRecognition(int position) {
        // Builds a multipart request with the image file as part Filedata of type image/jpeg and
        // the row's staff ID as a text/plain body; the answer arrives in faceRecognitionSuccess or
        // faceRecognitionFailed.
        String imagePath = nameProtecterList.get(position).getRecognizedImage();
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        String staffID = nameProtecterList.get(position).getID();
        RequestBody mStaffidBody = RequestBody.create(MediaType.parse("text/plain"), staffID);
        mPresenter.faceRecognition(mStaffidBody, body);
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_upload_attendance;
    }

    /**
     * -----------------------定位相关start-----------------------------------------
     */


    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored and the loading dialog stays open.
            if (location != null) {
                //跳过定位失败的结果(167)
                if (location.getLocType() == BDLocation.TypeServerError) {
                    return;
                }
                KLog.e("AddrStr=" + location.getLongitude());
                if (!StringUtils.isEmpty(location.getLongitude() + "")) {
                    try {
                        // LatLng takes the latitude first. The team position takes its latitude from
                        // USER_TEAM_DIMENSION and its longitude from USER_TEAM_LONGITUDE.
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        LatLng currentLatLng = new LatLng(latitude, longitude);
                        // parseDouble throws if either stored coordinate is null or not numeric;
                        // the catch below then stops locating, closes the dialog and toasts the
                        // exception message.
                        LatLng teamLatLng = new LatLng(Double.parseDouble(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_DIMENSION)), Double.parseDouble(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_LONGITUDE)));
                        double distance = DistanceUtil.getDistance(currentLatLng, teamLatLng);
                        KLog.e("distance=" + distance);
                        // Distance is in metres. Locating stops on this fix; the upload is sent only
                        // within 1000 of the team position, otherwise the loading dialog closes.
                        if(distance <= Constants.MAX_DISTANCE){
                            locationService.stop();
                            address = location.getAddrStr();
                            uploadStaff();
                        }else{
                            locationService.stop();
                            showErrorLocationDialog(getString(R.string.attendance_please_upload_info_at_responsible_address));
                            loadingDialog.dismiss();
                        }

                    } catch (Exception e) {
                        locationService.stop();
                        KLog.e(e.getMessage());
                        loadingDialog.dismiss();
                        ToastUtils.showShort(e.getMessage());
                    }


                } else {
                    showInitLoactionDialog();
                }
            }
        }
    };


    @Override
    protected void onStart() {
        // The shared service comes from the application object and is registered on every start,
        // so fixes reach this screen only while it is visible.
        super.onStart();
        // -----------location config ------------
        locationService = ((AppApplication) getApplication()).locationService;

        locationService.registerListener(mListener);

        // Location options are reset to the service defaults each time the screen starts.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Locating also stops whenever the screen is no longer visible, so a commit in progress
        // gets no fix after that.
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Offers a retry. The cancel button, labelled as locating, closes the loading dialog and
     * restarts the service if GPS is on, so the retry runs without the loading dialog. The OK
     * button, labelled cancel, only closes the loading dialog.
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

    /**
     * -----------------------定位相关end-----------------------------------------
     */
    @Override
    public void faceRecognitionSuccess(StaffFace staffface) {
        KLog.e("====staffface=" + staffface);
        staffFaces.add(staffface);
        Protecter protecter = nameProtecterList.get(position);
        protecter.setRecognized(true);
        nameProtecterList.set(position, protecter);
        mNameAdapter.notifyItemChanged(position);
        ToastUtils.showShort("识别成功");
    }

    @Override
    public void faceRecognitiondzSuccess(StaffFace staffface) {
    }

    @Override
    public void faceRecognitiondzFailed(String msg) {

    }


    private List<Protecter> nameProtecterList;
    /**
     * Recognition results gathered on this screen; uploadStaff sends one entry per element and
     * compares their count with the adapter's row count.
     */
    private Set<StaffFace> staffFaces = new HashSet<>();

    /**
     * 上传当前考勤信息
     */
    private void uploadStaff() {
        // Team ID and user ID come from encrypted storage, Address from the accepted fix, and
        // Remark from the trimmed text box.
        Map<String,String> params = new HashMap<>();
        params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.RZ_TEAM_ID));
        params.put("Address", address);
        params.put("TypeID", "" + mCurrentJobTypeId);
        params.put("Remark", etRemark.getText().toString().trim());
        params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        StringBuilder sbStaffID = new StringBuilder();
        StringBuilder sbContrastImage = new StringBuilder();
        StringBuilder sbStatus = new StringBuilder();
        // All three lists are built in one pass over the set, so the nth staff ID, contrast image
        // and status belong to the same StaffFace; each is followed by a comma that is cut off
        // below.
        for(StaffFace staffFace : staffFaces){
            sbStaffID.append(staffFace.getStaffID()).append(",");
            sbContrastImage.append(staffFace.getContrastImage()).append(",");
            sbStatus.append(staffFace.getStatus()).append(",");
        }

        // With no results at all the upload stops here and the dialog closes.
        if(sbContrastImage.length() == 0){
            ToastUtils.showShort("未进行任何考勤！");
            loadingDialog.dismiss();
            return;
        }

        // split drops the trailing empty piece, so two results give "id1,id2," and a length of 2.
        // With three rows in the adapter the upload then stops until every row has a result.
        if(mNameAdapter.getItemCount() != (sbStaffID.toString().split(",")).length){
            ToastUtils.showShort("存在未识别的人员！");
            loadingDialog.dismiss();
            return;
        }

        String staffID = "";
        String contrastImage = "";
        String status = "";
        if(sbStaffID.length() > 0){
            // Removes the final comma, for example "a,b," becomes "a,b".
            staffID = sbStaffID.toString().substring(0,sbStaffID.length()-1);
        }
        if(sbContrastImage.length() > 0){
            contrastImage = sbContrastImage.toString().substring(0,sbContrastImage.length()-1);
        }

        if(sbStatus.length() > 0){
            status = sbStatus.toString().substring(0,sbStatus.length()-1);
        }
        params.put("StaffID", staffID);
        params.put("ContrastImage", contrastImage);
        params.put("Status", status);
        Set<Map.Entry<String,String>> sets = params.entrySet();
        for(Map.Entry<String,String> entry : sets){
            KLog.e("===========entry.key="+entry.getKey()+";value="+entry.getValue());
        }
        // The result returns through uploadAttendanceSuccess or uploadAttendanceFailed, and both
        // close the loading dialog.
        mPresenter.uploadAttendance(params);


    }

    /**
     * A null result and a non-null failure show different messages; neither changes the row or the
     * stored position.
     */
    @Override
    public void faceRecognitionFailed(StaffFace staffface) {
        if (staffface == null) {
            ToastUtils.showShort(R.string.attendance_recognition_failed1);
        } else {
            ToastUtils.showShort("识别失败");
        }
    }

    @Override
    public void uploadAttendanceSuccess(StaffInfo staffinfo, String msg) {
        loadingDialog.dismiss();
        uploadSuccess();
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
     * Rows without a recognized image are skipped. Deletion errors are caught and only printed, so
     * the loading dialog is still dismissed.
     */
    private void uploadSuccess() {
        try {
            for (Protecter photo : nameProtecterList) {
                KLog.e("uploadSuccess=" + photo.getRecognizedImage());
                if (!TextUtils.isEmpty(photo.getRecognizedImage())) {
                    FileUtil.deleteFile(photo.getRecognizedImage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.dismiss();
    }

    @Override
    public void uploadAttendanceFailed(String msg) {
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
