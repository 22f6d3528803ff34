/*
 * Lists the shift types for one team and category in a vertical list, fetched through
 * GetClassTypeListPresenter. The team comes from the intent's parcel or, without extras, from the
 * stored team ID. The two category flags come from encrypted storage, where
 * ClassTypeBaseListActivity writes them just before starting this screen. initData attaches the
 * presenter and starts the request, and the presenter answers through onGetClassTypeSuccess or
 * onGetClassTypeFailed.
 */
package com.ralsavio.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.KLog;
import com.ralsavio.adapter.ClassTypeListAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.JobType;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IGetClassTypeListConstract;
import com.ralsavio.presenter.GetClassTypeListPresenter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class ClassTypeListActivity extends ABaseActivity implements IGetClassTypeListConstract.IGetClassTypeListView {

    public static final String TEAMS_INFOx = "TeamOrgActivity_TEAM_INFOx";
    /**
     * Being static, this is shared by every instance and outlives the activity; initData
     * overwrites it on each start and sets it to null when no extras were passed.
     */
    public static Team mTeams;
    @BindView(R.id.LyB)
    LinearLayout LyB;
    @BindView(R.id.rlvTypeBList)
    RecyclerView rlvTypeBList;
    private IGetClassTypeListConstract.IGetClassTypeListPresenter mPresenterB;
    private List<JobType> listB;
    private ClassTypeListAdapter mAdapterB;

    private String mTypeID;
    private String mJobType;
    private String mOrgID;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_classtype_list;

    }

    @Override
    public void initData() {
        mHeader.setBackText(getString(R.string.back));
        Bundle bundle = getIntent().getExtras();
        // The presenter is created once and reused if initData runs again, and attachView comes
        // before getClassTypeB so the results have a view to return to.
        if (mPresenterB == null) {
            mPresenterB = new GetClassTypeListPresenter();
        }
        mPresenterB.attachView(this);
        // mOrgID comes from the passed team if there are extras, otherwise from the stored team ID.
        if (bundle != null) {
            mTeams = bundle.getParcelable(TEAMS_INFOx);
            mHeader.setTitleText(mTeams.getName());
            mOrgID = mTeams.getID();
        } else {
            mTeams = null;
            mHeader.setTitleText(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_NAME));
            mOrgID = ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_ID);
        }

        // mJobType takes the CHECK_CLASSTYPEFL value and mTypeID the CHECK_CLASSTYPEXFL value as
        // ClassTypeBaseListActivity stored them, for example "0" and "2" after a tap on its fourth
        // tile.
        mJobType = ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPEFL);
        mTypeID = ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPEXFL);
        mPresenterB.getClassTypeB(mOrgID, mJobType, mTypeID);

        listB = new ArrayList<>();
        mAdapterB = new ClassTypeListAdapter(mContext);
        rlvTypeBList.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTypeBList.setAdapter(mAdapterB);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onGetClassTypeSuccess(List<JobType> lists) {
        loadingDialog.dismiss();
        // A non-empty result replaces the list contents; a null or empty result leaves the list as
        // it was and hides the LyB container instead.
        if (lists != null && lists.size() > 0) {
            listB.clear();
            listB.addAll(lists);
            mAdapterB.setDataList(listB);
            mAdapterB.notifyDataSetChanged();
        } else {
            LyB.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetClassTypeFailed(String msg) {
        // On failure the message is only logged and the list is left unchanged.
        KLog.e(msg);
        loadingDialog.dismiss();
    }
}
