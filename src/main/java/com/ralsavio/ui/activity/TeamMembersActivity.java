/*
 * Shows one team: its members and its sub-teams, each loaded by a separate TeamMembersPresenter
 * attached to this activity, so both results arrive through the ITeamMembersView callbacks.
 * Tapping a member opens StaffFaceCollectActivity with that member, tapping a sub-team opens
 * another TeamMembersActivity for it, and the add button opens StaffFaceCollectActivity with no
 * member. The team id is also stored encrypted under USER_TEAMID, where each instance writes its
 * own team's id. Any of these screens returning RESULT_OK reloads both lists.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.TeamListAdapter;
import com.ralsavio.adapter.TeamMembersAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.ITeamMembersConstact;
import com.ralsavio.presenter.TeamMembersPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TeamMembersActivity extends ABaseActivity  implements ITeamMembersConstact.ITeamMembersView{
    /**
     * Extra key for the member passed to StaffFaceCollectActivity.
     */
    public static final String PROTECTER_INFO="TeamMembersActivity_PROTECTER_INFO";
    /**
     * Extra key carrying the Team this screen shows; sub-team taps reuse it when opening a nested
     * instance.
     */
    public static final String TEAMS_INFO="TeamOrgActivity_TEAM_INFO";

    private Team mTeams;
    @BindView(R.id.rlvTeamMembers)
    RecyclerView rlvTeamMembers;

    @BindView(R.id.rlvTeamx)
    RecyclerView rlvTeamorgsx;


    @BindView(R.id.tvBtnAdd)
    TextView tvBtnAdd;
    @BindView(R.id.cbmemberlist)
    TextView cbmemberlist;

    private TeamMembersAdapter mAdapter;
    private TeamListAdapter mAdapterx;//下层有班子



    private ITeamMembersConstact.ITeamMembersPresenter mPresenter;
    private ITeamMembersConstact.ITeamMembersPresenter mPresenterx;

    /**
     * list backs mAdapter and listx backs mAdapterx, so a click position indexes straight into
     * them.
     */
    private List<Protecter> list;
    private List<Team> listx;


    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_team_members;
    }

    @Override
    public void initData() {
        // The intent must carry a Team under TEAMS_INFO, because mTeams is used right after with
        // no null check.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(TEAMS_INFO);
        }
        mHeader.setTitleText(mTeams.getName());
        mHeader.setBackText(getString(R.string.back));

        if (mPresenter == null) {
            mPresenter = new TeamMembersPresenter();
        }

        if (mPresenterx == null) {
            mPresenterx = new TeamMembersPresenter();
        }

        // Both presenters report to this activity: members go to the onGetTeamMembers callbacks
        // and sub-teams to the onGetTeamOrgEx callbacks.
        mPresenter.attachView(this);
        mPresenterx.attachView(this);

        mPresenter.requestTeamMembers(mTeams.getID());
        mPresenterx.requestTeamOrgsEx(mTeams.getID());



        list = new ArrayList<>();
        listx = new ArrayList<>();

        //保存这个班的id
        ValtelixUtils.putEncryptDataByMsg(this, Constants.USER_TEAMID, mTeams.getID());




        mAdapter = new TeamMembersAdapter(mContext);
        rlvTeamMembers.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamMembers.setAdapter(mAdapter);


        mAdapterx = new TeamListAdapter(mContext);
        rlvTeamorgsx.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamorgsx.setAdapter(mAdapterx);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, StaffFaceCollectActivity.class);
                intent.putExtra(PROTECTER_INFO, list.get(position));
                // All three launches use request code 100, which onActivityResult turns into a
                // reload of both lists.
                startActivityForResult(intent, 100);
            }
        });

        mAdapterx.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A sub-team opens a new instance of this activity, which writes that sub-team's
                // id to USER_TEAMID.
                Intent intent = new Intent(mContext, TeamMembersActivity.class);
                intent.putExtra(TEAMS_INFO, listx.get(position));
                startActivityForResult(intent, 100);
            }
        });

        tvBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a sub-team opened meanwhile stored its own id: the new member joins this team
                ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAMID, mTeams.getID());
                Intent intent = new Intent(mContext, StaffFaceCollectActivity.class);
                startActivityForResult(intent, 100);
            }
        });


    }

    @Override
    public void onGetTeamMembersSuccess(List<Protecter> members) {
        // A null result keeps the previously shown members; an empty one clears them. A success shows
        // the add button and the member list label again after an earlier failure hid them.
        tvBtnAdd.setVisibility(View.VISIBLE);
        cbmemberlist.setVisibility(View.VISIBLE);
        if (members != null) {
            list.clear();
            list.addAll(members);
            mAdapter.setDataList(list);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGetTeamMembersFailed(String result) {
        ToastUtils.showShort(result);
        // On failure, the add button and the member list label are hidden until a reload succeeds.
        tvBtnAdd.setVisibility(View.GONE);
        cbmemberlist.setVisibility(View.GONE);
    }

    @Override
    public void onGetTeamOrgExSuccess(List<Team> teams) {
        // A null or empty sub-team result keeps what is shown, unlike the member list, where an
        // empty result clears it.
        if (teams != null && teams.size() > 0) {
            listx.clear();
            listx.addAll(teams);
            mAdapterx.setDataList(listx);
            mAdapterx.notifyDataSetChanged();
        }
    }

    /**
     * A failed sub-team load is ignored and the current sub-team list stays.
     */
    @Override
    public void onGetTeamOrgExFailed(String result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 100 reloads; both lists are then fetched again for this
        // team's id.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mPresenter.requestTeamMembers(mTeams.getID());
                    mPresenterx.requestTeamOrgsEx(mTeams.getID());
                    break;
                default:
                    break;
            }
        }
    }
}
