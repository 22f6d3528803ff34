/*
 * Lets the user pick a date for one work-report item and submits it together with the device's
 * current street address. The Category passed in the launching Intent supplies the IDs sent to the
 * server and the name shown at the top. The date picker writes the chosen date into a read-only
 * text field. Pressing commit starts the shared location service, and the address that arrives in
 * the listener triggers the upload through the presenter, whose success or failure callback closes
 * or resets the screen. The listener is registered in onStart and removed, with the service
 * stopped, in onStop, so a commit only leads to an upload while the screen is started.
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
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.JCameraView;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for the upload presenter, which reports back through the onUpload... and
 * onWorkReportUpload... callbacks below.
 */
public class WorkReportOfAnswerRlActivity extends ABaseActivity implements WorkReportUploadConstract.WorkReportUploadView {


    @BindView(R.id.etRemark)
    EditText etRemark;

    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    @BindView(R.id.etYy)
    TextView etYy;

    /**
     * Extras key whose list initData reads into mSelectedTeamList.
     */
    public static final String TEAM_SELECTED = "UploadTeamTrainInfoActivity_TEAM_SELECTED";
    private List<Category> mSelectedTeamList;
    /**
     * Must match the check in onRequestPermissionsResult, or granted permissions would not open
     * the camera.
     */
    private final int GET_PERMISSION_REQUEST = 1001; //权限申请自定义码
    private final int GET_VIDEO_PLAY_REQUEST = 1002;
    private String mCurrentTips;
    /**
     * This list and index are reset in onWorkReportUploadFailed so that a retry starts from an
     * empty state.
     */
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();
    private int index;
    /**
     * Passed to CameraActivity as its button mode.
     */
    private int mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
    private WorkReportUploadConstract.WorkReportUploadPresenter mPresenter;

    /**
     * The report item being answered: its ID, Description, CategoryID and Name feed the upload
     * parameters, the commit branch and the heading text.
     */
    private Category mTeams;


    // DatePicker
    private DatePicker datapicker;
    // Calendar
    private Calendar cal;
    // Year Month Day
    private int year, month, day;
    private LocationService locationService;
    private int totalSize;
    /**
     * Last non-empty address reported by the location service, sent as the Address parameter.
     */
    private String address;

    /**
     * Receives location fixes started by the commit button and turns a fix that carries an address
     * into the upload request.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null location or a server-error result is ignored, and nothing in this listener
            // dismisses the loading dialog in that case.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getAddrStr());
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    try {

                        // ProblemID comes from the item's ID, PlanID from its Description and Sign
                        // from its CategoryID.
                        Map<String, String> params = new HashMap<>();
                        params.put("ProblemID", mTeams.getID());
                        params.put("PlanID", mTeams.getDescription());
                        // Either value of Type sends the trimmed date text as Answer1.
                        if (mTeams.getType().equals("0")) {
                            params.put("Answer1", etRemark.getText().toString().trim());
                        } else {
                            params.put("Answer1", etRemark.getText().toString().trim());
                        }
                        params.put("Address", address);
                        params.put("Sign", mTeams.getCategoryID());


                        // Logs every parameter before sending.
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            KLog.e(entry.getKey() + " = " + entry.getValue());
                        }
                        // The outcome comes back through onWorkReportUploadSuccess or
                        // onWorkReportUploadFailed.
                        mPresenter.WorkReportUpload(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A fix without an address opens a dialog that offers to locate again.
                    okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                    okCancelDialog.setTitleBarVisible(false);
                    // The cancel slot carries the location label (set further down): it hides the
                    // loading dialog and restarts the location service for another fix.
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            locationService.start();
                        }
                    });
                    // The OK slot carries the cancel label and only hides the loading dialog,
                    // which ends the attempt.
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
    public void initData() {
        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller must pass this Category, because mTeams is used below without a null
            // check.
            mTeams = bundle.getParcelable(WorkReportOfProblemActivity.WORK_PROBLEM);
        }

        if (mPresenter == null) {
            mPresenter = new WorkReportUploadPresenter();
        }
        // Disabled so that only the date picker changes this text, so an empty remark at commit
        // means no date has been picked yet.
        etRemark.setEnabled(false);
        datapicker = (DatePicker) findViewById(R.id.id_datePicker1);
        // The month field holds a one-based month, but DatePicker.init below is given the
        // zero-based Calendar.MONTH directly.
        cal = Calendar.getInstance();
        // Current Year
        year = cal.get(Calendar.YEAR);
        // Current Month
        month = cal.get(Calendar.MONTH) + 1;
        // Current Day
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Init year and month and day
        datapicker.init(year, cal.get(Calendar.MONTH), day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so monthOfYear 2 with dayOfMonth 5 in year Y
                // writes "Y年-3月-5日 ". The trailing space is trimmed away before the text is
                // checked or uploaded.
                etRemark.setText(year + "年" + "-" + (monthOfYear + 1) + "月" + "-" + dayOfMonth + "日" + " ");
            }
        });
        mPresenter.attachView(this);

        // Reads the extras a second time for the optional team list under TEAM_SELECTED.
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            mSelectedTeamList = bundle1.getParcelableArrayList(TEAM_SELECTED);
        }
        etYy.setText(mTeams.getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location service is held by the application object and shared, so this screen only
        // attaches its own listener to it.
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener); //注册监听
        // Applies the service's default client options before any start() call from commit.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Unregisters before stopping so that no fix reaches this listener after the screen has
        // stopped.
        locationService.unregisterListener(mListener); //注销监听
        locationService.stop();
        super.onStop();
    }

    @Override
    public void setListener() {

        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isViewCanClicked(v)) {
                    //定位成功后提交数据到服务器
                    if (mTeams.getCategoryID().equals("0")) {
                        // When CategoryID is "0", the user must confirm overwriting the previous
                        // submission before locating, and this path does not check that a date was
                        // picked.
                        okCancelDialog.setMsgText("你确定更改吗？更改后将覆盖上次所提交内容");
                        okCancelDialog.setTitleBarVisible(false);
                        // The cancel slot, labelled sure further down, is the one that shows the
                        // loading dialog and starts locating. The OK slot, labelled cancel, gets
                        // no listener here.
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
                        // Otherwise a date is required. Locating starts only once the remark is
                        // non-empty, and the upload then follows from the location listener.
                        String remark = etRemark.getText().toString().trim();
                        if (StringUtils.isEmpty(remark)) {
                            ToastUtils.showShort("请选择日期");
                        } else {
                            loadingDialog.show(getString(R.string.common_committing));
                            locationService.start();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_tworkreportrl;
    }


    /**
     * Asks for storage, audio, camera and both location permissions together if any one is
     * missing, and opens the camera straight away when all are held.
     */
    private void getPermissions() {

        // Below API 23 permissions are granted at install time, so the camera opens without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // The order of this array fixes the grantResults indices read in
                // onRequestPermissionsResult: 0 storage, 1 audio, 2 camera, 3 fine location, 4
                // coarse location.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
            } else {
                jumpToCamera();
            }
        } else {
            jumpToCamera();
        }
    }

    /**
     * 跳转到相机界面
     */
    private void jumpToCamera() {

        // Starts the camera screen with the current tips and capture mode, using request code 100.
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra(CameraActivity.CAMERA_TIPS, mCurrentTips);
        intent.putExtra(CameraActivity.CAMERA_STATE, mCurrentMode);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so any child activity returning these codes
        // reaches these branches.
        if (resultCode == CameraActivity.STATE_RECORDER) {
            SecurityStaff photoBean = data.getParcelableExtra("photoBean");
        }
        // A result code of 103 only shows the reminder to check the camera permission.
        if (resultCode == 103) {

            ToastUtils.showShort(getString(R.string.common_please_check_camera_permission));
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts the denied permissions, and the camera opens only when none were denied. An
        // empty grantResults does nothing.
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Each of the five results adds one when denied. For example, if only the camera is
            // refused, denied ends at 1, so the settings toast shows and the camera does not open.
            int denied = 0;
            if (grantResults.length >= 1) {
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

                //定位精确位置
                int fineLocationPermissionResult = grantResults[3];
                boolean fineLocationPermissionGranted = fineLocationPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!fineLocationPermissionGranted) {
                    denied++;
                }
                //定位大概位置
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


    /**
     * Hides the loading dialog and returns RESULT_OK with an empty Intent, letting the caller
     * react before this screen finishes.
     */
    private void uploadSuccss() {
        loadingDialog.dismiss();
        ToastUtils.showShort("工作汇报已提交成功！");
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onUploadImagesSuccess(UploadImageBean uploadImageBean) {

    }

    /**
     * Clears the loading state and shows the presenter's message.
     */
    @Override
    public void onUploadImagesFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
        KLog.e(msg);
    }

    @Override
    public void onWorkReportUploadSuccess(String msg) {
        uploadSuccss();

    }

    @Override
    public void onWorkReportUploadFailed(String msg) {
        // Resets the upload state and hides the loading dialog, so the user can press commit
        // again.
        index = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }
}
