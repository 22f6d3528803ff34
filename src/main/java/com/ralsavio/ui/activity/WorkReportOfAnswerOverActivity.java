package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * The "无" / "正常" answer of a work-report problem (WorkProblemAdapter, tvSubmit1), with the row's
 * Category under "WorkProblem_TEAMTRAININFO". Shows the problem and the answer; commit takes a
 * location fix and posts work/SubmitAnswer.ashx with ProblemID (getID), PlanID (getDescription),
 * Answer1 ("无" when ContentType is "0", else "正常"), Answer2 (""), Address and Sign
 * (getCategoryID). Nothing is uploaded.
 */
public class WorkReportOfAnswerOverActivity extends ABaseActivity implements WorkReportUploadConstract.WorkReportUploadView {

    @BindView(R.id.tvProblemName)
    TextView tvProblemName;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    @BindView(R.id.tvBtnCancel)
    TextView tvBtnCancel;

    private WorkReportUploadConstract.WorkReportUploadPresenter mPresenter;
    private Category mTeams;
    private String mAnswer;//"无" 或 "正常"
    private String address;
    /**
     * True from commit until a usable fix starts the submit, so one commit sends one answer.
     */
    private boolean mWaitingLocation;
    private boolean mSubmitting;

    private LocationService locationService;

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!mWaitingLocation) {
                return;
            }
            mWaitingLocation = false;
            // No fix (null / server error) is treated like a fix without an address: the retry
            // dialog, so the loading dialog never stays up unanswered.
            boolean located = null != location && location.getLocType() != BDLocation.TypeServerError;
            KLog.e("AddrStr=" + (located ? location.getAddrStr() : null));
            if (located && !StringUtils.isEmpty(location.getAddrStr())) {
                address = location.getAddrStr();
                submitAnswer();
            } else {
                showLocateAgainDialog();
            }
        }
    };

    /**
     * No usable fix: "定位" locates again, "取消" gives the submit up.
     */
    private void showLocateAgainDialog() {
        okCancelDialog.setMsgText(getString(R.string.common_hasnot_located_is_located_current_postion));
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                //继续定位
                mWaitingLocation = true;
                locationService.start();
            }
        });
        okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                mSubmitting = false;
                loadingDialog.dismiss();
            }
        });
        okCancelDialog.setOkText(getString(R.string.common_cancel));//取消
        okCancelDialog.setCancelText(getString(R.string.common_location));//定位
        okCancelDialog.setCancelable(false);
        okCancelDialog.show();
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_work_answer_over;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.workover_title));
        mHeader.setBackText(getString(R.string.back));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable("WorkProblem_TEAMTRAININFO");
        }
        if (mPresenter == null) {
            mPresenter = new WorkReportUploadPresenter();
        }
        mPresenter.attachView(this);

        if (mTeams == null) {
            mAnswer = "";
            tvBtnCommit.setEnabled(false);
            return;
        }
        // Same labels as WorkProblemAdapter gives tvSubmit1.
        mAnswer = "0".equals(mTeams.getContentType())
                ? getString(R.string.workover_answer_none)
                : getString(R.string.workover_answer_normal);
        tvProblemName.setText(mTeams.getName());
        tvAnswer.setText(mAnswer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        locationService = ((AppApplication) getApplication()).locationService;
        locationService.registerListener(mListener);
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
                if (!Utils.isViewCanClicked(v) || mTeams == null || mSubmitting) {
                    return;
                }
                mSubmitting = true;
                loadingDialog.show(getString(R.string.common_committing));//提交中...
                // The answer is posted in mListener once a fix with an address arrives.
                mWaitingLocation = true;
                locationService.start();
            }
        });
        tvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void submitAnswer() {
        Map<String, String> params = new HashMap<>();
        params.put("ProblemID", nonNull(mTeams.getID()));
        params.put("PlanID", nonNull(mTeams.getDescription()));
        params.put("Answer1", mAnswer);
        params.put("Answer2", "");
        params.put("Address", nonNull(address));
        params.put("Sign", nonNull(mTeams.getCategoryID()));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            KLog.e(entry.getKey() + " = " + entry.getValue());
        }
        mPresenter.WorkReportUpload(params);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onUploadImagesSuccess(UploadImageBean bean) {
        // Nothing is uploaded on this screen.
    }

    @Override
    public void onUploadImagesFailed(String errorMsg) {
        mSubmitting = false;
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onWorkReportUploadSuccess(String success) {
        loadingDialog.dismiss();
        ToastUtils.showShort(TextUtils.isEmpty(success) ? getString(R.string.workover_success) : success);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onWorkReportUploadFailed(String errorMsg) {
        mSubmitting = false;
        loadingDialog.dismiss();
        ToastUtils.showShort(errorMsg);
    }
}
