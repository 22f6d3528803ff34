/*
 * Searches teams by name through a presenter and opens AttendanceActivity for the chosen team.
 * initData attaches the presenter, sends an empty search to load the first results and gives the
 * adapter the same list object that onGetSearchSuccess later refills. Searches are sent from three
 * places: the initial load, the search button and each text change in the name field.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsavio.adapter.TeamInfoUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ITeamSelectedConstract;
import com.ralsavio.presenter.TeamSelectedPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TeamSelectedActivity extends ABaseActivity implements ITeamSelectedConstract.ITeamSelectedView
{
    /**
     * Same key text as TEAMS_INFOx in the team organisation screens, so AttendanceActivity
     * receives a Team under one extra name from each of them.
     */
    public static final String TEAMS_INFOx = "TeamOrgActivity_TEAM_INFOx";
    @BindView(R.id.etTeamName)
    EditText etTeamName;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;

    private TeamInfoUploadAdapter mAdapter;
    private ITeamSelectedConstract.ITeamSelectedPresenter mPresenter;
    private List<Team> mTeamList;

    @Override
    public void initData()
    {
        if (mPresenter == null)
            mPresenter = new TeamSelectedPresenter();
        mPresenter.attachView(this);
        mPresenter.requestSearch("", "");

        mHeader.setTitleText(getString(R.string.team_Org_management));
        mHeader.setBackText(getString(R.string.back));

        mTeamList = new ArrayList<>();
        mAdapter = new TeamInfoUploadAdapter(mContext);
        // The adapter holds this same list, and onGetSearchSuccess clears and refills it in place.
        mAdapter.setDataList(mTeamList);
        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);
    }

    @Override
    public void setListener()
    {
        tvSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button sends the trimmed name, while the text watcher sends the raw text, so
                // leading and trailing spaces reach the presenter only when typing.
                mPresenter.requestSearch(etTeamName.getText().toString().trim(), "");
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {
                Intent intent = new Intent(mContext, AttendanceActivity.class);
                // Passed under TEAMS_INFOx.
                intent.putExtra(TEAMS_INFOx, mTeamList.get(position));
                startActivityForResult(intent, 100);
            }
        });
        etTeamName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Every keystroke sends its own search; nothing here waits for or drops earlier
                // requests.
                mPresenter.requestSearch(s.toString(), "");
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public int setLayoutResouceId()
    {
        return R.layout.activity_upload_traninfo;
    }


    @Override
    public void initPresenter()
    {

    }


    @Override
    public void onGetSearchSuccess(List<Team> teams)
    {
        // Unlike the team organisation screens, an empty result is accepted and clears the rows;
        // only null leaves them in place.
        if (teams != null)
        {
            mTeamList.clear();
            mTeamList.addAll(teams);
            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed search shows nothing and keeps the rows of the last successful one.
     */
    @Override
    public void onGetSearchFailed(String msg)
    {

    }

}
