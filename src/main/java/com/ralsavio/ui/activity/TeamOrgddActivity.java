/*
 * Lists team organisations fetched by a presenter and opens AttendanceActivity for whichever row
 * is clicked, with no check of the user's type or team. initData creates and attaches the
 * presenter, sends the request and wires the adapter to the rlvTeamx view of activity_orgxlist;
 * onGetTeamOrgSuccess fills the shared list that click positions index into. Returning with
 * RESULT_OK from request code 100 requests the teams again.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.TeamListAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ITeamOrgConstact;
import com.ralsavio.presenter.TeamOrgPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TeamOrgddActivity extends ABaseActivity implements ITeamOrgConstact.ITeamOrgView
{
    /**
     * The key text matches TEAMS_INFOx in TeamOrgxActivity and TeamSelectedActivity, so each
     * passes its Team to AttendanceActivity under the same extra name.
     */
    public static final String TEAMS_INFOx = "TeamOrgActivity_TEAM_INFOx";
    String IDPathx;
    private Team mTeams;
    @BindView(R.id.rlvTeamx)
    RecyclerView rlvTeamorgs;

    private TeamListAdapter mAdapter;
    private ITeamOrgConstact.ITeamOrgPresenter mPresenter;
    private List<Team> list;
    @Override
    public void initData()
    {
        mHeader.setTitleText(getString(R.string.team_Org_management));
        mHeader.setBackText(getString(R.string.back));
        if (mPresenter == null)
            mPresenter = new TeamOrgPresenter();
        mPresenter.attachView(this);
        mPresenter.requestTeamOrgs();

        // Created after the request is sent; the success callback writes into this list.
        list = new ArrayList<>();
        mAdapter = new TeamListAdapter(mContext);
        rlvTeamorgs.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamorgs.setAdapter(mAdapter);
    }

    @Override
    public void setListener()
    {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                Intent intent = new Intent(mContext, AttendanceActivity.class);
                intent.putExtra(TEAMS_INFOx, list.get(position));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public int setLayoutResouceId()
    {
        return R.layout.activity_orgxlist;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    public void onGetTeamOrgSuccess(List<Team> teams)
    {
        // Null or empty results keep the current rows; only a non-empty list replaces them.
        if (teams != null && teams.size() > 0)
        {
            list.clear();
            list.addAll(teams);
            mAdapter.setDataList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTeamOrgFailed(String msg)
    {
        ToastUtils.showShort("未添加组织机构！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any non-OK result leave the list as it is.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 100:
                    mPresenter.requestTeamOrgs();
                    break;
            }
        }
    }
}
