/*
 * Lets a user submit a work report for a chosen date, with the current location attached. Picking
 * a date on the DatePicker writes it into the disabled remark field. Commit checks that the field
 * is not empty, shows a loading dialog and starts the shared location service. The location
 * listener registered in onStart builds the request from stored user values, the chosen team and
 * the located address, and passes it to the presenter. The presenter answers through
 * onUploadTrainInfoSuccess, which opens MainActivity and finishes, or onUploadTrainInfoFailed,
 * which resets state and shows the message.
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
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.JCameraView;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamTrainUploadWordActivity extends ABaseActivity implements TeamTrainUploadInfoConstract.TeamTrainUploadInfoView {

    /**
     * Intent extra key that initData reads as a parcelable list into mSelectedTeamList; the list
     * stays null when the key is absent.
     */
    public static final String TEAM_SELECTED = "UploadTeamTrainInfoActivity_TEAM_SELECTED";
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    // 权限请求码
    private final int GET_PERMISSION_REQUEST = 1001;
    @BindView(R.id.etYy)
    TextView etYy;
    @BindView(R.id.etRemark)
    EditText etRemark;
    /**
     * Cleared together with index whenever the info upload fails, so the next attempt starts
     * empty.
     */
    private List<UploadImageBean> uploadImageBeanList = new ArrayList<>();
    private TeamTrainUploadInfoConstract.TeamTrainUploadInfoPresenter mPresenter;
    private Team mTeam;
    private List<Team> mSelectedTeamList;
    private DatePicker datapicker;
    private Calendar cal;    //日历
    /**
     * year, month and day hold today's date when initData runs; month is stored 1-based, while the
     * picker is initialised with the raw 0-based Calendar month.
     */
    private int year, month, day, index, totalSize;
    private String address;
    private String mCurrentTips;
    private int mCurrentMode = JCameraView.BUTTON_STATE_ONLY_CAPTURE;

    @Override
    public int setLayoutResouceId() {
        // The layout must contain tvBtnCommit, etYy, etRemark and id_datePicker1, because the
        // bindings and the findViewById call below expect them.
        return R.layout.activity_tworkreportrl;
    }

    @Override
    public void initData() {
        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The stored role picks which extra holds the team. Roles "4" and "5" read the same
            // key and "3" reads another. Any other role leaves mTeam null, so OrgID falls back
            // to the user's own team id.
            if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("4")) {
                mTeam = extras.getParcelable(TeamTrainQyFzOrgActivity.TEAMS_TRAININFCO);
            } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("5")) {
                mTeam = extras.getParcelable(TeamTrainQyFzOrgActivity.TEAMS_TRAININFCO);
            } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("3")) {
                mTeam = extras.getParcelable(TeamTrainUploadOrgActivity.CUSTOMERTEAMS_INFO);
            }
        }
        // The presenter is created only once, but attachView runs on every initData so the
        // presenter always holds this view.
        if (mPresenter == null) {
            mPresenter = new TeamTrainUploadInfoPresenter();
        }
        mPresenter.attachView(this);
        // The remark field is disabled, so only the date listener below can fill it; an empty
        // field therefore means no date has been picked yet.
        etRemark.setEnabled(false);
        datapicker = (DatePicker) findViewById(R.id.id_datePicker1);
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // The +1 makes month 1-based; Calendar months start at 0.
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        // 初始化
        datapicker.init(year, cal.get(Calendar.MONTH), day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                // The picker passes a 0-based month, hence month + 1. A month index of 2 and day 5
                // give the text "<year>年-3月-5日 " with a trailing space, which commit trims before
                // its empty check.
                etRemark.setText(year + "年" + "-" + (month + 1) + "月" + "-" + day + "日" + " ");
            }
        });
        // Extras are read a second time for the selected team list; getParcelableArrayList returns
        // null when the key is missing.
        Bundle b = getIntent().getExtras();
        if (null != b) {
            mSelectedTeamList = b.getParcelableArrayList(TEAM_SELECTED);
        }

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handled only when Utils.isViewCanClicked allows it for this view.
                if (Utils.isViewCanClicked(v)) {
                    String remark = etRemark.getText().toString().trim();
                    // The toast asks the user to pick a date, because the remark is filled only
                    // from the picker.
                    if (StringUtils.isEmpty(remark)) {
                        ToastUtils.showShort("请选择日期");
                        return;
                    }
                    // The loading dialog stays open until the location listener or a presenter
                    // callback dismisses it.
                    loadingDialog.show(getString(R.string.common_committing));
                    // Submission continues asynchronously in mListener.onReceiveLocation once the
                    // service delivers a location.
                    locationService.start();
                }
            }
        });
    }


    /**
     * 获取权限
     */
    private void getPermissions() {
        // On API 23 and later, if any one of the five permissions is missing, all five are
        // requested together; older versions request nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED)) {
            // The order of this array matters: onRequestPermissionsResult reads grantResults by
            // index 0 to 4 in this same order.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    GET_PERMISSION_REQUEST);
        }
    }


    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GET_PERMISSION_REQUEST: {
                int denied = 0;
                if (grantResults.length >= 1) {
                    // Index 0 matches WRITE_EXTERNAL_STORAGE, the first entry of the request
                    // array.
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
                    //读取定位信息权限
                    int locationPermissionResult = grantResults[3];
                    boolean locationPermissionGranted = locationPermissionResult == PackageManager.PERMISSION_GRANTED;
                    if (!locationPermissionGranted) {
                        denied++;
                    }
                    // Index 4 matches ACCESS_COARSE_LOCATION, the last entry of the request array.
                    int coarseLocationPermissionResult = grantResults[4];
                    boolean coarseLocationPermissionGranted = coarseLocationPermissionResult == PackageManager.PERMISSION_GRANTED;
                    if (!coarseLocationPermissionGranted) {
                        denied++;
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {

    }

    @Override
    public void onUploadImagesFailed(String msg) {

    }

    @Override
    public void onUploadTrainInfoSuccess(UploadTrainBean trainBean) {
        // Logs the id and theme returned by the server before leaving the screen.
        KLog.e("onUploadTrainInfoSuccess_id=" + trainBean.getID() + ";theme=" + trainBean.getTheme());
        uploadSuccss();
    }

    @Override
    public void onUploadTrainInfoFailed(String msg) {
        // Resets the upload counters and closes the dialog opened by commit, so the user can press
        // commit again.
        index = 0;
        uploadImageBeanList.clear();
        loadingDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * Opens MainActivity and then finishes this activity, so Back does not return to the submitted
     * report.
     */
    private void uploadSuccss() {
        loadingDialog.dismiss();
        ToastUtils.showShort("工作汇报已提交成功！");
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    /*--------定位信息Start-------*/
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        public void onReceiveLocation(BDLocation location) {
            // A missing fix or one reporting a server error sends no request; the loading dialog
            // is closed and the user told.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getAddrStr());
                // The request is built only when the fix carries a non-empty address; otherwise
                // the user is offered a retry.
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    Map<String, String> params = new HashMap<>();
                    params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                    // The timestamp is the current time to the minute, not the picked date.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String dateTxtStr = sdf.format(new Date());
                    // Theme joins BIG_CLASS_ID, a colon, the timestamp and BIG_CLASS_NAME, with no
                    // separator before the name: id "7" and name "X" give "7:<yyyy-MM-dd HH:mm>X".
                    String t = ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_ID) + ":" + dateTxtStr + ValtelixUtils.getEncryptDataByMsg(Constants.BIG_CLASS_NAME);
                    params.put("Theme", t);
                    params.put("Address", address);
                    // Remark carries the trimmed date text written by the picker listener.
                    params.put("Remark", etRemark.getText().toString().trim());
                    String SOrgID;
                    // OrgID is the team read from the extras when one was found; otherwise it is
                    // the user's stored team id.
                    if (mTeam != null) {
                        SOrgID = mTeam.getID();
                    } else {
                        SOrgID = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID);
                    }
                    params.put("OrgID", SOrgID);
                    // ClassID is the fixed value "2". Both image URL fields are sent empty,
                    // because this activity uploads no images.
                    params.put("ClassID", "2");
                    params.put("SimagesUrl", "");
                    params.put("ImagesUrl", "");
                    params.put("ImagesType", ValtelixUtils.getEncryptDataByMsg(Constants.TRAIN_CLASS_ID));
                    // Logs every parameter sent, one key per line.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        KLog.e(entry.getKey() + " = " + entry.getValue());
                    }
                    // The result comes back through onUploadTrainInfoSuccess or
                    // onUploadTrainInfoFailed.
                    mPresenter.uploadTrainInfo(params);
                } else {
                    // Button texts are set against their listeners: the button labelled with
                    // common_location runs the cancel listener, which closes the loading dialog
                    // and starts location again; the one labelled common_cancel only closes the
                    // loading dialog.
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
                // A null fix or a server error sends nothing; the loading dialog is closed and a
                // retry message is shown.
                loadingDialog.dismiss();
                ToastUtils.showShort("定位失败，请重试");
            }
        }
    };

    private LocationService locationService;

    @Override
    protected void onStart() {
        super.onStart();
        // The LocationService instance belongs to the application and is shared, so this activity
        // only registers and unregisters its own listener.
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        // The default client options are applied again on every onStart.
        locationService.setLocationOption(locationService
                .getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // The listener is removed before the service stops, so no callback reaches this activity
        // after onStop.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }
}
