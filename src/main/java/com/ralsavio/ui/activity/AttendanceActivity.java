/*
 * Shows the members of one team next to its sub-teams, and starts the attendance upload for the
 * members the user selects. initData reads the team from the launching intent and attaches two
 * presenters to this view. One presenter requests the member list and the other requests the
 * sub-team list; each answers through the onGet… callbacks, which refill a list and its adapter.
 * Tapping a sub-team opens either a class-type list or another copy of this screen for that
 * sub-team. The submit button sends the selection to one of two upload screens, and setListener
 * uses the adapters that initData creates, so initData must run first.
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

/**
 * 团队内人员列表
 */
public class AttendanceActivity extends ABaseActivity implements View.OnClickListener, IAttendanceConstract.IAttendanceView {
    /**
     * Extra key under which initData reads the team, and under which a tapped sub-team is handed
     * to the next screen, including nested copies of this activity.
     */
    public static final String TEAMS_INFOx = "TeamOrgActivity_TEAM_INFOx";

    /**
     * Members of the current team; onGetProtecterSuccess replaces its whole contents and hands it
     * to mAdapter.
     */
    private List<Protecter> list;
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
    private AttendanceAdapter mAdapter;

    /**
     * Team from the intent; its ID drives both requests, the ONLYONE_ORGID match and the stored
     * RZ_TEAM_ID, and its name is the header title.
     */
    private Team mTeams;
    private IAttendanceConstract.IAttendancePresenter mPresenter;

    @BindView(R.id.rlvTeamx)
    RecyclerView rlvTeamorgsx;
    /**
     * Sub-teams of the current team; a position clicked in rlvTeamorgsx indexes straight into this
     * list.
     */
    private List<Team> listx;
    private TeamListAdapter mAdapterx;
    /**
     * Second presenter, separate from mPresenter, used only for the sub-team request.
     */
    private IAttendanceConstract.IAttendancePresenter mPresenterx;


    @Override
    public void initData() {
        // The launching intent is expected to carry the team under TEAMS_INFOx, because every
        // later step reads mTeams.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(TEAMS_INFOx);
        }
        // The presenters are built here rather than in initPresenter, and only once if initData
        // runs again.
        if (mPresenter == null) {
            mPresenter = new AttendancePresenter();
        }
        if (mPresenterx == null) {
            mPresenterx = new AttendancePresenter();
        }

        // Both presenters report to this same view: member results arrive in onGetProtecter* and
        // sub-team results in onGetTeamOrgEx*.
        mPresenter.attachView(this);
        mPresenterx.attachView(this);
        // 发请求查询团队中的队员列表
        mPresenter.requestProtecter(mTeams.getID());
        // 发请求查询团队中的子类列表
        mPresenterx.requestTeamOrgsEx(mTeams.getID());

        mHeader.setTitleText(mTeams.getName());
        mHeader.setBackText(getString(R.string.back));

        list = new ArrayList<>();

        listx = new ArrayList<>();

        // The adapters start empty; the success callbacks supply their data and refresh them.
        mAdapter = new AttendanceAdapter(mContext);
        rlvAttendance.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAttendance.setAdapter(mAdapter);

        mAdapterx = new TeamListAdapter(mContext);
        rlvTeamorgsx.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamorgsx.setAdapter(mAdapterx);
    }

    @Override
    public void setListener() {
        tvBtnCancel.setOnClickListener(this);
        tvBtnSubmit.setOnClickListener(this);
        // Checking or unchecking select-all marks or clears every member in mAdapter; submit later
        // reads that selection through getSelectedList.
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAdapter.setSelectAll(isChecked);
            }
        });

        mAdapterx.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Two fixed values choose the target. A sub-team whose ID is "43", or whose org
                // type is "40", opens the class-type list after "101" is stored under
                // CHECK_CLASSTYPE. Any other sub-team opens a new AttendanceActivity for itself,
                // so the user can drill down level by level. Every route uses request code 100.
                if (listx.get(position).getID().equals("43")) {
                    Intent intent = new Intent(mContext, ClassTypeBaseListActivity.class);
                    intent.putExtra(TEAMS_INFOx, listx.get(position));
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPE, "101");
                    startActivityForResult(intent, 100);
                } else if (listx.get(position).getOrgType().equals("40")) {
                    Intent intent = new Intent(mContext, ClassTypeBaseListActivity.class);
                    intent.putExtra(TEAMS_INFOx, listx.get(position));
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPE, "101");
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(mContext, AttendanceActivity.class);
                    intent.putExtra(TEAMS_INFOx, listx.get(position));
                    startActivityForResult(intent, 100);
                }

            }
        });

    }

    /**
     * Left empty because both presenters are created in initData.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_attendance;
    }

    @Override
    public void onClick(View v) {

        // status counts how many entries of the comma-separated ONLYONE_ORGID setting equal this
        // team's ID; for example, a stored "7,12,7" with team ID "7" gives 2. It is computed on
        // every click, cancel included.
        int status = 0;
        String[] sourceStrArray = ValtelixUtils.getEncryptDataByMsg(Constants.ONLYONE_ORGID).split(",");
        for (int i = 0; i < sourceStrArray.length; i++) {
            if (mTeams.getID().equals(sourceStrArray[i])) {
                status = status + 1;
            }
        }


        switch (v.getId()) {
            case R.id.tvBtnSubmit:
                // Routing works as follows. If more than one member is selected, or the team is
                // listed in ONLYONE_ORGID, the regular upload screen opens. Exactly one member on
                // an unlisted team goes to the Dz upload screen, and none on an unlisted team
                // shows a hint. For example, one member with status 1 takes this first branch.
                if (mAdapter.getSelectedList().size() > 1 || status > 0) {
                    Intent intent = new Intent(mContext, UploadAttendanceInfoActitivity.class);
                    // The cast requires getSelectedList to return an ArrayList of Parcelable
                    // members, and the team ID is stored under RZ_TEAM_ID before the screen
                    // starts.
                    intent.putParcelableArrayListExtra(UploadAttendanceInfoActitivity.NAME_STAFF, (ArrayList<? extends Parcelable>) mAdapter.getSelectedList());
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.RZ_TEAM_ID, mTeams.getID());
                    startActivity(intent);
                } else if (mAdapter.getSelectedList().size() == 1) {
                    // 电子机构点名人员上传
                    if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID).equals(mTeams.getID())) {

                        Intent intent = new Intent(mContext, UploadAttendanceInfoDzActitivity.class);
                        intent.putParcelableArrayListExtra(UploadAttendanceInfoDzActitivity.NAME_STAFF, (ArrayList<? extends Parcelable>) mAdapter.getSelectedList());
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.RZ_TEAM_ID, mTeams.getID());
                        startActivity(intent);

                    } else {

                        Intent intent = new Intent(mContext, UploadAttendanceInfoDzActitivity.class);
                        intent.putParcelableArrayListExtra(UploadAttendanceInfoDzActitivity.NAME_STAFF, (ArrayList<? extends Parcelable>) mAdapter.getSelectedList());
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.RZ_TEAM_ID, mTeams.getID());
                        startActivity(intent);

                    }


                } else {
                    // Reached only when no member is selected and the team is absent from
                    // ONLYONE_ORGID.
                    okDialog.setMsgText(getString(R.string.attandance_upload_staff_info));
                    okDialog.setTitleBarVisible(false);
                    okDialog.setOkText(getString(R.string.common_i_known));
                    okDialog.show();

                }
                break;
            case R.id.tvBtnCancel:
                finish();
                break;
        }
    }


    @Override
    public void onGetProtecterSuccess(List<Protecter> protecters) {
        // A null or empty result leaves the current list and display unchanged instead of clearing
        // them.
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
        // On failure the select-all row and both buttons are hidden, so no submission can start
        // from an empty member list.
        cbSelectAllc.setVisibility(View.GONE);
        tvBtnSubmit.setVisibility(View.GONE);
        tvBtnCancel.setVisibility(View.GONE);
    }

    @Override
    public void onGetTeamOrgExSuccess(List<Team> teams) {
        // As with members, a null or empty result keeps the previous sub-team list.
        if (teams != null && teams.size() > 0) {
            listx.clear();
            listx.addAll(teams);

            mAdapterx.setDataList(listx);
            mAdapterx.notifyDataSetChanged();
        }
    }

    /**
     * Failure is ignored, so the sub-team list keeps what it last showed, which is empty on the
     * first load.
     */
    @Override
    public void onGetTeamOrgExFailed(String msg) {

    }
}
