/*
 * Shows the subcategories of a training category and opens the info or video upload screen for the
 * chosen one. initData reads the parent Category from the intent, asks the presenter for its
 * children and stores the parent's name and id through ValtelixUtils; onGetCategorySuccess fills
 * the list the adapter shares. A click stores the chosen subcategory's id under TRAIN_CLASS_ID and
 * then starts the matching upload screen.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.ralsavio.adapter.TrainClassUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Category;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.TrainClassUploadConstract;
import com.ralsavio.presenter.TrainClassUploadPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TeamTrainClassUploadActivity extends ABaseActivity implements TrainClassUploadConstract.TrainClassUploadView
{
    /**
     * Extra key under which the starting intent must put the parent Category.
     */
    public static final String TEAMS_TRAININFO = "TeamOrgActivity_TEAMTRAININFO";
    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;

    private TrainClassUploadAdapter mAdapter;
    private TrainClassUploadConstract.TrainClassUploadPresenter mPresenter;
    private List<Category> mTeamList;
    private Category mTeams;
    @Override
    public void initData()
    {
        Bundle bundle = getIntent().getExtras();
        // Without extras mTeams stays null, and the following lines call getID and getName on it,
        // so the intent must carry a Category under TEAMS_TRAININFO.
        if (bundle != null)
        {
            mTeams = bundle.getParcelable(TEAMS_TRAININFO);
        }
        if (mPresenter == null)
            mPresenter = new TrainClassUploadPresenter();
        mPresenter.attachView(this);
        // The request uses the parent id; results arrive in onGetCategorySuccess or
        // onGetCategoryFailed.
        mPresenter.requestCategory(mTeams.getID());
        // The parent category's name and id are saved through ValtelixUtils rather than passed on as
        // extras.
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.BIG_CLASS_NAME, mTeams.getName());
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.BIG_CLASS_ID, mTeams.getID());
        mHeader.setTitleText(getString(R.string.team_upload_training_info));
        mHeader.setBackText(getString(R.string.back));

        mTeamList = new ArrayList<>();
        mAdapter = new TrainClassUploadAdapter(mContext);
        // The adapter keeps this same list, which onGetCategorySuccess clears and refills in
        // place.
        mAdapter.setDataList(mTeamList);
        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);
    }

    @Override
    public void setListener()
    {

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position)
            {

                // Description "0" opens the info upload, anything else the video upload
                if(mTeamList.get(position).getDescription().equals("0")) {
                    Intent intent = new Intent(mContext, TeamTrainUploadInfoActivity.class);
                    // The chosen category id travels through ValtelixUtils under TRAIN_CLASS_ID, not
                    // in the intent. It is written before the screen starts.
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID,mTeamList.get(position).getID());
                    startActivityForResult(intent, 100);
                }else{
                    Intent intent = new Intent(mContext, TeamTrainUploadVedioActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID,mTeamList.get(position).getID());
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public int setLayoutResouceId()
    {
        return R.layout.activity_trainclassupload;
    }


    @Override
    public void initPresenter()
    {

    }


    @Override
    public void onGetCategorySuccess(List<Category> teams)
    {
        // A null result leaves the rows unchanged; an empty one clears them.
        if (teams != null)
        {
            mTeamList.clear();
            mTeamList.addAll(teams);
            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed request shows nothing and keeps the current rows.
     */
    @Override
    public void onGetCategoryFailed(String msg)
    {

    }

}
