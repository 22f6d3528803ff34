/*
 * Lets the user pick staff members from a searchable list and passes the chosen Protecter records
 * to UploadAttendanceInfoddActitivity. initData attaches a StaffSelectedPresenter and asks it for
 * a search with an empty query, and the presenter answers through onGetSearchSuccess or
 * onGetSearchFailed. The search button repeats the request with the typed text, and the select-all
 * box goes straight to the adapter. Submit either forwards the selection or shows a reminder
 * dialog.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.AttendanceAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IStaffSelectedConstract;
import com.ralsavio.presenter.StaffSelectedPresenter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class StaffSelectedActivity extends ABaseActivity implements View.OnClickListener, IStaffSelectedConstract.IStaffSelectedView {


    @BindView(R.id.rlvAttendance)
    RecyclerView rlvAttendance;
    @BindView(R.id.cbSelectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.tvBtnSubmit)
    TextView tvBtnSubmit;
    @BindView(R.id.tvBtnCancel)
    TextView tvBtnCancel;
    private AttendanceAdapter mAdapter;
    /**
     * Holds the rows from the latest non-null search result and is the list handed to the adapter.
     */
    private List<Protecter> list;
    private IStaffSelectedConstract.IStaffSelectedPresenter mPresenter;

    private Team mTeams;

    @BindView(R.id.etTeamName)
    EditText etTeamName;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

        // The presenter is created only when none exists yet, and it is attached to this view
        // before the first request, so its callbacks have a view to reach.
        if (mPresenter == null)
            mPresenter = new StaffSelectedPresenter();
        mPresenter.attachView(this);
        mPresenter.requestSearch("");

        mHeader.setTitleText("调动考勤");
        mHeader.setBackText(getString(R.string.back));
        list = new ArrayList<>();
        mAdapter = new AttendanceAdapter(mContext);
        rlvAttendance.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAttendance.setAdapter(mAdapter);


    }

    @Override
    public void setListener() {
        tvBtnCancel.setOnClickListener(this);
        tvBtnSubmit.setOnClickListener(this);
        cbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mAdapter.setSelectAll(isChecked);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is trimmed, so input made only of spaces sends the same empty query as
                // the first load.
                mPresenter.requestSearch(etTeamName.getText().toString().trim());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ONLYONE_ORGID holds a comma-separated list of org ids, and each entry is compared with
        // the user's team id; for example entries "a,b" and team id "b" give status 1.
        String[] orgIds = ValtelixUtils.getEncryptDataByMsg(Constants.ONLYONE_ORGID).split(",");
        // counts how often the user's team id appears among the configured org ids
        int status = 0;
        for (int i = 0; i < orgIds.length; i++) {
            if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID).equals(orgIds[i])) {
                status++;
            }
        }
        switch (v.getId()) {
            case R.id.tvBtnSubmit:
                // Submit proceeds when at least one row is selected, or when the user's team
                // appears in that org list; in the second case the forwarded list may be empty.
                if (mAdapter.getSelectedList().size() > 0 || status > 0) {
                    Intent intent = new Intent(mContext, UploadAttendanceInfoddActitivity.class);
                    // The cast requires getSelectedList() to return an ArrayList at run time,
                    // because putParcelableArrayListExtra accepts only an ArrayList.
                    intent.putParcelableArrayListExtra(UploadAttendanceInfoddActitivity.NAME_STAFF, (ArrayList<? extends Parcelable>) mAdapter.getSelectedList());
                    startActivity(intent);
                } else {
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

    //加载搜索成功
    @Override
    public void onGetSearchSuccess(List<Protecter> protecters) {
        // A null result keeps the previously shown rows. An empty list clears them.
        if (protecters != null) {
            list.clear();
            list.addAll(protecters);
            mAdapter.setDataList(list);
            // Each new result set is passed through setSelectAll(false), the same call the
            // select-all box makes when it is unchecked, before the rows are redrawn.
            mAdapter.setSelectAll(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetSearchFailed(String msg) {
        // On failure the message appears as a short toast and the rows already shown stay
        // unchanged.
        ToastUtils.showShort(msg);
    }

    @Override
    public int setLayoutResouceId() {
        // The views bound by StaffSelectedActivity_ViewBinding must exist in this layout.
        return R.layout.activity_search_members;
    }
}
