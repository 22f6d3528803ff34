/*
 * Shows the members of the temporary project whose ID is in the store under Constants.TEMP_ID and
 * lets the user add more. initData requests the members and registers this object in the static
 * instance field. The add button opens GetTempStaffSelectedActivity, which can finish this screen
 * through that field. Delete callbacks here only toast on success.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.TempUserAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.GetTemporaryUserConstract;
import com.ralsavio.presenter.GetTemporaryUserPresenter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class GetTemporaryUserListActivity extends ABaseActivity implements GetTemporaryUserConstract.GetTemporaryUserView{

    /**
     * Same string as GetTemporaryListActivity.TEMPORARY_ITEM_INFO; this class never reads it.
     */
    public static final  String TEMPORARY_ITEM_INFO = "TENPORARY_ITEMINFO";
    @BindView(R.id.rlvTeamMembers)
    RecyclerView rlvTeamMembers;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    private List<Protecter> mMemberList;
    private TempUserAdapter mAdapter;
    private Team mTeams;
    private GetTemporaryUserConstract.GetTemporaryUserPresenter mPresenter;
    /**
     * Holds the last instance that ran initData. GetTempStaffSelectedActivity closes this screen
     * through it. It is reset to null when that instance is destroyed.
     */
    public static GetTemporaryUserListActivity instance = null;

    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new GetTemporaryUserPresenter();
        }
        mPresenter.attachView(this);
        // The project ID is the one GetTemporaryListActivity saved before starting this screen.
        mPresenter.requestTemporaryUser(ValtelixUtils.getEncryptDataByMsg(Constants.TEMP_ID));
        instance=this;
        mHeader.setTitleText("临保队员管理");
        mHeader.setBackText(getString(R.string.back));
        tvBtnCommit.setText("添加队员");
        mMemberList = new ArrayList<>();
        // The adapter gets mMemberList only in onGetTemporaryUserSuccess; until then it has no list
        // from this class.
        mAdapter = new TempUserAdapter(mContext);
        rlvTeamMembers.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamMembers.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the field still points here stops an older instance, destroyed after
        // a newer one ran initData, from wiping the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GetTempStaffSelectedActivity.class);
                // Once the user confirms an add there, GetTempStaffSelectedActivity finishes this
                // screen through instance and starts a new one if the upload succeeds.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_templist;
    }

    @Override
    public void onGetTemporaryUserSuccess(List<Protecter> teams) {
        // A null result keeps the current rows; an empty list clears them.
        if (teams != null){
            mMemberList.clear();
            mMemberList.addAll(teams);
            mAdapter.setDataList(mMemberList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteTempUserFailed(String msg) {

    }

    @Override
    public void onDeleteTempUserSuccess(List<Protecter> teams) {
        ToastUtils.showShort("删除成功");
    }

    @Override
    public void onGetTemporaryUserFailed(String msg) {
        ToastUtils.showShort(msg);
    }
}
