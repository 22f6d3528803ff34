/*
 * Shows one level of a team tree and lets the user step down it. initData attaches the presenter
 * and asks for one org's teams. The org ID comes from the launching intent's Team when there is
 * one, and otherwise from the stored role. It then sets the header and binds an empty list to the
 * RecyclerView; the presenter's success callback fills that same list. A tap either opens the
 * upload screen or reopens this activity for the tapped team, so each level is its own activity
 * instance. setListener uses the adapter built in initData, so it must run after it.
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

public class TeamTrainQyFzOrgActivity extends ABaseActivity implements IClientReviewOrgConstract.ClientReviewOrgView {
    /**
     * Extra key for the Parcelable Team. TeamTrainUploadActivity reads the same key and also uses
     * it when it starts CustomerFeedbackOtherActivity.
     */
    public static final String TEAMS_TRAININFCO = "TeamOrgActivity_TEAMTRAININFCO";

    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;
    private IClientReviewOrgConstract.ClientReviewOrgPresenter mPresenter;
    private ClientReviewOrgAdapter mAdapter;
    private List<Team> mTeamList;
    /**
     * The team this screen was opened for. It stays null without extras, and then every tap takes
     * the drill-down branch.
     */
    private Team mTeams;

    /**
     * 此方法用于初始化数据
     */
    @Override
    public void initData() {

        if (mPresenter == null)
            mPresenter = new ClientReviewOrgPresenter();

        mPresenter.attachView(this);
        Bundle bundle = getIntent().getExtras();
        // The role is read once here and passed as the second request argument on every path
        // below.
        String roleId = ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME);
        if (bundle != null) {
            mTeams = bundle.getParcelable(TEAMS_TRAININFCO);
            // With extras, the passed team's ID becomes the org to request, so opening a child
            // level lists that team's children.
            mPresenter.requestClientReviewOrg(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID), roleId, mTeams.getID());
        } else {
            // Without extras the org ID depends only on the role: "5" requests "42", and any other
            // role requests "0".
            if (roleId.equals("5"))
                mPresenter.requestClientReviewOrg(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID), roleId, "42");
            else
                mPresenter.requestClientReviewOrg(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID), roleId, "0");
        }


        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));


        mTeamList = new ArrayList<>();


        // The adapter is handed the same list instance that onGetClientReviewOrgSuccess later
        // refills in place.
        mAdapter = new ClientReviewOrgAdapter(mContext);
        mAdapter.setDataList(mTeamList);

        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);
    }

    /**
     * 此方法用于设置事件监听
     */
    @Override
    public void setListener() {


        // The position indexes mTeamList, which matches the adapter's rows because both hold the
        // same list.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


                //假如team的父ID为30，跳转到上传汇报界面，否则进入下一级组织列表
                if (mTeams != null && mTeams.getParentID().equals("30")) {
                    // The branch depends on mTeams, the team of this level, not on the tapped row.
                    // So every row on a level goes the same way.
                    Intent intent = new Intent(mContext, TeamTrainUploadWordActivity.class);
                    intent.putExtra(TEAMS_TRAININFCO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(mContext, TeamTrainQyFzOrgActivity.class);
                    intent.putExtra(TEAMS_TRAININFCO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                }

            }
        });

    }

    /**
     * 此方法用于添加presenter
     */
    @Override
    public void initPresenter() {

    }

    /**
     * 返回布局文件ID
     */
    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_clientrevieworg;
    }




    @Override
    public void onGetClientReviewOrgSuccess(List<Team> teams) {
        if (teams != null) {
            // Clearing and then adding replaces the rows in place. A null result leaves the
            // previous rows showing.
            mTeamList.clear();
            mTeamList.addAll(teams);

            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * msg is ignored; every failure shows the same fixed toast.
     */
    @Override
    public void onGetClientReviewOrgFailed(String msg) {

        //假如申请任务失败，提示请选择自己的分部
        ToastUtils.showShort("你无权查看，请选择自己的分部");
    }

}
