/*
 * Screen that lists the staff of a Team passed in through the intent and lets the user pick some
 * before moving on to UploadAttendanceInfoActitivity. initData reads the Team under TEAMS_INFOx,
 * attaches two AttendancePresenter instances to this view and asks for that team's staff. The
 * presenter answers through onGetProtecterSuccess, which fills the staff adapter, or
 * onGetProtecterFaile, which hides the controls. A second RecyclerView shows Team rows, and
 * tapping one opens AttendanceActivity with that Team. Submit goes ahead when at least one row is
 * selected or when the current team id appears in the comma-separated ONLYONE_ORGID value.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.AttendanceAdapter;
import com.ralsavio.adapter.TeamListAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IAttendanceConstract;
import com.ralsavio.presenter.AttendancePresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class AttInfoCeshiActivity extends ABaseActivity implements View.OnClickListener, IAttendanceConstract.IAttendanceView {

    @BindView(R.id.rlvAttendance)
    RecyclerView rlvAttendance;
    @BindView(R.id.cbSelectAllc)
    LinearLayout cbSelectAllc;
    @BindView(R.id.cbSelectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.tvBtnSubmit)
    TextView tvBtnSubmit;
    @BindView(R.id.tvBtnCancel)
    TextView tvBtnCancel;
    @BindView(R.id.rlvTeamx)
    RecyclerView rlvTeamorgsx;

    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place on each non-empty staff
     * result.
     */
    private List<Protecter> list;
    private AttendanceAdapter mAdapter;
    private IAttendanceConstract.IAttendancePresenter mPresenter;
    private IAttendanceConstract.IAttendancePresenter mPresenterx;
    /**
     * Team rows for the second list; item clicks index into it by adapter position, so it must
     * stay the same list given to mAdapterx.
     */
    private List<Team> listx;
    private TeamListAdapter mAdapterx;
    private Team mTeams;
    /**
     * Extra key used both to read the incoming Team here and to pass a tapped Team on to
     * AttendanceActivity.
     */
    public static final String TEAMS_INFOx = "TeamOrgActivity_TEAM_INFOx";
    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // requestProtecter below reads mTeams.getID(), so this screen expects a Team under
            // TEAMS_INFOx in its extras.
            mTeams = bundle.getParcelable(TEAMS_INFOx);
        }
        if (mPresenter == null) {
            mPresenter = new AttendancePresenter();
        }
        if (mPresenterx == null) {
            mPresenterx = new AttendancePresenter();
        }
        // Both presenters report to this same view, so every callback lands in the methods below.
        mPresenter.attachView(this);
        mPresenterx.attachView(this);
        // The request is issued before list and mAdapter are created further down;
        // onGetProtecterSuccess uses both when the answer arrives.
        mPresenter.requestProtecter(mTeams.getID());
        // Title is the stored JOB_TYPENAME value with a fixed suffix appended.
        mHeader.setTitleText(ValtelixUtils.getEncryptDataByMsg(Constants.JOB_TYPENAME) + "班");
        mHeader.setBackText(getString(R.string.back));

        list = new ArrayList<>();
        listx = new ArrayList<>();
        // Copies the value stored under USER_TEAM_ID to the USER_TEAMIDx key.
        ValtelixUtils.putEncryptDataByMsg(this, Constants.USER_TEAMIDx, ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));

        mAdapter = new AttendanceAdapter(mContext);
        rlvAttendance.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAttendance.setAdapter(mAdapter);

        mAdapterx = new TeamListAdapter(mContext);
        rlvTeamorgsx.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamorgsx.setAdapter(mAdapterx);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_attendance;
    }

    /**
     * Dereferences mAdapter and mAdapterx, so it has to run after initData has created them.
     */
    @Override
    public void setListener() {
        tvBtnCancel.setOnClickListener(this);
        tvBtnSubmit.setOnClickListener(this);
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards the checked state to mAdapter, which decides how the rows' selection
                // changes.
                mAdapter.setSelectAll(isChecked);
            }
        });
        mAdapterx.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, AttendanceActivity.class);
                intent.putExtra(TEAMS_INFOx, listx.get(position));
                // Request code 100 tags the result coming back from AttendanceActivity.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Counts how often the current USER_TEAM_ID equals an entry of the comma-separated
        // ONLYONE_ORGID value; for example "a,b" with team "b" gives status 1. This runs on every
        // click, cancel included.
        String[] sourceStrArray = ValtelixUtils.getEncryptDataByMsg(Constants.ONLYONE_ORGID).split(",");
        int status = 0;
        for (int i = 0; i < sourceStrArray.length; i++) {
            if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID).equals(sourceStrArray[i])) {
                status++;
            }
        }
        switch (v.getId()) {
            case R.id.tvBtnSubmit://提交
                // With no selected row and status 0, a dialog is shown instead of leaving the
                // screen.
                if (mAdapter.getSelectedList().size() > 0 || status > 0) {
                    Intent intent = new Intent(mContext, UploadAttendanceInfoActitivity.class);
                    // The cast needs getSelectedList to return an ArrayList at run time; any other
                    // List type throws ClassCastException.
                    intent.putParcelableArrayListExtra(UploadAttendanceInfoActitivity.NAME_STAFF, (ArrayList<? extends Parcelable>) mAdapter.getSelectedList());
                    // Stores the current team id under RZ_TEAM_ID before the upload screen starts.
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.RZ_TEAM_ID, ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID));
                    startActivity(intent);
                } else {
                    okDialog.setMsgText(getString(R.string.attandance_upload_staff_info));
                    okDialog.setTitleBarVisible(false);
                    okDialog.setOkText(getString(R.string.common_i_known));
                    okDialog.show();
                }

                break;
            case R.id.tvBtnCancel://取消
                finish();
                break;
        }
    }

    @Override
    public void onGetProtecterSuccess(List<Protecter> protecters) {
        // A null or empty result leaves the list as it was rather than clearing it.
        if (protecters != null && protecters.size() > 0) {
            list.clear();
            list.addAll(protecters);
            mAdapter.setDataList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetProtecterFaile(String msg) {
        ToastUtils.showShort(msg);
        // On failure the select-all row and both buttons are hidden, so neither submit nor cancel
        // can be tapped.
        cbSelectAllc.setVisibility(View.GONE);
        tvBtnSubmit.setVisibility(View.GONE);
        tvBtnCancel.setVisibility(View.GONE);
    }

    @Override
    public void onGetTeamOrgExSuccess(List<Team> teams) {
        // As with staff, a null or empty result keeps the previous Team rows.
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

}
