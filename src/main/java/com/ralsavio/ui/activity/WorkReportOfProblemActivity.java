/*
 * Lists the work-report items fetched for the signed-in user and submits them all in one request.
 * The presenter is asked for items with the encrypted user ID and role in initData and again on
 * each onResume, so coming back from an item screen reloads the list. A successful load replaces
 * the adapter's contents in place and records the plan ID that the commit button later sends. Both
 * submit callbacks hide the loading dialog shown on commit.
 */
package com.ralsavio.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.WorkProblemAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.WorkReportOfProblemConstract;
import com.ralsavio.presenter.WorkReportOfProblemPresenter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkReportOfProblemActivity extends ABaseActivity implements WorkReportOfProblemConstract.WorkReportOfProblemView {

    /**
     * Extras key under which a Category is handed to WorkReportOfAnswerRlActivity, which reads it
     * with this same constant.
     */
    public static final String WORK_PROBLEM = "WorkProblem_TEAMTRAININFO";

    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    private WorkReportOfProblemConstract.WorkReportOfProblemsPresenter mPresenter;
    private WorkProblemAdapter mAdapter;
    private List<Category> mTeamList;
    /**
     * Stays null until onGetProblemSuccess receives a non-null list, so a commit made earlier
     * sends a null PlanID.
     */
    private String planid;


    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new WorkReportOfProblemPresenter();
        }
        mPresenter.attachView(this);
        mPresenter.requestProblem(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID), ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME));
        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));
        // The adapter shares this list instance, and later loads clear and refill it in place
        // rather than replacing it.
        mTeamList = new ArrayList<>();

        mAdapter = new WorkProblemAdapter(mContext);
        mAdapter.setDataList(mTeamList);

        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that answers submitted from an item screen show up when the
        // user returns.
        mPresenter.requestProblem(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID), ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME));

    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before the request is made and hidden by either submitAllProblemsSuccess
                // or submitAllProblemsFailed.
                loadingDialog.show(getString(R.string.common_committing));
                Map<String, String> params = new HashMap<>();
                // UserType is the same encrypted role value that is used when loading the list.
                params.put("UserType", ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME));
                params.put("PlanID", planid);
                mPresenter.submitAllProblems(params);

            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_workproblem;
    }

    @Override
    public void onGetProblemSuccess(List<Category> teams, String PlanID) {
        // A null list leaves both the shown items and the stored plan ID unchanged.
        if (teams != null) {
            planid = PlanID;
            mTeamList.clear();
            mTeamList.addAll(teams);
            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void submitAllProblemsSuccess(Team teams) {
        // After a successful submit the list is not reloaded here; the next reload comes from
        // onResume.
        loadingDialog.dismiss();
        KLog.e(teams);
        ToastUtils.showShort("工作汇报提交完成");

    }

    /**
     * The list keeps whatever it last showed; the user is told why it was not reloaded.
     */
    @Override
    public void onGetProblemFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void submitAllProblemsFailed(String error_msg) {
        // Hides the loading dialog, then logs and shows the error text.
        loadingDialog.dismiss();
        KLog.e(error_msg);
        ToastUtils.showShort(error_msg);

    }
}
