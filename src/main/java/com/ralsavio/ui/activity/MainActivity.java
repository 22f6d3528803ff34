/*
 * Home screen shown after login: it displays the user's team, role and an unread-announcement
 * banner, and a two-column grid of four entries (face check-in, attendance, work report,
 * information view). Network calls go through the presenter and their results come back through
 * the IMainView callbacks in this class, which write team data into the encrypted store that the
 * click handlers read again later. When the stored team location is incomplete, the shared
 * location service is started, mListener asks the user to confirm the detected address, and
 * submitOrgAddrSuccess stores it. The activity also refreshes announcements every 30 minutes, runs
 * an update check, requests runtime permissions and exits on a double back press.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.valtelix.baseframework.base.AppManager;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.camera.utils.FileUtil;
import com.ralsavio.adapter.MainContentAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Item;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Role;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Config;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IMainConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.MainPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.services.Service1;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends ABaseActivity implements IMainConstract.IMainView {

    /**
     * Created once in initData and attached to this view; each request below goes through it and
     * answers through the matching on...Success or on...Failed callback.
     */
    private IMainConstract.IMainPresenter mPresenter;

    /**
     * Name of a staff member without bank card details, set by onGetNoBankSuccess; while it is
     * non-empty the attendance entry shows a toast instead of opening the check page, and nothing
     * in this class clears it.
     */
    private String mNoBankName;

    @BindView(R.id.tvEditPwd)
    TextView tvEditPwd;

    @BindView(R.id.tvLogout)
    TextView tvLogout;

    @BindView(R.id.tvArtcelName)
    TextView tvArtcelName;

    @BindView(R.id.tvRole)
    TextView tvRole;

    @BindView(R.id.tvTeamName)
    TextView tvTeamName;

    @BindView(R.id.tvTeamLeader)
    TextView tvTeamLeader;

    @BindView(R.id.tvTeamAddress)
    TextView tvTeamAddress;

    @BindView(R.id.tvAddGg)
    TextView tvAddGg;

    @BindView(R.id.rlvContent)
    RecyclerView rlvContent;

    @BindView(R.id.tvClearCache)
    TextView tvClearCache;

    private MainContentAdapter mAdapter;

    /**
     * Fetched again from the system before every GPS check.
     */
    private LocationManager lm;//需要判断GPS是否打开

    /**
     * Set only when attendance is tapped while the team location is incomplete;
     * onGetTeamInfoSuccess reads it and clears it after opening the attendance page.
     */
    private boolean isAttendance;//判断是否为考勤操作

    /**
     * Positions in this list are the positions handled by the item click switch in setListener, so
     * reordering it changes what each cell opens.
     */
    private List<Item> list;

    /**
     * Taken from the application object in onStart, so it is null until the first onStart has run.
     */
    private LocationService locationService;

    /**
     * Fixed notification id: each new announcement notification replaces the previous one instead
     * of stacking.
     */
    private static final int NO_1 = 1;

    /**
     * 双击退出
     */
    private static final int INTERVAL_TIME = 2000;
    /**
     * Starts at 0, so the first back press is always more than INTERVAL_TIME after it and only
     * shows the toast.
     */
    private long mFirstPressedBackKeyTime = 0L;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * posts to the main thread and the runnable may touch views.
     */
    private Handler handler = new Handler();

    //定时刷新文章信息
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            // 1800 * 1000 ms is 30 minutes; the runnable re-posts itself each time, so the refresh
            // repeats until onDestroy removes it.
            handler.postDelayed(this, 1800 * 1000);
        }

        void update() {
            mPresenter.getArticleInfo(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        }
    };

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isShowHeader() {
        return false;
    }

    @Override
    public void initData() {
        // The null check keeps an existing presenter if initData runs again.
        if (mPresenter == null) {
            mPresenter = new MainPresenter();
        }
        startService(new Intent(this, Service1.class));
        mPresenter.attachView(this);
        // Permissions are requested before the face library and before the directories that need
        // storage access are created.
        getPermissions();
        // Must exist before the update check starts, because every update callback appends to its
        // text; it is not added to any layout here, so the log only builds up in memory.
        txtLog = new TextView(mContext);//更新检查的日志
        BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());//百度自动App更新服务
        tvTeamLeader.setText(ValtelixUtils.getEncryptDataByMsg(Constants.USER_NAME));
        // The answer arrives in onGetTeamInfoSuccess, which stores the team fields and decides
        // whether the team location must be fixed first.
        mPresenter.requestTeamInfo(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));//获取机构信息(此为获取员工所属机构)
        mPresenter.requestRoleInfo(Constants.QUERY_ROLE_INFO);//获取所有机构身份信息
        // User types "0" to "3" cannot publish announcements, so the publish link is hidden; every
        // other type keeps it visible.
        if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("3") || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("2") ||
                ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("1") || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("0")) {
            tvAddGg.setVisibility(View.GONE);
        }
        list = new ArrayList<>();
        list.add(new Item(R.mipmap.ca_btn06, getString(R.string.main_face_check_in)));
        list.add(new Item(R.mipmap.ca_btn01, getString(R.string.main_attendance)));
        list.add(new Item(R.mipmap.ca_btn03, getString(R.string.main_work_report)));
        list.add(new Item(R.mipmap.ca_hrz012x, getString(R.string.main_information_view)));
        mAdapter = new MainContentAdapter(mContext);
        mAdapter.setDataList(list);
        // Two columns lay the four items out as two rows of two.
        rlvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        rlvContent.setAdapter(mAdapter);
        mPresenter.getArticleInfo(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));//获取文章信息
        // The first periodic refresh fires 30 minutes from now; the line above covers the
        // immediate fetch.
        handler.postDelayed(runnable, 1800 * 1000);//30分钟发送一次请求
        // Done after the grid is built; the face check-in entry depends on the SDK being
        // initialized.
        initLib();//初始化人脸识别库
        // Calling onResume directly triggers another article fetch on top of the one above.
        onResume();
        // Logs in again with the stored login name and password; success is ignored, while failure
        // goes to onLoginFailed, which sends the user back to the login screen.
        Map<String, String> params = new HashMap<>();
        params.put("UserCD", ValtelixUtils.getEncryptDataByMsg(Constants.USER_LOGIN_NAME));
        params.put("PassWord", ValtelixUtils.getEncryptDataByMsg(Constants.USER_LOGIN_PWD));
        params.put("Phonekey", "");
        mPresenter.requestLogin(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the unread count is refreshed after the user
        // leaves an announcement page.
        mPresenter.getArticleInfo(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));//获取文章信息
    }

    private void initLib() {
        // The shared list is cleared first so that running this again does not append the two
        // liveness actions a second time.
        Constants.livenessList.clear();
        Constants.livenessList.add(LivenessTypeEnum.Eye);
        Constants.livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        FaceSDKManager.getInstance().initialize(MainActivity.this, Config.licenseID, Config.licenseFileName);
    }

    //百度更新检查回调
    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
        /**
         * Checks in order: an already downloaded package with an install path is installed at
         * once; otherwise a non-null info means an update exists and is downloaded; otherwise
         * there is no update. Each outcome is only appended to txtLog.
         */
        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
                txtLog.setText(txtLog.getText() + "\n install info: " + infoForInstall.getAppSName() + ", \nverion="
                        + infoForInstall.getAppVersionName() + ", \nchange log=" + infoForInstall.getAppChangeLog());
                txtLog.setText(txtLog.getText() + "\n we can install the apk file in: " + infoForInstall.getInstallPath());

                BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), infoForInstall.getInstallPath());

            } else if (info != null) {
                BDAutoUpdateSDK.cpUpdateDownload(MainActivity.this, info, new UpdateDownloadCallback());
            } else {
                txtLog.setText(txtLog.getText() + "\n no update.");
            }
            // dialog is dismissed only if it was set; this callback never creates it.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Download progress callbacks for the update started in MyCPCheckUpdateCallback; only
     * onDownloadComplete acts, by installing the file at the path it is given, while the rest
     * append a line to txtLog.
     */
    private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onDownloadComplete(String path) {
            txtLog.setText(txtLog.getText() + "\n onDownloadComplete: " + path);
            BDAutoUpdateSDK.cpUpdateInstall(getApplicationContext(), path);
        }

        @Override
        public void onStart() {
            txtLog.setText(txtLog.getText() + "\n Download onStart");
        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {
            txtLog.setText(txtLog.getText() + "\n Download onPercent: " + percent + "%");
        }

        @Override
        public void onFail(Throwable error, String content) {
            txtLog.setText(txtLog.getText() + "\n Download onFail: " + content);
        }

        @Override
        public void onStop() {
            txtLog.setText(txtLog.getText() + "\n Download onStop");
        }

    }

    @Override
    protected void onDestroy() {
        // Removing the runnable ends the 30-minute chain; without this it would keep firing
        // against a destroyed activity.
        handler.removeCallbacks(runnable);//停止定时刷新文章信息
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private ProgressDialog dialog;
    private String uuid;
    private TextView txtLog;

    @Override
    public void setListener() {
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the locally stored user data before opening the login screen, so the next
                // start does not reuse this session.
                ValtelixUtils.clearDataBaseStorageData(mContext);
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });

        tvClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In every dialog in this class the ok button carries the cancel label and the
                // cancel button carries the confirm label, so the cancel listener holds the action
                // the user confirms; here that deletes every file under the video directory.
                okCancelDialog.setMsgText(getString(R.string.main_is_clear_cache));
                okCancelDialog.setTitleBarVisible(false);
                okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                    @Override
                    public void onClickCancel() {
                        FileUtil.deleteAllFiles(new File(Constants.PATH_VIDEO));
                    }
                });
                okCancelDialog.setOkText(getString(R.string.common_cancel));
                okCancelDialog.setCancelText(getString(R.string.common_sure));
                okCancelDialog.show();
            }
        });

        tvEditPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, EditPwdActivity.class));
            }
        });

        tvArtcelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(mContext, ComWebActivity.class);
                // The page address is the announcements URL followed by the current user id; the
                // notification built in notifaction opens the same page.
                infoIntent.putExtra(ComWebActivity.LOAD_URL, Constants.ArticleINFO_URL.concat(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID)));
                infoIntent.putExtra(ComWebActivity.LOAD_TITLE, "公告信息");
                startActivity(infoIntent);
            }
        });

        tvAddGg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(mContext, ComWebActivity.class);
                infoIntent.putExtra(ComWebActivity.LOAD_URL, Constants.ArticleAddINFO_URL.concat(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID)));
                infoIntent.putExtra(ComWebActivity.LOAD_TITLE, "发布公告信息");
                startActivity(infoIntent);
            }
        });

        // mAdapter is dereferenced here, so this must run after initData has created it.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the list built in initData: 0 face check-in, 1 attendance, 2
                // work report, 3 information view.
                switch (position) {
                    case 0:
                        //人脸签到和签退
                        if (Integer.parseInt(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE)) >= 6) {
                            startActivity(new Intent(mContext, TeamOrgActivity.class));
                        } else {
                            //员工（或班组长）人脸识别打卡，团队人脸录入
                            Intent intent = new Intent(mContext, TrainInfoRecordsActivity.class);
                            startActivityForResult(intent, 100);
                        }
                        break;
                    case 1:
                        String longitude = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_LONGITUDE);
                        String dimension = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_DIMENSION);
                        // Attendance needs a stored longitude, latitude and a shown team address;
                        // if any is empty the team location is fixed first.
                        if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(dimension) || StringUtils.isEmpty(tvTeamAddress.getText().toString())) {
                            //机构定位信息不全，需要先确定机构定位
                            lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            //判断GPS是否开启
                            boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (ok) {//开启则开始定位
                                // Marks that attendance was requested, so that the next team-info
                                // result with a complete location opens the attendance page.
                                isAttendance = true;
                                // The fix arrives in mListener, which asks the user to confirm the
                                // address before submitting it.
                                locationService.start();
                            } else {//没开启则提示
                                ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
                            }
                        } else {
                            // A name from onGetNoBankSuccess blocks attendance until this activity
                            // is recreated.
                            if (!StringUtils.isEmpty(mNoBankName)) {
                                ToastUtils.showShort(mNoBankName + "未填写银行卡信息，请尽快在员工信息里面填写，填写完后方能打卡");
                            } else {
                                startActivity(new Intent(mContext, CheckBaseActivity.class));
                            }
                        }
                        break;
                    case 2:
                        startActivity(new Intent(mContext, TrainUploadHomeBaseActivity.class));
                        break;
                    case 3:
                        Intent infoIntent = new Intent(mContext, ComWebActivity.class);
                        infoIntent.putExtra(ComWebActivity.LOAD_URL, Constants.INFO_URL.concat(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID)));
                        infoIntent.putExtra(ComWebActivity.LOAD_TITLE, getString(R.string.main_information_view));
                        startActivity(infoIntent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    //获取机构信息成功
    @Override
    public void onGetTeamInfoSuccess(Team team) {
        // A null team is ignored and nothing is stored or shown.
        if (null != team) {
            //把团队信息更新到数据库里面
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_ID, team.getID());//团队标志
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_NAME, team.getName());//团队名称
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_PARENTID, team.getParentID());//所属上级机构
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_IDPath, team.getIDPath());//所属机构树
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_CUSTOMER_ID, team.getCustomerID());//项目标志
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_LONGITUDE, team.getLongitude());//定位经度
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_DIMENSION, team.getDimension());//定位维度
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_IsPatrol, team.getIsPatrol());//是否巡更
            tvTeamName.setText("示例智能管理系统");
            tvTeamAddress.setText(team.getAddress());
            //验证定位信息是否为空
            String longitude = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_LONGITUDE);
            String dimension = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_DIMENSION);
            if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(dimension) || StringUtils.isEmpty(team.getAddress())) {
                //机构定位信息不全，需要先确定机构定位
                lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                //判断GPS是否开启
                boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (ok) {//开启则开始定位
                    // Unlike the attendance click, this does not set isAttendance, so a later
                    // confirmed location does not open the attendance page.
                    locationService.start();
                } else {//没开启则提示
                    ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
                }
            } else {
                // Asks for staff without bank card details; a result with a name goes to
                // onGetNoBankSuccess.
                mPresenter.requestNoBank(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
                // Finishes an attendance tap that was waiting for the team location; clearing the
                // flag keeps later team-info results from opening the page again.
                if (isAttendance) {
                    //员工（或班组管）考勤操作
                    startActivity(new Intent(mContext, CheckBaseActivity.class));
                    isAttendance = false;
                }
            }
        }
    }

    //获取机构信息失败
    @Override
    public void onGetTeamInfoFailed(String msg) {
    }

    //获取员工所有职务信息成功
    @Override
    public void onGetRoleInfoSuccess(List<Role> roles) {
        try {
            if (null != roles && roles.size() > 0) {
                // Every role is checked against the stored user type; if more than one role has
                // that ID, the last match decides the stored role and label.
                for (Role role : roles) {
                    //在当前所有权限中获取你拥有的权限
                    if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals(role.getID())) {
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_ROLE, role.getName());//职务
                        tvRole.setText(role.getName().concat("："));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example a null role name, is only logged, and the role label
            // keeps its previous text.
            KLog.e(e.getMessage());
        }
    }

    @Override
    public void onGetRoleInfoFailed(String msg) {
        KLog.e(msg);
    }

    @Override
    public void onGetNoBankSuccess(Protecter protecter) {
        // Warns that the named staff member has no bank card details; confirming goes to face
        // check-in exactly as grid position 0 does.
        okCancelDialog.setMsgText(protecter.getName() + "还未填写银行卡信息，请尽快在员工信息里面填写，以免工资无法发放");
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                loadingDialog.dismiss();
                //人脸签到和签退
                if (Integer.parseInt(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE)) >= 6) {
                    startActivity(new Intent(mContext, TeamOrgActivity.class));
                } else {
                    //员工（或班组长）人脸识别打卡，团队人脸录入
                    Intent intent = new Intent(mContext, TrainInfoRecordsActivity.class);
                    startActivityForResult(intent, 100);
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
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        okCancelDialog.show();
        // Storing the name here is what makes the attendance entry show a toast from now on.
        mNoBankName = protecter.getName();
        loadingDialog.dismiss();
    }

    @Override
    public void onGetNoBankFailed(String msg) {
        KLog.e(msg);
    }

    //提交机构定位成功
    @Override
    public void submitOrgAddrSuccess(Team team) {
        // Storing the new coordinates and showing the address makes the next attendance tap pass
        // the completeness check.
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_LONGITUDE, team.getLongitude());
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAM_DIMENSION, team.getDimension());
        tvTeamAddress.setText(team.getAddress());
    }

    //提交机构定位失败
    @Override
    public void submitOrgAddrFailed(String msg) {
        KLog.e(msg);
    }

    @Override
    public void submitEditTokenSuccess(StaffInfo staffInfo) {
        loadingDialog.dismiss();
        KLog.e(staffInfo);
    }

    @Override
    public void submitEditTokenFailed(String msg) {
        loadingDialog.dismiss();
        KLog.e(msg);
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location service is owned by the application and shared, so this activity only
        // registers its own listener and sets default options.
        locationService = ((AppApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Unregistering and stopping here means a location fix that was still pending is dropped
        // when the activity is no longer visible.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }

    //百度定位回调
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and server-error results are ignored without any message.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // A fix without an address string is never used as the team location.
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    // The map is final so the dialog listener below can submit the same values
                    // later.
                    final Map<String, String> params = new HashMap<>();
                    params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));//所属机构标志
                    params.put("userID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));//登入者标志
                    params.put("CustomerID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_CUSTOMER_ID));//项目标志
                    params.put("Address", location.getAddrStr());//获取详细地址信息
                    // Appending "" turns the double into its decimal text, for example 116.4
                    // becomes "116.4"; the latitude is sent under the key Dimension.
                    params.put("Longitude", location.getLongitude() + "");  // 获取经度信息
                    params.put("Dimension", location.getLatitude() + "");   // 获取纬度信息
                    okCancelDialog.setMsgText(getString(R.string.main_is_location_in_current) + location.getAddrStr() + getString(R.string.common_question_label));
                    okCancelDialog.setTitleBarVisible(false);
                    // Confirming submits the address; the answer comes back in
                    // submitOrgAddrSuccess or submitOrgAddrFailed.
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            mPresenter.submitOrgAddr(params);
                        }
                    });
                    // Declining only stops locating; nothing is stored, so the location check will
                    // fail again on the next attendance tap.
                    okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
                        @Override
                        public void onClickOk() {
                            loadingDialog.dismiss();
                            locationService.stop(); //停止定位服务
                        }
                    });
                    okCancelDialog.setOkText(getString(R.string.common_cancel));
                    okCancelDialog.setCancelText(getString(R.string.common_sure));
                    okCancelDialog.show();
                } else {//没有地址的定位结果不作为团队位置
                    ToastUtils.showShort("定位失败，请重试");
                }
            }
        }
    };

    /**
     * 检查定位服务并申请运行时权限
     */
    private void getPermissions() {
        // Permissions are checked only while GPS is on; with GPS off the user only gets a toast.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //判断GPS是否开启
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            // Below API 23 permissions are granted at install, and this method neither checks them
            // nor creates the directories.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean flag = true;
                for (int i = 0; i < requestPermission.length; i++) {
                    // Combines every permission in requestPermission: if storage is granted and
                    // camera is not, true & true then true & false leaves flag false and a request
                    // is made.
                    flag &= ContextCompat.checkSelfPermission(this, requestPermission[i]) == PackageManager.PERMISSION_GRANTED;
                }
                if (flag) {
                    //初始化存放识别到的图片文件夹
                    FileUtil.initDir(Constants.PATH_RECOGNIZED);
                    FileUtil.initDir(Constants.PATH_VIDEO);
                } else {
                    // The answer comes back in onRequestPermissionsResult under this request code.
                    ActivityCompat.requestPermissions(this, requestPermission, Constants.GET_PERMISSION_REQUEST);
                }
            }
        } else {//没开启则提示
            ToastUtils.showShort("定位服务未打开，请到设置里打开定位服务");
        }
    }

    /**
     * Permission callback
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int code, String[] requestPermissions, int[] grantResults) {
        // An empty result array means the request was cancelled, so flag starts false and no
        // directories are created.
        boolean flag = grantResults.length > 0;//取消申请时结果为空
        boolean ask = false;//被拒绝但仍可再次申请（未选择不再询问）
        for (int i = 0; i < requestPermissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                // ask becomes true if any denied permission can still be asked for again, that is,
                // the user did not choose never ask again.
                ask |= ActivityCompat.shouldShowRequestPermissionRationale(this, requestPermissions[i]);
            }
        }
        // Asking again takes priority; if every denied permission is blocked for good, nothing
        // else happens.
        if (ask) {
            getPermissions();
        } else if (flag) {
            //初始化存放识别到的图片文件夹
            FileUtil.initDir(Constants.PATH_RECOGNIZED);
            FileUtil.initDir(Constants.PATH_VIDEO);
        }
    }

    /**
     * 两次返回按钮退出app
     */
    @Override
    public void onBackPressed() {
        long mSecondPressedBackKeyTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms is
        // 1500 ms later, not over 2000, so the app exits; a press at 12001 ms would be 2001 ms
        // later and only show the toast again.
        if (mSecondPressedBackKeyTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            Toast.makeText(this, R.string.common_again_press_to_exit, Toast.LENGTH_SHORT).show();
            mFirstPressedBackKeyTime = mSecondPressedBackKeyTime;
        } else {
            AppManager.getAppManager().AppExit();
        }
    }

    /**
     * Counter used as the notification badge number; it grows by one each time a notification is
     * posted and is never reset.
     */
    int num = 1;

    //获取文章信息成功
    @Override
    public void onGetArticleInfoSuccess(StaffInfo staffInfo) {
        loadingDialog.dismiss();
        // getTel carries the unread count as text; "0" means no notification is posted, while any
        // other value posts one with getName as its text.
        if (!staffInfo.getTel().equals("0")) {
            notifaction(staffInfo.getName(), "通知信息");
        }
        // Example: a count of 3 shows the text 您有3条未读消息(点击查看) in dark red with the number
        // enlarged.
        String msg = "<font color=\"#C40004\">您有<big>" + staffInfo.getTel() + "</big>条未读消息(点击查看)</font>";
        tvArtcelName.setText(Html.fromHtml(msg));
    }

    //获取文章信息失败
    @Override
    public void onGetArticlenfoFailed(String msg) {
        KLog.e(msg);
        loadingDialog.dismiss();
        // On failure the banner shows the error message in black instead of the red unread count.
        tvArtcelName.setText(msg);
        tvArtcelName.setTextColor(Color.BLACK);
    }

    /**
     * 用户登录
     */
    @Override
    public void onLoginSuccess(Protecter protecter) {

    }

    /**
     * 登录校验失败，清除数据并返回登录页
     */
    @Override
    public void onLoginFailed(String msg) {
        okCancelDialog.setMsgText(msg);
        okCancelDialog.setTitleBarVisible(false);
        // Both buttons clear the stored data and return to the login screen, so a failed login
        // check cannot be dismissed.
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                ValtelixUtils.clearDataBaseStorageData(mContext);
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
        okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                ValtelixUtils.clearDataBaseStorageData(mContext);
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
        okCancelDialog.setOkText(getString(R.string.common_cancel));
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        okCancelDialog.show();
    }

    public void notifaction(String name, String channelName) {
        Intent infoIntent = new Intent(mContext, ComWebActivity.class);
        infoIntent.putExtra(ComWebActivity.LOAD_URL, Constants.ArticleINFO_URL.concat(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID)));
        infoIntent.putExtra(ComWebActivity.LOAD_TITLE, "公告信息");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on every call.
        PendingIntent pintent = PendingIntent.getActivity(this, 0, infoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 26 the PendingIntent is built but no notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so only
            // the first call sets it to low.
            NotificationChannel mChannel = new NotificationChannel("checkID", channelName, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
            // setNumber takes num and then increments it, so the first notification shows 1 and
            // the next one 2.
            Notification notification = new Notification.Builder(this, "checkID")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle("您有一条新通知")
                    .setContentText(name)
                    .setAutoCancel(true)
                    .setNumber(num++)
                    .setContentIntent(pintent).build();

            // Posting with the same id replaces the notification already shown.
            mNotificationManager.notify(NO_1, notification);
        }
    }

    /**
     * Runtime permissions set
     */
    private String requestPermission[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    StringBuilder deviceId = new StringBuilder();

}
