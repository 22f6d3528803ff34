/*
 * Shows a list of teams fetched for the current user and role through ClientReviewOrgPresenter,
 * and lets the user move down level by level. A tap opens TeamTrainUploadActivity or
 * CustomerFeedbackOtherActivity, or starts another ClientReviewOrgActivity that requests the list
 * again with the tapped team's ID. The team for a level arrives under TEAMS_TRAININFCO. The top
 * level has no team and requests with ID "0".
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.ClientReviewOrgAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IClientReviewOrgConstract;
import com.ralsavio.presenter.ClientReviewOrgPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class ClientReviewOrgActivity extends ABaseActivity implements IClientReviewOrgConstract.ClientReviewOrgView {

    /**
     * Key for the team parcel handed to this activity, TeamTrainUploadActivity and
     * CustomerFeedbackOtherActivity.
     */
    public static final String TEAMS_TRAININFCO = "TeamOrgActivity_TEAMTRAININFCO";
    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;
    private IClientReviewOrgConstract.ClientReviewOrgPresenter mPresenter;
    private List<Team> mTeamList;
    private ClientReviewOrgAdapter mAdapter;
    /**
     * Holds the team this level was opened with; it is null only at the top level, where no extras
     * are passed, and the click routing depends on whether it is set.
     */
    private Team mTeams;

    @Override
    public void initData() {
        if (mPresenter == null){
            mPresenter = new ClientReviewOrgPresenter();
        }
        mPresenter.attachView(this);

        Bundle bundle = getIntent().getExtras();
        // The role is read once here for the request, while the click handler reads it from
        // storage again on every tap.
        String roleId = ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME);
        if (bundle != null){
            mTeams = bundle.getParcelable(TEAMS_TRAININFCO);
            mPresenter.requestClientReviewOrg(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID), roleId, mTeams.getID());
        } else {
            mPresenter.requestClientReviewOrg(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID), roleId, "0");
        }

        mHeader.setTitleText(getString(R.string.main_feedback));
        mHeader.setBackText(getString(R.string.back));

        mTeamList = new ArrayList<>();
        mAdapter = new ClientReviewOrgAdapter(mContext);
        mAdapter.setDataList(mTeamList);
        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent;
                // Routing example: with role "5" at the top level, a tap opens
                // TeamTrainUploadActivity. With role "3", the top level reopens this activity with
                // the tapped team A. On A's level, a tap opens CustomerFeedbackOtherActivity if
                // A's parent ID is "30", and this activity again otherwise. With role "5" on a
                // nested level, neither of the first two branches matches, so taps keep moving
                // down.
                if (mTeams == null && ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("5")) {
                    //角色为5且未传入分部时进入TeamTrainUploadActivity页面
                    intent = new Intent(mContext, TeamTrainUploadActivity.class);
                    // Writes back the same "5" that the condition just read, so the stored role
                    // stays unchanged.
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.ROLE_CLASS_NAME, "5");
                    // Every branch forwards the tapped list entry, not mTeams, under
                    // TEAMS_TRAININFCO.
                    intent.putExtra(TEAMS_TRAININFCO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                }
                else if(mTeams != null && mTeams.getParentID().equals("30") && !ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("5")) {
                    //上级ID为30且角色不为5时进入CustomerFeedbackOtherActivity页面
                    intent = new Intent(mContext, CustomerFeedbackOtherActivity.class);
                    intent.putExtra(TEAMS_TRAININFCO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                }
                else {
                    //如果是其他的都进入ClientReviewOrgActivity页面
                    intent = new Intent(mContext, ClientReviewOrgActivity.class);
                    intent.putExtra(TEAMS_TRAININFCO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_clientrevieworg;

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onGetClientReviewOrgSuccess(List<Team> team) {
        // A null result keeps the current list, while an empty one clears it.
        if (team != null) {
            mTeamList.clear();
            mTeamList.addAll(team);
            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetClientReviewOrgFailed(final String msg) {
        // The server's message is ignored and a fixed no-permission notice is shown, leaving the
        // list as it was.
        ToastUtils.showShort("你无权查看，请选择自己的分部");
    }
}
