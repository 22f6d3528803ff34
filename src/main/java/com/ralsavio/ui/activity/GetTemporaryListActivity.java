/*
 * Lists the temporary projects returned for the current user type and routes into them. Tapping a
 * row saves that project's ID under Constants.TEMP_ID and opens GetTemporaryUserListActivity,
 * which reads the ID back from the store. The commit button opens TemporaryInfoCollectActivity and
 * is hidden for some user types.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.ralsavio.adapter.TemporaryListAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.GetTemporaryConstract;
import com.ralsavio.presenter.GetTemporaryPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class GetTemporaryListActivity extends ABaseActivity implements GetTemporaryConstract.GetTemporaryView{

    /**
     * Same string as GetTemporaryUserListActivity.TEMPORARY_ITEM_INFO, so either constant reads the
     * same extra.
     */
    public static final String TEMPORARY_ITEM_INFO = "TENPORARY_ITEMINFO";
    @BindView(R.id.rlvTeamMembers)
    RecyclerView rlvTeamMembers;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    /**
     * Rows shown on screen; positions from item clicks index into it.
     */
    private List<Team> mTeamList;
    private TemporaryListAdapter mAdapter;
    private GetTemporaryConstract.GetTemporaryPresenter mPresenter;

    @Override
    public void initData() {
        if (mPresenter == null) {
            mPresenter = new GetTemporaryPresenter();
        }
        mPresenter.attachView(this);
        // The stored user type is sent as the request argument; results arrive in
        // onGetTemporarySuccess.
        mPresenter.requestTemporary(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE));
        mHeader.setTitleText("临保项目");
        mHeader.setBackText(getString(R.string.back));
        // The button is hidden only when the stored user type equals "0", "1", "2" or "3"; any
        // other string leaves it visible.
        if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("3") ||
                ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("2")||
                ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("1")||
                ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("0")){
            tvBtnCommit.setVisibility(View.GONE);
        }
        mTeamList = new ArrayList<>();
        mAdapter = new TemporaryListAdapter(mContext);
        // The adapter gets mTeamList now, so later in-place refills reach it through the same list
        // instance.
        mAdapter.setDataList(mTeamList);
        rlvTeamMembers.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeamMembers.setAdapter(mAdapter);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext,GetTemporaryUserListActivity.class);
                // The ID travels through the store, not the Intent. It must be written before the
                // member screen starts, because that screen's initData reads it.
                ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TEMP_ID, mTeamList.get(position).getID());
                startActivityForResult(intent, 100);
            }
        });
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,TemporaryInfoCollectActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_templist;
    }

    @Override
    public void onGetTemporarySuccess(List<Team> teams) {
        // A null result keeps the rows already shown; an empty list clears them.
        if (teams != null){
            mTeamList.clear();
            mTeamList.addAll(teams);
            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetTemporaryFailed(String msg) {

    }
}
