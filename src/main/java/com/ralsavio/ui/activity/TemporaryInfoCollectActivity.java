/*
 * Collects a project's name plus a begin date and an end date, then submits them with the current
 * location. Tapping either date field shows its hidden DatePicker; changing the date writes
 * "y-m-d" into the field and hides the picker again. Commit checks the three fields, shows a
 * loading dialog and starts the shared location service. The listener registered in onStart builds
 * the parameters and asks the user to confirm the located address before the presenter submits
 * them. On success the presenter opens GetTemporaryListActivity and finishes this screen; on
 * failure it closes the dialog and shows the message.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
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
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IEditTemporaryConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.EidtTemporaryPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class TemporaryInfoCollectActivity extends ABaseActivity implements IEditTemporaryConstract.IEditTemporaryView {


    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvBeginDate)
    TextView tvBeginDate;
    @BindView(R.id.etBeginDate)
    EditText etBeginDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.etEndDate)
    EditText etEndDate;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    private String address;
    /**
     * Set only inside getPermissions, where it is used to check whether the GPS provider is
     * enabled.
     */
    private LocationManager lm;
    private Calendar cal;    //日历
    /**
     * cal0, datapicker0 and the fields ending in 0 belong to the begin date; cal, datapicker and
     * the plain fields belong to the end date.
     */
    private Calendar cal0;
    private DatePicker datapicker;
    private DatePicker datapicker0;
    /**
     * Hold the current date and time as read in initData; month is stored 1-based, while the
     * pickers are initialised with the raw 0-based Calendar month.
     */
    private int year, month, day, hour, minute;
    private int year0, month0, day0, hour0, minute0;
    private TextView txtLog;
    private ProgressDialog dialog;
    /**
     * 跳转过来传过来的信息
     */
    private Protecter mProtecter;
    public static final String WORK_PROBLEM = "WorkProblem_TEAMTRAININFO";

    private IEditTemporaryConstract.IEditTemporaryPresenter mPresenter;


    @Override
    public int setLayoutResouceId() {
        // The layout must provide every bound view plus id_datePicker0 and id_datePicker1, which
        // are looked up by id.
        return R.layout.activity_temporary_edit;
    }

    @Override
    public void initData() {
        mHeader.setTitleText("添加临保项目");
        mHeader.setBackText(getString(R.string.back));
        // The presenter is created once and reattached to this view each time initData runs.
        if (mPresenter == null) {
            mPresenter = new EidtTemporaryPresenter();
        }
        mPresenter.attachView(this);
        // Each label goes through Utils.justifyString with a width of 4, and a full-width colon is
        // appended to the result.
        tvName.setText(Utils.justifyString("项目名称", 4).append("："));
        tvEndDate.setText(Utils.justifyString("结束时间", 4).append("："));
        tvBeginDate.setText(Utils.justifyString("开始时间", 4).append("："));
        /**
         * 跳转过来传过来的信息
         */
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // mProtecter stays null when the extra is absent.
            mProtecter = extras.getParcelable(TeamMembersActivity.PROTECTER_INFO);
        }

        tvBtnCommit.setEnabled(true);
        etName.setEnabled(true);

        datapicker0 = (DatePicker) findViewById(R.id.id_datePicker0);
        cal0 = Calendar.getInstance();
        year0 = cal0.get(Calendar.YEAR);
        month0 = cal0.get(Calendar.MONTH) + 1;
        day0 = cal0.get(Calendar.DAY_OF_MONTH);
        hour0 = cal0.get(Calendar.HOUR_OF_DAY);
        minute0 = cal0.get(Calendar.MINUTE);
        // The begin picker stays hidden until etBeginDate is tapped; the end picker below stays
        // hidden until etEndDate is tapped.
        datapicker0.setVisibility(View.GONE);
        datapicker = (DatePicker) findViewById(R.id.id_datePicker1);
        cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        datapicker.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameStr = etName.getText().toString().trim();
                String begindateStr = etBeginDate.getText().toString().trim();
                String enddateStr = etEndDate.getText().toString().trim();
                // The checks run in order: name, begin date, end date. The first empty one shows
                // its toast and stops; only when all three are filled does location start.
                if (StringUtils.isEmpty(nameStr)) {
                    ToastUtils.showShort("请填写名称");
                } else if (StringUtils.isEmpty(begindateStr)) {
                    ToastUtils.showShort("请选择开始日期");
                } else if (StringUtils.isEmpty(enddateStr)) {
                    ToastUtils.showShort("请选择结束日期");
                } else {
                    // The loading dialog remains open until a dialog button or a presenter
                    // callback dismisses it.
                    loadingDialog.show(getString(R.string.common_committing));
                    locationService.start();
                }

            }
        });
        etBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reveals the picker; the field gets its text from the picker's date
                // listener.
                datapicker0.setVisibility(View.VISIBLE);
            }


        });
        etEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datapicker.setVisibility(View.VISIBLE);
            }


        });
        // Relies on initData having already set cal0, year0 and day0, because cal0 would be null
        // here otherwise.
        datapicker0.init(year0, cal0.get(Calendar.MONTH), day0, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year0, int month0, int day0) {
                // The month is 0-based, so a month index of 0 with day 5 writes "<year>-1-5"; the
                // parts are not zero-padded.
                etBeginDate.setText(year0 + "-" + (month0 + 1) + "-" + day0);
                // The picker hides after any single change, so picking the day closes it.
                datapicker0.setVisibility(View.GONE);
            }
        });
        // 初始化
        datapicker.init(year, cal.get(Calendar.MONTH), day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                etEndDate.setText(year + "-" + (month + 1) + "-" + day);
                datapicker.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSubmitEditTemporarySuccess(StaffInfo staffInfo) {
        loadingDialog.dismiss();
        KLog.e(staffInfo);
        loadingDialog.dismiss();
        // Shows the completion toast, then opens the list screen and finishes this one.
        ToastUtils.showShort(R.string.facecollect_commit_complete);
        Intent intent = new Intent(mContext, GetTemporaryListActivity.class);
        startActivityForResult(intent, 100);
        finish();
    }

    @Override
    public void onSubmitEditTemporaryFailed(String msg) {
        // Closes the loading dialog so the user can edit the fields and commit again.
        loadingDialog.dismiss();
        KLog.e(msg);
        ToastUtils.showShort(msg);
    }


    /*--------定位信息Start-------*/
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        public void onReceiveLocation(BDLocation location) {
            // Nothing happens when the location is null or reports a server error.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    Map<String, String> params = new HashMap<>();
                    // Name and dates are sent as they appear in the fields, without the trimming
                    // used by the commit checks.
                    params.put("Name", etName.getText().toString());
                    params.put("EndDate", etEndDate.getText().toString());
                    params.put("BeginDate", etBeginDate.getText().toString());
                    params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                    // Only a fix that carries an address gets here.
                    params.put("address", location.getAddrStr() + "");
                    params.put("Longitude", location.getLongitude() + "");
                    // The latitude is sent under the key Dimension.
                    params.put("Dimension", location.getLatitude() + "");
                    // Asks the user to confirm the located address; nothing is submitted until a
                    // button is pressed.
                    okCancelDialog.setMsgText(getString(R.string.main_is_location_in_current) + location.getAddrStr() + getString(R.string.common_question_label));
                    okCancelDialog.setTitleBarVisible(false);
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            // The loading dialog is closed before the request is sent; the
                            // anonymous listener captures params, which must therefore stay
                            // effectively final.
                            mPresenter.submitEditTemporary(params);
                        }
                    });
                    okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {

                        @Override
                        public void onClickOk() {
                            loadingDialog.dismiss();
                            // The button labelled common_cancel stops the location service and
                            // submits nothing.
                            locationService.stop();
                        }
                    });
                    okCancelDialog.setOkText(getString(R.string.common_cancel));
                    okCancelDialog.setCancelText(getString(R.string.common_sure));
                    okCancelDialog.show();

                } else {
                    // No address was resolved. The button labelled common_location closes the
                    // loading dialog and starts location again; the other button only closes the
                    // dialog.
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

            }
        }
    };

    private LocationService locationService;

    @Override
    protected void onStart() {
        super.onStart();
        // The application's shared LocationService is fetched again on each onStart, and this
        // listener is registered with it.
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // The listener is unregistered before the service stops, so later fixes do not reach this
        // activity.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    /**
     * The permissions checked and requested by getPermissions; onRequestPermissionsResult reads
     * the results in this order.
     */
    private String[] requestPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * 获取权限
     */
    private void getPermissions() {
        // The GPS provider check comes first; when GPS is off, a toast asks the user to enable
        // location and no permission is requested.
        lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        //判断GPS模块是否开启
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean flag = false;
                for (int i = 0; i < requestPermission.length; i++) {
                    int verify = ContextCompat.checkSelfPermission(this, requestPermission[i]);
                    if (verify == PackageManager.PERMISSION_GRANTED) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
                // Once the permissions are granted, the directories for recognized files and
                // videos are created ahead of use.
                if (flag) {//在本地创建存放文件的目录（以免保存的时候文件夹不存在）
                    FileUtil.initDir(Constants.PATH_RECOGNIZED);
                    FileUtil.initDir(Constants.PATH_VIDEO);
                } else {//申请权限
                    // Request code 100 is not checked in onRequestPermissionsResult, which handles
                    // every result the same way.
                    ActivityCompat.requestPermissions(
                            this,
                            requestPermission, 100);
                }
            }
        } else {
            ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean flag = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            } else {
                flag = false;
            }
        }
        // On a denial, getPermissions runs again, re-checking GPS and possibly requesting the
        // permissions once more.
        if (!flag) {
            getPermissions();
        } else {//在本地创建存放文件的目录（以免保存的时候文件夹不存在）
            FileUtil.initDir(Constants.PATH_RECOGNIZED);
            FileUtil.initDir(Constants.PATH_VIDEO);
        }
    }
}
