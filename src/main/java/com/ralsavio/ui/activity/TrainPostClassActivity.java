/*
 * Lists the categories loaded for the signed-in user, whose id is read from Constants.USER_ID, and
 * opens TrainPostClassContentActivity for the tapped one. The presenter fetches the list and hands
 * it back to onGetPostClassSuccess, which refills the same list the adapter was given. The tapped
 * Category travels under TEAMS_TRAININFO, the key the content screen reads it by.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.ralsavio.adapter.TrainPostClassAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Category;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.ITrainPostClassConstract;
import com.ralsavio.presenter.TrainPostClassPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TrainPostClassActivity extends ABaseActivity implements ITrainPostClassConstract.TrainPostClassView{
    public static final String TEAMS_TRAININFO = "TeamOrgActivity_TEAMTRAININFO";
    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;

    private ITrainPostClassConstract.TrainPostClassPresenter mPresenter;

    private TrainPostClassAdapter mAdapter;
    private List<Category> mTeamList;


    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_trainpostclass;
    }

    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new TrainPostClassPresenter();
        }
        mPresenter.attachView(this);
        mPresenter.requestPostClass(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        mHeader.setTitleText(getString(R.string.team_upload_training_info));
        mHeader.setBackText(getString(R.string.back));
        mTeamList = new ArrayList<>();
        mAdapter = new TrainPostClassAdapter(mContext);
        // The adapter gets the empty list at once, so it has data to draw before the reply
        // arrives.
        mAdapter.setDataList(mTeamList);
        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);

    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, TrainPostClassContentActivity.class);
                // The position indexes mTeamList, the list the adapter shows, so tapping the first
                // row sends mTeamList.get(0).
                intent.putExtra(TEAMS_TRAININFO, mTeamList.get(position));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onGetPostClassSuccess(List<Category> teams) {
        // A null reply keeps the rows already shown, while an empty list clears them: 4 rows
        // followed by a reply of 0 categories leave none.
        if (teams != null) {
            mTeamList.clear();
            mTeamList.addAll(teams);
            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPostClassFailed(String msg) {

    }
}
