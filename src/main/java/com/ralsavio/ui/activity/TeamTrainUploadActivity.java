/*
 * Lists the report categories for the current user and routes each one to its report screen.
 * initData attaches the presenter. When a Team extra is present, it refuses some teams by
 * toasting, returning RESULT_OK and finishing; otherwise it requests the categories. The stored
 * role then picks the title text and which header entries stay visible. setListener needs the
 * adapter from initData. It routes a tapped category first by role, then by category ID and
 * description, while the header entries open feedback or org screens. Results arrive in
 * onGetCategorySuccess, which refills the shared list.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.adapter.TrainUploadAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.TrainUploadConstract;
import com.ralsavio.presenter.TrainUploadPresenter;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇报列表界面
 */
public class TeamTrainUploadActivity extends ABaseActivity implements TrainUploadConstract.TrainUploadView {
    /**
     * Extra key under which a tapped Category is passed on. It differs from
     * TeamTrainQyFzOrgActivity.TEAMS_TRAININFCO, which carries a Team.
     */
    public static final String TEAMS_TRAININFO = "TeamOrgActivity_TEAMTRAININFO";
    @BindView(R.id.rlvTeam)
    RecyclerView rlvTeam;
    /**
     * 项目部汇报
     */
    @BindView(R.id.ivcgsp)
    LinearLayout cgsp;
    /**
     * 业务汇报
     */
    @BindView(R.id.ivcgsp01)
    LinearLayout cgsp01;
    /**
     * 汇报列表名称
     */
    @BindView(R.id.tvTeamName)
    TextView tvTeamName;
    /**
     * Header entry that roles "3", "4" and "5" hide. Tapping it opens TeamTrainUploadOrgActivity
     * with no extras.
     */
    @BindView(R.id.ivcgsp1)
    LinearLayout cgsp1;
    /**
     * 客户反馈问题项目部汇报
     */
    @BindView(R.id.ivcgsp101)
    LinearLayout cgsp101;
    /**
     * 回访反馈问题项目部汇报
     */
    @BindView(R.id.tvTeamName1)
    TextView tvTeamName1;
    private TrainUploadConstract.TrainUploadPresenter mPresenter;
    private TrainUploadAdapter mAdapter;
    private List<Category> mTeamList;
    /**
     * The team from the launching intent. It is forwarded by the cgsp tap for role "5" and stays
     * null without extras.
     */
    private Team mTeams;

    /**
     * 此方法用于初始化数据
     */
    @Override
    public void initData() {


        if (mPresenter == null)
            mPresenter = new TrainUploadPresenter();

        mPresenter.attachView(this);


        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The team is read with TeamTrainQyFzOrgActivity's key, so a caller must put it under
            // that key, not under TEAMS_TRAININFO.
            mTeams = bundle.getParcelable(TeamTrainQyFzOrgActivity.TEAMS_TRAININFCO);
            // Example: team "212" passes for user ID "67" but is refused for any other user. Team
            // "0" is refused for every user.
            if (mTeams.getID().equals("0") || (!ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID).equals("67") && mTeams.getID().equals("212"))) {
                ToastUtils.showShort("你无权进行该副总汇报");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                // finish() does not return, so the rest of initData still runs and sets up the
                // header entries and an empty list for a refused team.
                finish();
            } else {
                // The first argument is always "23". The last is the passed team's ID, or "0" when
                // opened without extras. A refused team is not asked for; the list stays empty.
                mPresenter.requestCategory("23", ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME),mTeams.getID());
            }
        } else {
            mPresenter.requestCategory("23", ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME),"0");
        }
        // The role is read again for each branch. A role other than "2" to "5" keeps every header
        // entry visible and the title unchanged. Roles "4" and "5" get identical handling.
        if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("3")) {//项目部
            tvTeamName.setText("大队长每周工作汇报");
            cgsp01.setVisibility(View.GONE);
            cgsp1.setVisibility(View.GONE);
        } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("2")) {//地区
            cgsp101.setVisibility(View.GONE);
            cgsp01.setVisibility(View.GONE);
        } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("4")) {//总部-客户反馈
            tvTeamName.setText("客户回访");
            cgsp1.setVisibility(View.GONE);
        } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("5")) {//总部-客户反馈
            tvTeamName.setText("客户回访");
            cgsp1.setVisibility(View.GONE);
        }

        mTeamList = new ArrayList<>();


        mAdapter = new TrainUploadAdapter(mContext);
        mAdapter.setDataList(mTeamList);

        rlvTeam.setLayoutManager(new LinearLayoutManager(mContext));
        rlvTeam.setAdapter(mAdapter);
    }


    /**
     * 此方法用于设置事件监听
     */
    @Override
    public void setListener() {


        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Branch order matters. Role "3" sends every row to TeamTrainUploadOrgActivity
                // whatever its category. Roles "4" and "5" catch only description "2"; their other
                // rows fall through to the category checks below.
                if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("3")) {
                    Intent intent = new Intent(mContext, TeamTrainUploadOrgActivity.class);
                    intent.putExtra(TEAMS_TRAININFO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("4") && mTeamList.get(position).getDescription().equals("2")) {//如果是回访人员
                    // No extras are added, so TeamTrainQyFzOrgActivity takes its no-extras path
                    // and picks its org from the role alone.
                    Intent intent = new Intent(mContext, TeamTrainQyFzOrgActivity.class);
                    // The category ID is handed over through the stored encrypted value under
                    // TRAIN_CLASS_ID, not through the intent. The opened screen has to read it
                    // from there.
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID, mTeamList.get(position).getID());
                    startActivityForResult(intent, 100);
                } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("5") && mTeamList.get(position).getDescription().equals("2")) {//如果是客户人员
                    Intent intent = new Intent(mContext, TeamTrainQyFzOrgActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID, mTeamList.get(position).getID());
                    startActivityForResult(intent, 100);
                } else if (mTeamList.get(position).getCategoryID().equals("20")) {
                    if (mTeamList.get(position).getDescription().equals("0")) { //如果是业务人员报表
                        Intent intent = new Intent(mContext, TeamTrainUploadInfoActivity.class);
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID, mTeamList.get(position).getID());
                        startActivityForResult(intent, 100);
                    } else if (mTeamList.get(position).getDescription().equals("1")) { //如果是班组长录像
                        Intent intent = new Intent(mContext, TeamTrainUploadVedioActivity.class);
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID, mTeamList.get(position).getID());
                        startActivityForResult(intent, 100);
                    } else {
                        Intent intent = new Intent(mContext, TeamTrainUploadWordActivity.class);
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.TRAIN_CLASS_ID, mTeamList.get(position).getID());
                        startActivityForResult(intent, 100);
                    }

                } else {  //假如是项目班组汇报
                    // Every other row passes the whole Category as an extra instead of storing its
                    // ID.
                    Intent intent = new Intent(mContext, TeamTrainClassUploadActivity.class);
                    intent.putExtra(TEAMS_TRAININFO, mTeamList.get(position));
                    startActivityForResult(intent, 100);
                }

            }
        });
        // Role "4" opens ClientReviewOrgActivity, and role "5" forwards mTeams to the feedback
        // screen. Any other role opens the problem report screen. Only the role "5" case asks for
        // a result.
        cgsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("4")) {//如果是回访人员
                    Intent intent = new Intent(mContext, ClientReviewOrgActivity.class);
                    startActivity(intent);
                } else if (ValtelixUtils.getEncryptDataByMsg(Constants.ROLE_CLASS_NAME).equals("5")) {//如果是客户人员
                    Intent intent = new Intent(mContext, CustomerFeedbackOtherActivity.class);
                    intent.putExtra(TeamTrainQyFzOrgActivity.TEAMS_TRAININFCO, mTeams);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(mContext, WorkReportOfProblemActivity.class);
                    startActivity(intent);
                }
            }
        });
        cgsp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeamTrainUploadOrgActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 此方法用于添加presenter
     */
    @Override
    public void initPresenter() {

    }

    /**
     * 返回布局文件ID
     */
    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_trainupload;
    }




    @Override
    public void onGetCategorySuccess(List<Category> teams) {
        if (teams != null) {
            // Clearing and then adding keeps the list instance the adapter holds. A null result
            // leaves the previous rows in place.
            mTeamList.clear();
            mTeamList.addAll(teams);

            mAdapter.setDataList(mTeamList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure leaves the list as it is and shows nothing.
     */
    @Override
    public void onGetCategoryFailed(String msg) {

    }

}
