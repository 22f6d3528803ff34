/*
 * Lists the user's organizations for a chosen training category and opens the matching upload
 * screen for the tapped one. initData stores the category's ID under Constants.TRAIN_CLASS_ID,
 * where the photo upload screen reads it as each image's class id. The presenter loads the
 * organizations, and onGetCustomerOrgSuccess copies them into the adapter's list. Returning from
 * an upload screen with RESULT_OK reloads the list.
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
import com.ralsavio.adapter.TeamListAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.ICustomerOrgConstact;
import com.ralsavio.presenter.CustomerOrgPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class TeamTrainUploadOrgActivity extends ABaseActivity implements ICustomerOrgConstact.ICustomerOrgView {
    @BindView(R.id.rlvTeamMembers)
    RecyclerView rlvTeamorgs;
    /**
     * Backing list for the adapter, refilled on every non-empty load. Tap positions index into it.
     */
    private List<Team> list;
    private ICustomerOrgConstact.ICustomerOrgPresenter mPresenter;
    private TeamListAdapter mAdapter;
    /**
     * Category passed in by the previous screen. Its category id and description pick the upload
     * screen.
     */
    private Category mTeams;
    public static final String CUSTOMERTEAMS_INFO = "TeamOrgActivity_TEAM_INFO";

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_orglist;
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.team_Org_management));
        mHeader.setBackText(getString(R.string.back));
        if (mPresenter == null) {
            mPresenter = new CustomerOrgPresenter();
        }
        mPresenter.attachView(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            mTeams = bundle.getParcelable(TeamTrainUploadActivity.TEAMS_TRAININFO);
            // The ID is saved so the upload screens can read it from storage instead of receiving
            // it in their intent.
            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID, mTeams.getID());
        }

        // The request is sent before the list and adapter are created. Results are expected later
        // through onGetCustomerOrgSuccess.
        mPresenter.requestCustomerOrgs(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        list = new ArrayList<>();
        mAdapter = new TeamListAdapter(mContext);
        rlvTeamorgs.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamorgs.setAdapter(mAdapter);

    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only category "20" responds to taps (none when opened without a category, as
                // the region panel does). Description "0" opens the image and text upload, "1"
                // opens the video upload, and any other value opens the document upload.
                if (mTeams != null && mTeams.getCategoryID().equals("20")) {
                    if (mTeams.getDescription().equals("0")) {
                        //图文
                        Intent intent = new Intent(mContext, TeamTrainUploadInfoActivity.class);
                        // The tapped organization is passed under CUSTOMERTEAMS_INFO, and the
                        // photo screen uses its ID as the record's OrgID.
                        intent.putExtra(CUSTOMERTEAMS_INFO, list.get(position));
                        startActivityForResult(intent, 100);
                    } else if(mTeams.getDescription().equals("1")) {
                        //视频
                        Intent intent = new Intent(mContext, TeamTrainUploadVedioActivity.class);
                        intent.putExtra(CUSTOMERTEAMS_INFO, list.get(position));
                        startActivityForResult(intent, 100);

                    }else{
                        //word
                        Intent intent = new Intent(mContext, TeamTrainUploadWordActivity.class);
                        intent.putExtra(CUSTOMERTEAMS_INFO, list.get(position));
                        startActivityForResult(intent, 100);
                    }

                }
            }
        });
    }

    @Override
    public void onGetCustomerOrgSuccess(List<Team> members) {
        // A null or empty result leaves the current list on screen unchanged.
        if (members != null && members.size() > 0) {
            list.clear();
            list.addAll(members);
            mAdapter.setDataList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCustomerOrgFailed(String msg) {
        // A failed load only shows the message, and the old list stays.
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 100 reloads the organizations, so a back press or
        // cancel keeps the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mPresenter.requestCustomerOrgs(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                    break;
            }
        }
    }


}
