/*
 * Shows the current team's members and its sub-teams in two lists, each loaded by its own
 * TeamMembersPresenter that reports back through this view's callbacks. Both loads use the team id
 * stored under Constants.USER_TEAM_ID, and initData copies that id to Constants.USER_TEAMID before
 * any screen is opened from here. Tapping a member opens StaffFaceCollectActivity with that
 * member, tapping a sub-team opens TeamMembersActivity with that team, and the add button opens
 * the face screen with no member. Each of these launches uses request code 100, and a RESULT_OK
 * back under that code reloads both lists.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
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

public class TrainInfoRecordsActivity extends ABaseActivity implements ITeamMembersConstact.ITeamMembersView{

    /**
     * Extra key under which a Team is read from the starting intent and also passed on to a tapped
     * sub-team; PROTECTER_INFO carries a Protecter to the face collection screen.
     */
    public static final String TEAMS_INFO = "TeamOrgActivity_TEAM_INFO";
    public static final String PROTECTER_INFO = "TeamMembersActivity_PROTECTER_INFO";

    @BindView(R.id.rlvTeamMembers)
    RecyclerView rlvTeamMembers;
    @BindView(R.id.rlvTeamx)
    RecyclerView rlvTeamorgsx;
    @BindView(R.id.tvBtnAdd)
    TextView tvBtnAdd;

    @BindView(R.id.cbmemberlist)
   TextView cbmemberlist;

    private Team mTeams;

    /**
     * Both presenters are attached to this same view, but mPresenter only loads members and
     * mPresenterx only loads sub-teams, so each result comes back through its own pair of
     * callbacks.
     */
    private ITeamMembersConstact.ITeamMembersPresenter mPresenter;
    private ITeamMembersConstact.ITeamMembersPresenter mPresenterx;


    private TeamMembersAdapter mAdapter;
    private TeamListAdapter mAdapterx;

    private List<Protecter> list;
    private List<Team> listx;


    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_team_members;
    }

    @Override
    public void initData() {
        mHeader.setTitleText(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_NAME));
        mHeader.setBackText(getString(R.string.back));

        if (mPresenter == null) {
            mPresenter = new TeamMembersPresenter();
        }
        if (mPresenterx == null) {
            mPresenterx = new TeamMembersPresenter();
        }
        mPresenter.attachView(this);
        mPresenterx.attachView(this);


        // The Team extra is optional: without extras mTeams stays null, and the loads below still
        // run because they use the stored team id, not mTeams.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(TEAMS_INFO);
        }
        mPresenter.requestTeamMembers(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
        mPresenterx.requestTeamOrgsEx(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
        list = new ArrayList<>();
        listx = new ArrayList<>();

        // Seeds USER_TEAMID with this screen's team id before any child screen can start.
        ValtelixUtils.putEncryptDataByMsg(this, Constants.USER_TEAMID, ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
        mAdapter = new TeamMembersAdapter(mContext);
        rlvTeamMembers.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamMembers.setAdapter(mAdapter);

        mAdapterx = new TeamListAdapter(mContext);
        rlvTeamorgsx.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamorgsx.setAdapter(mAdapterx);



    }

    @Override
    public void setListener() {
       mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
               Intent intent = new Intent(mContext, StaffFaceCollectActivity.class);
               // The position indexes list, which holds the same rows handed to the adapter in
               // onGetTeamMembersSuccess; tapping the third row sends list.get(2).
               intent.putExtra(PROTECTER_INFO, list.get(position));
               startActivityForResult(intent, 100);
           }
       });
       mAdapterx.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                   Intent intent = new Intent(mContext, TeamMembersActivity.class);
                   intent.putExtra(TEAMS_INFO, listx.get(position));
                   startActivityForResult(intent, 100);
           }
       });
        tvBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add opens the same screen as a member tap, but with no PROTECTER_INFO extra. A
                // sub-team opened meanwhile stored its own id: the new member joins this team.
                ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TEAMID, ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
                Intent intent = new Intent(mContext, StaffFaceCollectActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onGetTeamMembersSuccess(List<Protecter> members) {
        // A null result keeps the previous rows; an empty one clears them. A success shows the add
        // button and the member list label again after an earlier failure hid them.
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
    public void onGetTeamMembersFailed(String msg) {
        ToastUtils.showShort(msg);
        // Hidden until a later reload succeeds.
        tvBtnAdd.setVisibility(View.GONE);
        cbmemberlist.setVisibility(View.GONE);
    }

    @Override
    public void onGetTeamOrgExSuccess(List<Team> teams) {
        // Unlike the member callback, an empty reply is ignored as well as a null one: with 3
        // sub-teams shown, a reply of 0 teams leaves all 3 rows in place.
        if (teams != null && teams.size() > 0) {
            listx.clear();
            listx.addAll(teams);
            mAdapterx.setDataList(listx);
            mAdapterx.notifyDataSetChanged();

        }
    }


    @Override
    public void onGetTeamOrgExFailed(String msg) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under request code 100 reloads; a cancelled child screen leaves both
        // lists as they were. Both reloads read USER_TEAM_ID again rather than mTeams.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mPresenter.requestTeamMembers(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
                    mPresenterx.requestTeamOrgsEx(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
                    break;
                default:
                    break;
            }
        }
    }
}
