/*
 * Lists the teams returned for the current user and opens the feedback screen for the tapped team.
 * initData attaches the presenter and requests the teams, and onGetCustomerOrgSuccess copies them
 * into list, which the click listener reads by position. A RESULT_OK return for request code 100
 * requests the team list again.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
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
import com.ralsavio.constracts.ICustomerOrgConstact;
import com.ralsavio.presenter.CustomerOrgPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerFeedbackOrgActivity extends ABaseActivity implements ICustomerOrgConstact.ICustomerOrgView {

    @BindView(R.id.rlvTeamMembers)
    RecyclerView rlvTeamorgs;

    private ICustomerOrgConstact.ICustomerOrgPresenter mPresenter;
    private TeamListAdapter mAdapter;
    /**
     * The same instance is handed to the adapter, so an adapter position indexes straight into it.
     */
    private List<Team> list;

    private Team mTeams;

    /**
     * Extra key under which the tapped Team is passed; CustomerFeedbackActivity reads its
     * parcelable with this same constant.
     */
    public static final String CUSTOMERTEAMS_INFO = "TeamOrgActivity_TEAM_INFO";

    @Override
    public void initData() {

        mHeader.setTitleText(getString(R.string.team_Org_management));
        mHeader.setBackText(getString(R.string.back));

        if (mPresenter == null) {
            mPresenter = new CustomerOrgPresenter();
        }

        mPresenter.attachView(this);
        mPresenter.requestCustomerOrgs(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
        list = new ArrayList<>();
        mAdapter = new TeamListAdapter(mContext);
        rlvTeamorgs.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamorgs.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent(mContext, CustomerFeedbackActivity.class);
                // The Team goes as a parcelable extra and becomes the OrgID source on the feedback
                // screen.
                intent.putExtra(CUSTOMERTEAMS_INFO, list.get(position));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_orglist;
    }



    @Override
    public void onGetCustomerOrgSuccess(List<Team> members) {
        // A null or empty result is ignored, so the teams shown before stay on screen.
        if (members != null && members.size() > 0) {
            list.clear();
            list.addAll(members);
            mAdapter.setDataList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCustomerOrgFailed(String msg) {
        ToastUtils.showShort(msg);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is reloaded only for RESULT_OK under request code 100; any other result leaves
        // it as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    mPresenter.requestCustomerOrgs(ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                    break;
            }
        }
    }
}
