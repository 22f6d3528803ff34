/*
 * The locate button starts one fix behind a loading dialog. The listener keeps that fix and shows
 * its address, and the commit button sends the kept fix through the presenter. The listener lives
 * between onStart and onStop, and the presenter answers through onUploadPatrolSuccess or
 * onUploadPatrolFailed.
 */
package com.ralsavio.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IsPatrolUploadInfoConstract;
import com.ralsavio.dialog.MessageOkDialog;
import com.ralsavio.presenter.IsPatrolUploadInfoPresenter;
import com.ralsavio.services.LocationService;
import com.alvetor.changankaoqing.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Patrol check-in: locate, show the address, then submit. Form POST to
 * Patrol/SubmitPatrolInfo.ashx with the keys UserID (stored USER_ID), OrgID (stored USER_TEAM_ID),
 * Address, Longitude and Dimension (the latitude).
 */
public class IsPatrolUploadActivity extends ABaseActivity implements IsPatrolUploadInfoConstract.IsPatrolUploadInfoView {

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvBtnLocation)
    TextView tvBtnLocation;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    private IsPatrolUploadInfoConstract.IsPatrolUploadInfoPresenter mPresenter;
    /**
     * Taken from the application in onStart, so it is null before the first onStart.
     */
    private LocationService locationService;

    /**
     * The last usable fix; null until the user has located.
     */
    private String mAddress;
    /**
     * Longitude and latitude as decimal text, always set together with mAddress from the same fix.
     */
    private String mLongitude;
    private String mDimension;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_patrol_upload;
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.patrol_upload_title));
        mHeader.setBackText(getString(R.string.back));
        if (mPresenter == null) {
            mPresenter = new IsPatrolUploadInfoPresenter();
        }
        mPresenter.attachView(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        tvBtnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onReceiveLocation dismisses it and stops the client,
                // so each tap yields at most one fix.
                loadingDialog.show(getString(R.string.patrol_upload_locating));
                locationService.start();
            }
        });
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks sending until a fix with an address has arrived; otherwise Address,
                // Longitude and Dimension would go out as null.
                if (StringUtils.isEmpty(mAddress)) {
                    ToastUtils.showShort(R.string.patrol_upload_locate_first);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("UserID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                params.put("OrgID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
                params.put("Address", mAddress);
                params.put("Longitude", mLongitude);
                params.put("Dimension", mDimension);
                loadingDialog.show(getString(R.string.common_committing));
                mPresenter.uploadPatrol(params);
            }
        });
    }

    @Override
    public void onUploadPatrolSuccess(UploadTrainBean bean) {
        loadingDialog.dismiss();
        KLog.e(bean);
        okDialog.setMsgText(getString(R.string.patrol_upload_success));
        okDialog.setTitleBarVisible(false);
        okDialog.setOkText(getString(R.string.patrol_upload_ok));
        // RESULT_OK is set only when the user taps this button, so the caller learns of the upload
        // only then.
        okDialog.setOkListener(new MessageOkDialog.IOkListener() {
            @Override
            public void onClickOk() {
                setResult(RESULT_OK);
                finish();
            }
        });
        okDialog.show();
    }

    @Override
    public void onUploadPatrolFailed(String msg) {
        loadingDialog.dismiss();
        KLog.e(msg);
        ToastUtils.showShort(msg);
    }

    /*--------定位信息Start-------*/
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Runs on every callback, success or not, so the dialog never outlives the fix and the
            // client stops after one answer.
            loadingDialog.dismiss();
            locationService.stop();
            // A fix is used only if it exists, is not a server error and carries an address, so a
            // fix with coordinates but no address string is rejected.
            if (null != location && location.getLocType() != BDLocation.TypeServerError
                    && !StringUtils.isEmpty(location.getAddrStr())) {
                mAddress = location.getAddrStr();
                // Appending to "" turns the double into its decimal text, so 30.5 becomes "30.5".
                mLongitude = location.getLongitude() + "";
                mDimension = location.getLatitude() + "";
                tvAddress.setText(mAddress);
            } else {
                // The fields keep any earlier good fix, which can still be submitted.
                ToastUtils.showShort(R.string.patrol_upload_locate_failed);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        locationService = ((AppApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        // Resets the shared client to the default option; setLocationOption stops it first if it
        // is running.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        // Done here so the shared service no longer calls back into this screen once it is hidden.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
        super.onStop();
    }
}
