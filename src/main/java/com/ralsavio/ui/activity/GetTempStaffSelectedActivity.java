/*
 * Lets the user search staff and add one to the temporary project whose ID sits in the store under
 * Constants.TEMP_ID. initData attaches the presenter and loads an unfiltered search, the search
 * button reruns it with the typed keyword, and each result refills list. Tapping a row asks for
 * confirmation, uploads TempID and StaffID, and closes the open member list screen. A successful
 * upload reopens that list and finishes this screen.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.BqAttendanceAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.GetTempStaffSelectedConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.GetTempStaffSelectedPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetTempStaffSelectedActivity extends ABaseActivity implements GetTempStaffSelectedConstract.GetTempStaffSelectedView{

    public static final String PROTECTER_INFO = "TeamMembersActivity_PROTECTER_INFO";
    @BindView(R.id.etTeamName)
    EditText etTeamName;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rlvAttendance)
    RecyclerView rlvAttendance;
    private Team mTeams;
    /**
     * Backing list for the adapter. Click positions index into it, so it changes only by being
     * cleared and refilled in onGetSearchSuccess.
     */
    private List<Protecter> list;
    private BqAttendanceAdapter mAdapter;
    private GetTempStaffSelectedConstract.GetTempStaffSelectedPresenter mPresenter;

    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new GetTempStaffSelectedPresenter();
        }
        mPresenter.attachView(this);
        mPresenter.requestSearch("");
        mHeader.setTitleText("添加临保队员");
        mHeader.setBackText(getString(R.string.back));
        list = new ArrayList<>();
        mAdapter = new BqAttendanceAdapter(mContext);
        rlvAttendance.setLayoutManager(new LinearLayoutManager(mContext));
        rlvAttendance.setAdapter(mAdapter);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        // mAdapter is created in initData, so initData must have run before setListener.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // okCancelDialog and loadingDialog are not declared here and come from the base
                // class; the one dialog is reconfigured on every tap.
                final Map<String, String> params = new HashMap<>();
                // TempID is read back from the store where GetTemporaryListActivity saved the
                // chosen project's ID before opening the member list.
                params.put("TempID", ValtelixUtils.getEncryptDataByMsg(Constants.TEMP_ID));
                params.put("StaffID", list.get(position).getID());
                okCancelDialog.setMsgText("你确定要添加" + list.get(position).getName() + "吗？");
                okCancelDialog.setTitleBarVisible(false);
                // The cancel listener, on the button labelled common_sure, carries the add; no OK
                // listener is set in this handler.
                okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
                    @Override
                    public void onClickCancel() {
                        loadingDialog.dismiss();
                        mPresenter.uploadTemporaryStaff(params);
                        // GetTemporaryUserListActivity.instance is set by that screen's initData
                        // and cleared when it is destroyed. The list closes here without waiting
                        // for the upload result.
                        if (GetTemporaryUserListActivity.instance != null) {
                            GetTemporaryUserListActivity.instance.finish();
                        }
                    }
                });
                okCancelDialog.setOkText(getString(R.string.common_cancel));
                okCancelDialog.setCancelText(getString(R.string.common_sure));
                okCancelDialog.show();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is sent as the keyword. A blank field sends an empty string, the
                // same request initData makes.
                mPresenter.requestSearch(etTeamName.getText().toString().trim());
            }
        });
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_search_bqmembers;
    }

    @Override
    public void onGetSearchSuccess(List<Protecter> protecters) {
        // A null result keeps the rows already shown. An empty list clears them.
        if (protecters != null) {
            list.clear();
            list.addAll(protecters);
            mAdapter.setDataList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetSearchFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * The member list was already finished in the confirm handler, so a fresh
     * GetTemporaryUserListActivity is started here and reloads members for the same TEMP_ID; this
     * screen then finishes.
     */
    @Override
    public void onUploadTemporaryStaffSuccess(Protecter teams) {
        ToastUtils.showShort("添加成功");
        Intent intent = new Intent(mContext, GetTemporaryUserListActivity.class);
        startActivityForResult(intent, 100);
        finish();
    }

    @Override
    public void onUploadTemporaryStaffFailed(String msg) {
        // On failure the member list stays closed and this screen stays open, so the user can pick
        // again.
        ToastUtils.showShort(msg);
    }
}
