/*
 * Shows the attendance menu on top of ABaseActivity and acts as the view for a dictionary-info
 * presenter. initData sets the header, creates the presenter, asks for runtime permissions,
 * attaches this view and starts three requests. The results come back through the onGet callbacks,
 * which update the make-up button text, store values with putEncryptDataByMsg, or show
 * okCancelDialog. The menu click listeners store a class-type code of "101", "102" or "103" under
 * CHECK_CLASSTYPE before opening a list screen with request code 100. The detail button instead
 * opens a web page built from the stored team id.
 */
package com.ralsavio.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IGetDictionaryInfoConstract;
import com.ralsavio.presenter.GetDictionaryInfoPresenter;
import com.alvetor.changankaoqing.R;

public class CheckBaseActivity extends ABaseActivity implements IGetDictionaryInfoConstract.IGetDictionaryInfoView {

    @BindView(R.id.tvBtnbbCheck)
    TextView tvBtnbCheck;
    @BindView(R.id.tvBtndtCheck)
    TextView tvBtntCheck;
    @BindView(R.id.tvBtndtBqCheck)
    TextView tvBtntBqCheck;
    @BindView(R.id.tvBtndtCheckDetail)
    TextView tvBtntCheckDetail;
    @BindView(R.id.tvBtnTemporary)
    TextView tvBtnTemporary;
    @BindView(R.id.tvBtnLayout)
    LinearLayout tvBtnLayout;
    @BindView(R.id.tvBtnLayout01)
    LinearLayout tvBtnLayout01;

    /**
     * Created lazily in initData, and the null check keeps one instance if initData runs again;
     * initPresenter leaves it untouched.
     */
    private IGetDictionaryInfoConstract.IGetDictionaryInfoPresenter mPresenter;

    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 1001;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_check_base;
    }

    @Override
    public void initData() {
        /** 标题 */
        mHeader.setTitleText("考勤管理");
        mHeader.setBackText(getString(R.string.back));
        if (mPresenter == null) {
            mPresenter = new GetDictionaryInfoPresenter();
        }
        //设置权限
        getPermissions();
        // requestPermissions only shows the system prompt and returns without waiting, so the
        // requests below go out whether or not the permissions end up granted.
        mPresenter.attachView(this);
        // getStaffInfo and getOnlyOneOrgID both receive "0", while getNoSign receives the team id
        // read back from encrypted storage.
        mPresenter.getStaffInfo("0");
        //查询是否只有一个ORG
        mPresenter.getOnlyOneOrgID("0");
        //获取没签到的员工
        mPresenter.getNoSign(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));

    }

    @Override
    public void setListener() {
        tvBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The stored USER_TYPE string is parsed as an int. For example, "6" opens
                // TeamOrgxActivity and "5" opens ClassTypeBaseListActivity, and a non-numeric
                // value throws NumberFormatException. Both branches store "101" under
                // CHECK_CLASSTYPE before launching.
                if (Integer.parseInt(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE)) >= 6) {
                    //USER_TYPE >= 6 走ORG列表
                    intent = new Intent(mContext, TeamOrgxActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPE, "101");
                    startActivityForResult(intent, 100);
                } else {
                    intent = new Intent(mContext, ClassTypeBaseListActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPE, "101");
                    startActivityForResult(intent, 100);
                }
            }
        });


        tvBtnLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassTypeBaseListActivity.class);
                // This entry stores "102" and always opens ClassTypeBaseListActivity.
                ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPE, "102");
                startActivityForResult(intent, 100);
            }
        });

        tvBtntBqCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassTypeBaseListActivity.class);
                // The make-up entry stores "103"; its label is set from the staff-info result.
                ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPE, "103");
                startActivityForResult(intent, 100);
            }
        });

        tvBtntCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent infoIntent = new Intent(mContext, ComWebActivity.class);
                // The stored team id is appended to CHECKINFO_URL with no separator; for example,
                // a team id of "7" becomes CHECKINFO_URL followed directly by "7".
                infoIntent.putExtra(ComWebActivity.LOAD_URL, Constants.CHECKINFO_URL.concat(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID)));
                infoIntent.putExtra(ComWebActivity.LOAD_TITLE, getString(R.string.main_attendance));
                startActivity(infoIntent);
            }
        });

        tvBtnTemporary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GetTemporaryListActivity.class);
                // No class-type code is stored for this entry.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onGetStaffInfoSuccess(StaffInfo category) {
        // loadingDialog comes from ABaseActivity. With a result, the name is shown in the button
        // and stored under DICTIONARY_NAME; with null, a fallback label is shown and the stored
        // name is left as it was.
        loadingDialog.dismiss();
        if (category != null) {
            tvBtntBqCheck.setText("补签考勤-密码（" + category.getName() + "）");
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.DICTIONARY_NAME, category.getName());
        } else {
            tvBtntBqCheck.setText("写密码拍照补考勤");
        }
    }

    @Override
    public void onGetStaffInfoFailed(String msg) {
        KLog.e(msg);
        loadingDialog.dismiss();

    }

    @Override
    public void onGetOnlyOneOrgIDSuccess(StaffInfo category) {
        loadingDialog.dismiss();
        if (category != null) {
            // The name is stored under ONLYONE_ORGID only when a result arrives, so a null result
            // keeps any earlier value.
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.ONLYONE_ORGID, category.getName());
        }
    }

    @Override
    public void onGetOnlyOneOrgIDFailed(String msg) {
        KLog.e(msg);
        loadingDialog.dismiss();
    }

    @Override
    public void onGetNoSignStaffSuccess(String msg) {
        loadingDialog.dismiss();

        // The message shows with the title bar and OK button hidden, leaving the cancel button
        // labelled common_sure as the only visible action.
        okCancelDialog.setMsgText(msg);
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setOKBtnVisible(false);
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        okCancelDialog.show();

    }

    @Override
    public void onGetNoSignStaffFailed(String msg) {
        KLog.e(msg);
        loadingDialog.dismiss();
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private void getPermissions() {
        // On API 23 and up, if any one of the five permissions is missing, all five are requested
        // together; below API 23 nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(CheckBaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(CheckBaseActivity.this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(CheckBaseActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(CheckBaseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(CheckBaseActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    ) {
                //不具有获取权限，需要进行权限申请
                ActivityCompat.requestPermissions(CheckBaseActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, GET_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the request order: 0 storage, 1 audio, 2 camera, 3 fine location, 4
        // coarse location. denied counts the denied entries.
        if (requestCode == GET_PERMISSION_REQUEST) {
            int denied = 0;
            if (grantResults.length >= 1) {
                // For example, granting storage, audio and both location permissions while denying
                // camera leaves denied at 1.
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;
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
                int locationPermissionResult2 = grantResults[4];
                boolean locationPermissionGranted2 = locationPermissionResult2 == PackageManager.PERMISSION_GRANTED;
                if (!locationPermissionGranted2) {
                    denied++;
                }
            }
        }
    }

}
