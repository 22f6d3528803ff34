/*
 * Runs a group attendance check-in screen where a required team-level face check must pass before
 * anyone can submit. Staff passed in the launch extras are shown in a three-column grid. Each row
 * can start its own liveness capture, whose image goes to the presenter for matching; each match
 * adds a StaffFace to staffFaces. A separate capture on tvBtnRz checks the team through the
 * presenter and, on success, sets RzStatus to "1". Commit restarts location, and the listener
 * uploads only when the fix lies within Constants.MAX_DISTANCE of the stored team coordinates. The
 * position, staffFaces, RzStatus and address fields carry state between these asynchronous
 * callbacks.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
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

public class UploadAttendanceInfoDzActitivity extends ABaseActivity implements IUploadAttendanceInfoConstract.IUploadAttendanceInfoView {

    /**
     * Filled from the launch extras under NAME_STAFF, so its indexes match the grid's adapter
     * positions. Rows store their saved image path and recognized flag here, and the team check
     * sends the ID of element 0.
     */
    private List<Protecter> nameProtecterList;

    private LocationService locationService;
    /**
     * Set only by the location listener when the fix is within range, just before uploadStaff
     * reads it as the check-in address.
     */
    private String address;

    /**
     * All network calls in this class go through mPresenter; its results come back via the view
     * callbacks below.
     */
    private IUploadAttendanceInfoConstract.IUploadAttendanceInfoPresenter mPresenter;
    private IUploadAttendanceInfoConstract.IUploadAttendanceInfoPresenter mPresenter1;

    @BindView(R.id.rlvStaff)
    RecyclerView rlvStaff;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    @BindView(R.id.tvBtnRz)
    ImageView tvBtnRz;
    @BindView(R.id.etRemark)
    EditText etRemark;
    private AttendanceNameUploadAdapter mNameAdapter;

    /**
     * Read from the encrypted store in initData and sent unchanged as the TypeID parameter.
     */
    private String mCurrentJobTypeId;

    private LocationManager lm;
    private Timer timer;
    public static final String NAME_STAFF = "UploadAttendanceInfoActitivity_NAME_STAFF";

    /**
     * Row index of the most recent per-row liveness result; faceRecognitionSuccess marks that row,
     * so the success applies to whichever row returned last.
     */
    int position;

    /**
     * "0" until faceRecognitiondzSuccess sets "1"; the commit button refuses to proceed while it
     * reads "0".
     */
    private String RzStatus;
    @Override
    public void initData() {
        mHeader.setTitleText("认证考勤");
        mHeader.setBackText(getString(R.string.back));

        if (mPresenter == null) {
            mPresenter = new UploadAttendanceInfoPresenter();
        }
        if (mPresenter1 == null) {
            mPresenter1 = new UploadAttendanceInfoPresenter();
        }
        mPresenter.attachView(this);
        mPresenter1.attachView(this);
        // Fetched once here, so a job type changed elsewhere while this screen is open is not
        // picked up.
        mCurrentJobTypeId = ValtelixUtils.getEncryptDataByMsg(Constants.JOB_TYPEID);

        final Intent it = new Intent(UploadAttendanceInfoDzActitivity.this, MainActivity.class);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(it);     //执行
            }
        };

        // Fires once after 600000 ms (10 × 60 × 1000) and opens MainActivity, unless the screen
        // has been destroyed first.
        timer.schedule(task, 10*60*1000 );    //10分钟后返回主页

        // Shown on every open to explain that another member must pass face authentication before
        // submitting.
        showErrorLocationDialog("一人打卡需让另一名队员进行刷脸认证，认证成功才可提交");
        mNameAdapter = new AttendanceNameUploadAdapter(mContext);

        // With no extras or no list under NAME_STAFF, nameProtecterList stays null, the grid is
        // empty and commit does nothing.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            nameProtecterList = b.getParcelableArrayList(NAME_STAFF);
        }
        if (nameProtecterList != null) {
            mNameAdapter.setDataList(nameProtecterList);
        }
        // Reset on every initData so a new screen always starts unauthenticated.
        RzStatus="0";
        rlvStaff.setLayoutManager(new GridLayoutManager(mContext, 3));
        rlvStaff.setAdapter(mNameAdapter);
        // Turns off nested scrolling for the grid so it does not take part in nested scroll
        // handling with its parent layout.
        rlvStaff.setNestedScrollingEnabled(false);
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_upload_attendancedz;
    }
    @Override
    public void setListener() {
        // The team check: its liveness result returns with RESULET_FACE_LIVENESSDZ and is handled
        // in the second branch of onActivityResult.
        tvBtnRz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFaceConfig();
                Intent intent = new Intent(mContext, FaceLivenessExpDzActivity.class);
                startActivityForResult(intent, Constants.REQEUST_FACE_LIVENESSDZ);
                // Stores the USER_S_ID constant under itself; the per-row listener later reads
                // this entry to get the key under which it saves the selected staff ID.
                ValtelixUtils.putEncryptDataByMsg(mContext,Constants.USER_S_ID,Constants.USER_S_ID);
            }
        });
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isViewCanClicked(view)){
                    // The team face check must have succeeded before any location lookup or upload
                    // is attempted.
                    if (RzStatus == "0"){
                        showErrorLocationDialog("请让另一名队员进行人脸识别认证");
                        return;
                    }
                    // With a null or empty list nothing happens and no loading dialog appears.
                    if (nameProtecterList != null && nameProtecterList.size() > 0) {
                        // Stops the service and restarts it 300 ms later on the main looper, so a
                        // new fix is requested and delivered to mListener, which drives the
                        // upload.
                        locationService.stop();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                //判断GPS是否正常启动
                                boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                // Location restarts only when the GPS provider is on. Otherwise
                                // the toast is shown, the loading dialog closes and no upload can
                                // follow.
                                if (ok) {
                                    locationService.start();
                                } else {
                                    ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 300);
                        // Shown at once; it is closed by the GPS-off branch above or by the
                        // listener's outcomes (upload result, out of range, exception).
                        loadingDialog.show(getString(R.string.common_committing));
                    }
                }
            }
        });

        /*************人脸认证----------------------------------------------------------S*/
        mNameAdapter.setListener(new AttendanceNameUploadAdapter.FaceLivenessListener() {
            @Override
            public void onFaceLiveness(View view, int position, Protecter protecter) {
                setFaceConfig();
                Intent intent = new Intent(mContext, FaceLivenessExpActivity.class);
                // The row index travels with the capture and returns as RESULT_OF_POSITION, which
                // is how the result finds its row.
                intent.putExtra(FaceLivenessExpActivity.EXTRA_POSITION, position);
                startActivityForResult(intent, Constants.REQEUST_FACE_LIVENESS);
                // The key is whatever is stored under USER_S_ID (set to the constant itself by the
                // team button), and the value is this row's staff ID.
                ValtelixUtils.putEncryptDataByMsg(mContext,ValtelixUtils.getEncryptDataByMsg(Constants.USER_S_ID),protecter.getID());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("requestCode=" + requestCode+";resultCode="+resultCode+";data="+data);
        if (resultCode == Constants.RESULET_FACE_LIVENESS) {
            // Falls back to row 0 if the extra is absent.
            position = data.getIntExtra(FaceLivenessExpActivity.RESULT_OF_POSITION, 0);
            Map<String, String> base64ImageMap = (Map<String, String>) data.getExtras().get(FaceLivenessExpActivity.RESULT_OF_BASE64IMAGE_MAP);
            Set<Map.Entry<String, String>> sets = base64ImageMap.entrySet();
            String base64Image = "";
            // Takes the first non-empty value in the map's iteration order; for example, entries
            // ("", "abc") yield "abc". If every value is empty, the row is left unchanged and no
            // match is requested.
            for (Map.Entry<String, String> entry : sets) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    base64Image = entry.getValue();
                    break;
                }
            }
            Protecter protecter = nameProtecterList.get(position);
            if (!TextUtils.isEmpty(base64Image)) {
                Bitmap baseImage = Utils.base64ToBitmap(base64Image);
                // The saved path is kept on the row so faceRecognition can upload it and
                // uploadSuccess can delete it later.
                String filePath = FileUtil.saveBitmap(Constants.PATH_RECOGNIZED_RELATIVE, baseImage);
                protecter.setRecognizedImage(filePath);
                nameProtecterList.set(position, protecter);
                mNameAdapter.notifyItemChanged(position);
                //需要再做一次人脸识别比对---识别成功与否
                faceRecognition(position);
            }
            return;
        }if (resultCode == Constants.RESULET_FACE_LIVENESSDZ) {
            // The team image is saved but not attached to any row, so uploadSuccess does not
            // delete it.
            Map<String, String> base64ImageMap = (Map<String, String>) data.getExtras().get(FaceLivenessExpDzActivity.RESULT_OF_BASE64IMAGE_MAPDZ);
            Set<Map.Entry<String, String>> sets = base64ImageMap.entrySet();
            String base64Image = "";
            for (Map.Entry<String, String> entry : sets) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    base64Image = entry.getValue();
                    break;
                }
            }
              if (!TextUtils.isEmpty(base64Image)) {
                Bitmap baseImage = Utils.base64ToBitmap(base64Image);
                String filePath = FileUtil.saveBitmap(Constants.PATH_RECOGNIZED_RELATIVE, baseImage);
                faceRecognitionDz(filePath);
            }
            return;
        }
    }

    //单人人脸识别比对-----------------------------------------------------------------
    private void faceRecognition(int position) {
        // Builds a multipart request from the row's saved image, sent as the "Filedata" JPEG part,
        // plus the row's staff ID as a text/plain body.
        String imagePath = nameProtecterList.get(position).getRecognizedImage();
        File file = new File(imagePath);
        RequestBody  requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        String staffID = nameProtecterList.get(position).getID();
        RequestBody mStaffidBody = RequestBody.create(MediaType.parse("text/plain"), staffID);
        mPresenter.faceRecognition(mStaffidBody, body);
    }
    //小组认证
    private void faceRecognitionDz(String filePath) {
        // The loading dialog stays up until faceRecognitiondzSuccess or faceRecognitiondzFailed
        // closes it.
        loadingDialog.show("正在认证...");
        //需要再做一次人脸识别比对---识别成功与否
        File file = new File(filePath);
        RequestBody  requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        RequestBody orgIdBody = RequestBody.create(MediaType.parse("text/plain"), ValtelixUtils.getEncryptDataByMsg(Constants.RZ_TEAM_ID));
        // The team check always names the first listed staff member, so it needs a non-empty list.
        String staffID = nameProtecterList.get(0).getID();
        RequestBody staffIdBody = RequestBody.create(MediaType.parse("text/plain"), staffID);
        mPresenter.faceRecognitiondz(orgIdBody,staffIdBody,body);
    }
    /*************人脸认证----------------------------------------------------------E*/
    //定位-----------------------------------------
    @Override
    protected void onStart() {
        super.onStart();
        // Uses the application-wide service. The listener is registered on every start and
        // unregistered in onStop, which keeps registrations paired across restarts.
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        // Resets to the default client options each time the screen starts.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }
    @Override
    protected void onStop() {
        locationService.unregisterListener(mListener);
        // Stopping here means a lookup started by commit does not survive the screen leaving the
        // foreground.
        locationService.stop();
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        // Cancels the pending 10-minute jump to MainActivity so it cannot fire after the screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes and server-error fixes are ignored without closing the loading dialog, so
            // the screen waits for the next callback.
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            KLog.e("AddrStr=" + bdLocation.getAddrStr());
            // A fix without an address string is treated as a failed lookup and offers a retry
            // instead of uploading.
            if (!StringUtils.isEmpty(bdLocation.getAddrStr())) {
                try {
                    double longitude = bdLocation.getLongitude();
                    double latitude = bdLocation.getLatitude();
                    LatLng ll = new LatLng(latitude, longitude);//定位
                    // The team centre is built as (latitude, longitude) from the stored
                    // USER_TEAM_DIMENSION and USER_TEAM_LONGITUDE. parseDouble throws if either is
                    // missing or not numeric, which the catch below turns into a toast.
                    LatLng center = new LatLng(Double.parseDouble(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_DIMENSION)),Double.parseDouble(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_LONGITUDE)));//队地址
                    //距离
                    double distance = DistanceUtil.getDistance(ll, center);
                    KLog.e("distance="+distance);
                    // Inclusive comparison: a distance exactly equal to MAX_DISTANCE still
                    // uploads. In both branches the service is stopped, so only one fix is acted
                    // on per commit.
                    if (distance <= Constants.MAX_DISTANCE) {
                        locationService.stop();
                        address = bdLocation.getAddrStr();
                        uploadStaff();
                    } else {
                        locationService.stop();
                        showErrorLocationDialog(getString(R.string.attendance_please_upload_info_at_responsible_address));
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any failure stops location, closes the loading dialog and shows the
                    // exception message as a toast.
                    locationService.stop();
                    KLog.e(e.getMessage());
                    loadingDialog.dismiss();
                    ToastUtils.showShort(e.getMessage());
                }
            } else {
                showInitLoactionDialog();
            }
        }
    };

    /**
     * The OK button carries the cancel text and only closes the loading dialog. The cancel button
     * carries the locate text and restarts location when GPS is on.
     */
    private void showInitLoactionDialog() {
        okCancelDialog.setMsgText(getString(R.string.common_location_failed_to_reposition));
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                loadingDialog.dismiss();
                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                //判断GPS是否正常启动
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
     * Collects one entry per successful row match; uploadStaff turns it into comma-joined fields
     * and compares its size against the grid's item count.
     */
    private Set<StaffFace> staffFaces = new HashSet<>();
    //一个认证成功
    @Override
    public void faceRecognitionSuccess(StaffFace staffFace) {
        // Marks the row at the field position, i.e. the row whose liveness result arrived most
        // recently, not one looked up from staffFace.
        KLog.e("====staffface=" + staffFace);
        staffFaces.add(staffFace);
        Protecter protecter = nameProtecterList.get(position);
        protecter.setRecognized(true);
        nameProtecterList.set(position, protecter);
        mNameAdapter.notifyItemChanged(position);
        ToastUtils.showShort("识别成功");
    }

    //小组认证成功
    @Override
    public void faceRecognitiondzSuccess(StaffFace staffFace) {
        Intent intent = new Intent(mContext, ComWebActivity.class);

        // Shows the server's contrast image, loaded from Constants.IP_URL plus its path, in the
        // team button as visual proof of the check.
        Glide.with(mContext).load(Constants.IP_URL +staffFace.getContrastImage()).into(tvBtnRz);
        showErrorLocationDialog("认证成功");
        // This is the only place RzStatus becomes "1", which unlocks commit.
        RzStatus="1";
        loadingDialog.dismiss();
    }

    //提交考勤
    private void uploadStaff() {
        // Runs only from the location listener, after the in-range check. It builds the form map
        // and sends it only when every grid row has a recognized face.
        Map<String, String> params = new HashMap<>();
        //小队ID
        params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.RZ_TEAM_ID));
        //打卡地点
        params.put("Address", address);
        //考勤当前岗位
        params.put("TypeID", "" + mCurrentJobTypeId);
        //打卡备注
        params.put("Remark", etRemark.getText().toString().trim());
        //当前登录人ID
        params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        //参与考勤人员
        StringBuilder sbStaffID = new StringBuilder();
        StringBuilder sbContrastImage = new StringBuilder();
        StringBuilder sbStatus = new StringBuilder();
        // Each entry adds a trailing comma to three parallel lists, so the nth values of StaffID,
        // ContrastImage and Status belong to the same person.
        for (StaffFace staffFace : staffFaces) {
            sbStaffID.append(staffFace.getStaffID()).append(",");
            sbContrastImage.append(staffFace.getContrastImage()).append(",");
            sbStatus.append(staffFace.getStatus()).append(",");
        }
        if (sbContrastImage.length() == 0) {
            ToastUtils.showShort("未进行任何考勤！");
            loadingDialog.dismiss();
        } else {
            // String.split drops trailing empty strings, so "a,b," gives 2 entries; with 3 grid
            // rows that mismatch blocks the upload.
            String[] NumberArray = sbStaffID.toString().split(",");
            if (mNameAdapter.getItemCount() != NumberArray.length) {
                ToastUtils.showShort("存在未识别的人员！");
                loadingDialog.dismiss();
            }else {

                String staffID;
                if (sbStaffID.length() > 0) {
                    // Strips the final comma, e.g. "a,b," becomes "a,b".
                    staffID = sbStaffID.toString().substring(0, sbStaffID.length() - 1);
                } else {
                    staffID = "";
                }
                String contrastImage;
                if (sbContrastImage.length() > 0) {
                    contrastImage = sbContrastImage.toString().substring(0, sbContrastImage.length() - 1);
                } else {
                    contrastImage = "";
                }
                String status;
                if (sbStatus.length() > 0) {
                    status = sbStatus.toString().substring(0, sbStatus.length() - 1);
                } else {
                    status = "";
                }
                //上传的人
                params.put("StaffID", staffID);
                //上传的对比图片
                params.put("ContrastImage", contrastImage);
                //认证结果
                params.put("Status", status);
                // Logs every parameter before sending; the result returns through
                // uploadAttendanceSuccess or uploadAttendanceFailed.
                Set<Map.Entry<String, String>> sets = params.entrySet();
                for (Map.Entry<String, String> entry : sets) {
                    KLog.e("===========entry.key=" + entry.getKey() + ";value=" + entry.getValue());
                }
                mPresenter.uploadAttendance(params);
            }
        }
    }

    //一个认证失败
    @Override
    public void faceRecognitionFailed(StaffFace staffFace) {
        // A null StaffFace selects the resource message; otherwise a generic toast. In both cases
        // the row stays unrecognized and can be retried.
        if (staffFace == null) {
            ToastUtils.showShort(R.string.attendance_recognition_failed1);
        } else {
            ToastUtils.showShort("识别失败");
        }
    }
    //小组认证失败
    @Override
    public void faceRecognitiondzFailed(String msg) {
        // RzStatus is left unchanged, so commit stays blocked until a later team check succeeds.
        showErrorLocationDialog("认证失败,请重新认证");
        loadingDialog.dismiss();
    }

    @Override
    public void uploadAttendanceSuccess(StaffInfo staffInfo,String msg) {
        loadingDialog.dismiss();
        // Saved row images are deleted before the dialog opens. The dialog's only visible button
        // returns to MainActivity and finishes this screen.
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
     * 上传成功后删除识别的照片
     */
    private void uploadSuccess() {
        // Deletes each row's saved recognized image, skipping empty paths. An exception ends the
        // loop early and is only printed, so any remaining files stay on disk.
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
        // Same single-button dialog as on success, but the saved images are kept.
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
