/*
 * Shows the items under one category picked on the previous screen and sends each tapped item to
 * an upload screen chosen by its parent id. initData reads the Category from the extras, asks the
 * presenter for that category's items by its ID, and stores the category's ID and CategoryID under
 * Constants.POSTCLASSID and Constants.POSTORGID. The reply refills the list the adapter already
 * draws from, and tapping a row hands that row's Team to the chosen screen.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.ralsavio.adapter.TrainPostClassContentAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.ITrainPostClassContentConstract;
import com.ralsavio.presenter.TrainPostClassContentPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TrainPostClassContentActivity extends ABaseActivity implements ITrainPostClassContentConstract.TrainPostClassContentView {

    public static final String TEAMS_TRAININFCO = "TeamOrgActivity_TEAMTRAININFCO";
    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;

    private ITrainPostClassContentConstract.TrainPostClassContentPresenter mPresenter;

    private TrainPostClassContentAdapter mAdapter;
    private List<Team> mTeamList;

    private Category mTeams;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_trainupload;
    }

    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new TrainPostClassContentPresenter();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The Category has to be in the extras under TrainPostClassActivity's key, because the
            // calls just below read its ID and CategoryID straight away.
            mTeams = bundle.getParcelable(TrainPostClassActivity.TEAMS_TRAININFO);
        }
        mPresenter.attachView(this);
        mPresenter.requestPostClassContent(mTeams.getID());
        // Both ids are stored each time this screen starts, replacing whatever an earlier category
        // stored under the same keys.
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.POSTCLASSID, mTeams.getID());
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.POSTORGID, mTeams.getCategoryID());
        mHeader.setTitleText(getString(R.string.team_upload_training_info));
        mHeader.setBackText(getString(R.string.back));
        mTeamList = new ArrayList<>();
        mAdapter = new TrainPostClassContentAdapter(mContext);
        mAdapter.setDataList(mTeamList);
        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);


    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An item whose parent id is "0" opens the info upload screen; any other opens the
                // video upload screen. Both get the item under the key they read it by
                // (TeamTrainUploadOrgActivity.CUSTOMERTEAMS_INFO). A null parent id throws here.
                if (mTeamList.get(position).getParentID().equals("0")) {
                    Intent intent = new Intent(mContext, TeamTrainUploadInfoActivity.class);
                    intent.putExtra(TeamTrainUploadOrgActivity.CUSTOMERTEAMS_INFO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(mContext, TeamTrainUploadVedioActivity.class);
                    intent.putExtra(TeamTrainUploadOrgActivity.CUSTOMERTEAMS_INFO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                }


            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onGetPostClassContentSuccess(List<Team> teams) {
        // A null reply keeps the current rows; an empty list clears them.
        if (teams != null) {
            mTeamList.clear();
            mTeamList.addAll(teams);
            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPostClassContentFailed(String msg) {

    }

}
