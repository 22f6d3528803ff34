/*
 * Lists team organisations fetched by a presenter and, on a click, opens a team screen or refuses,
 * depending on the user's stored type and team ids. initData creates and attaches the presenter,
 * sends the request, then sets up the adapter; the presenter answers through onGetTeamOrgSuccess
 * or onGetTeamOrgFailed, which fill the shared list. The click handler reads the user's values
 * through ValtelixUtils each time and takes the row by its position in that list. A RESULT_OK
 * return from a screen started with request code 100 sends the request again.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.TeamListAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.ITeamOrgConstact;
import com.ralsavio.presenter.TeamOrgPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TeamOrgActivity extends ABaseActivity implements ITeamOrgConstact.ITeamOrgView
{
    /**
     * Extra key for the clicked Team in every intent this screen starts, whether to
     * TeamMembersActivity or TrainInfoRecordsActivity.
     */
    public static final String TEAMS_INFO = "TeamOrgActivity_TEAM_INFO";
    String IDPathx;
    private Team mTeams;
    @BindView(R.id.rlvTeamMembers)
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

        // The list and adapter that onGetTeamOrgSuccess fills are created here, after the request
        // has been sent.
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
                // The stored team id path is read again on every click rather than once when the
                // screen is set up.
                IDPathx = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_IDPath);
                // User types 6 and above may open any team
                if(Integer.parseInt(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE))>=6){
                    Intent intent = new Intent(mContext, TeamMembersActivity.class);
                    intent.putExtra(TEAMS_INFO, list.get(position));
                    startActivityForResult(intent, 100);
                }else{
                    // Below type 6, the user's own team opens TeamMembersActivity and their parent
                    // team opens TrainInfoRecordsActivity.
                    if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID).equals(list.get(position).getID())) {
                        Intent intent = new Intent(mContext, TeamMembersActivity.class);
                        intent.putExtra(TEAMS_INFO, list.get(position));
                        startActivityForResult(intent, 100);
                    }else if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_PARENTID).equals(list.get(position).getID())) {
                        Intent intent = new Intent(mContext, TrainInfoRecordsActivity.class);
                        intent.putExtra(TEAMS_INFO, list.get(position));
                        startActivityForResult(intent, 100);
                    }else{
                        // An empty path refuses access; otherwise only its last comma-separated id
                        // is compared, so a path "3,17,42" lets just the row with ID "42" open
                        // TrainInfoRecordsActivity.
                        if(IDPathx.length()!=0){
                            String[] sourceStrArray = IDPathx.split(",");
                            if (sourceStrArray[sourceStrArray.length-1].equals(list.get(position).getID())) {
                                Intent intent = new Intent(mContext, TrainInfoRecordsActivity.class);
                                intent.putExtra(TEAMS_INFO, list.get(position));
                                startActivityForResult(intent, 100);
                            }else{
                                ToastUtils.showShort("你无权查看该部门的成员！");
                            }
                        }else{
                            ToastUtils.showShort("你无权查看该部门的成员！");
                        }
                    }
                }
            }
        });
    }

    @Override
    public int setLayoutResouceId()
    {
        return R.layout.activity_orglist;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    public void onGetTeamOrgSuccess(List<Team> teams)
    {
        // A null or empty result leaves the rows already shown unchanged; the list is cleared only
        // when new teams arrive.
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
