/*
 * Posts a typed answer to one work-report problem, but only after the device reports a located
 * address. initData reads the Category from the intent extras, attaches a
 * WorkReportUploadPresenter and shows the problem name. onStart hooks mListener to the
 * application's shared LocationService, and onStop unhooks it. A commit tap starts location; the
 * listener then either calls submitAnswer or offers to locate again. The presenter's callbacks
 * close the loading dialog, and on success the activity returns RESULT_OK and finishes.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.base.AppApplication;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.constracts.WorkReportUploadConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.WorkReportUploadPresenter;
import com.ralsavio.services.LocationService;
import com.ralsavio.utils.Utils;
import com.alvetor.changankaoqing.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The "填写详情" answer of a work-report problem (WorkProblemAdapter, tvSubmit2 with ContentType
 * "0" and ID other than "28"), with the row's Category under "WorkProblem_TEAMTRAININFO".
 * <p>
 * The details are required. Commit takes a location fix, then posts work/SubmitAnswer.ashx with
 * ProblemID (getID), PlanID (getDescription), Answer1 (the details), Answer2 (""), Address and
 * Sign (getCategoryID). WorkReportOfAnswerOverActivity shows its answer in etRemark instead.
 */
public class WorkReportOfAnswerInfoActivity extends ABaseActivity implements WorkReportUploadConstract.WorkReportUploadView {

    @BindView(R.id.tvProblemName)
    TextView tvProblemName;
    @BindView(R.id.etRemark)
    TextView etRemark;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    private WorkReportUploadConstract.WorkReportUploadPresenter mPresenter;
    /**
     * Set in initData from the intent and read again by submitAnswer;
     * WorkReportOfAnswerOverActivity reads it too, so it is not private.
     */
    Category mTeams;
    /**
     * The latest located address text; submitAnswer sends it as Address.
     */
    private String address;

    /**
     * Comes from AppApplication in onStart, so it is set only between onStart and onStop.
     */
    private LocationService locationService;

    /**
     * As in WorkReportOfAnswerRlActivity: a null or server-error fix is dropped, a fix with an
     * address posts the answer, one without asks to locate again.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                KLog.e("AddrStr=" + location.getAddrStr());
                // An empty address counts as no fix, so nothing is posted without an address.
                if (!StringUtils.isEmpty(location.getAddrStr())) {
                    address = location.getAddrStr();
                    submitAnswer();
                } else {
                    okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
                    okCancelDialog.setTitleBarVisible(false);
                    // The dialog's Cancel button carries the "locate" label, so this listener
                    // closes the loading dialog and starts location again.
                    okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                        @Override
                        public void onClickCancel() {
                            loadingDialog.dismiss();
                            locationService.start();
                        }
                    });
                    // The OK button carries the "cancel" label and only closes the loading dialog,
                    // which ends the commit.
                    okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
                        @Override
                        public void onClickOk() {
                            loadingDialog.dismiss();
                        }
                    });
                    okCancelDialog.setOkText(getString(R.string.common_cancel));//取消
                    okCancelDialog.setCancelText(getString(R.string.common_location));//定位
                    okCancelDialog.show();
                }
            }
        }
    };

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_work_answer_info;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.main_work_report));
        mHeader.setBackText(getString(R.string.back));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(WorkReportOfProblemActivity.WORK_PROBLEM);
        }
        // The presenter is created only on the first call; each call attaches this view to it
        // again.
        if (mPresenter == null) {
            mPresenter = new WorkReportUploadPresenter();
        }
        mPresenter.attachView(this);
        // Needs the Category extra: mTeams is only set when the extras are present.
        tvProblemName.setText(mTeams.getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and removing in onStop keeps one registration while the screen is
        // visible, and stops fixes from arriving after onStop.
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
        // Resets the shared service to its default options before this screen uses it.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    protected void onStop() {
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap within a second, so two fast taps do not start location
                // twice.
                if (Utils.isViewCanClicked(v)) {
                    // Trimmed before the check, so text made only of spaces counts as empty and is
                    // not posted.
                    if (StringUtils.isEmpty(etRemark.getText().toString().trim())) {
                        ToastUtils.showShort(getString(R.string.workinfo_detail_hint));
                    } else {
                        // The answer is posted in mListener once a fix with an address arrives.
                        loadingDialog.show(getString(R.string.common_committing));//提交中...
                        locationService.start();
                    }
                }
            }
        });
    }

    /**
     * Called only from mListener after address is set; every value comes from mTeams or the
     * trimmed field at that moment.
     */
    private void submitAnswer() {
        Map<String, String> params = new HashMap<>();
        params.put("ProblemID", mTeams.getID());
        params.put("PlanID", mTeams.getDescription());
        params.put("Answer1", etRemark.getText().toString().trim());
        params.put("Answer2", "");
        params.put("Address", address);
        params.put("Sign", mTeams.getCategoryID());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            KLog.e(entry.getKey() + " = " + entry.getValue());
        }
        // The answer goes through the presenter's WorkReportUpload, whose result comes back in
        // onWorkReportUploadSuccess or onWorkReportUploadFailed.
        mPresenter.WorkReportUpload(params);
    }

    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        // Nothing is uploaded on this screen.
    }

    @Override
    public void onUploadImagesFailed(String errorMsg) {
        // The loading dialog was shown by the commit tap, so every failure path closes it.
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onWorkReportUploadSuccess(String success) {
        loadingDialog.dismiss();
        ToastUtils.showShort(getString(R.string.workinfo_success));
        // The caller gets RESULT_OK with an empty intent; no answer data is returned.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onWorkReportUploadFailed(String errorMsg) {
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
    }
}
