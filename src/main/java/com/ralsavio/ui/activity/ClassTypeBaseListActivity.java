/*
 * Shows four shift-type tiles in a two-column grid and, on a tap, opens ClassTypeListActivity for
 * the chosen type. The choice is not sent in the intent. Each tap writes two flags into encrypted
 * storage under Constants.CHECK_CLASSTYPEFL and CHECK_CLASSTYPEXFL, and ClassTypeListActivity
 * reads them back in its initData. If this screen received a team parcel, it forwards it under the
 * same TEAMS_INFOx key so the next screen shows the same team.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.ralsavio.adapter.JobTypeContentAdapter;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Item;
import com.ralsavio.bean.Team;
import com.ralsavio.constants.Constants;
import com.ralsavio.ui.recyclerview.MultiItemTypeAdapter;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class ClassTypeBaseListActivity extends ABaseActivity {

    /**
     * Has the same string value as ClassTypeListActivity.TEAMS_INFOx, and both must stay identical
     * for the next screen to find the forwarded team parcel.
     */
    public static final String TEAMS_INFOx = "TeamOrgActivity_TEAM_INFOx";
    @BindView(R.id.rlvContent)
    RecyclerView rlvContent;
    private List<Item> list;
    private JobTypeContentAdapter mAdapter;
    /**
     * Null when the activity was started without extras; the title then comes from the stored team
     * name, and taps forward no team.
     */
    private Team mTeams;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_classtype_base;

    }

    @Override
    public void initData() {
        mHeader.setBackText(getString(R.string.back));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTeams = bundle.getParcelable(TEAMS_INFOx);
            mHeader.setTitleText(mTeams.getName());
        } else {
            mHeader.setTitleText(ValtelixUtils.getEncryptDataByMsg(Constants.USER_TEAM_NAME));
        }
        // Tile order matters because setListener maps click positions 0 to 3 onto these four
        // entries, so reordering or inserting items changes which flags each tile writes.
        list = new ArrayList<>();
        list.add(new Item(R.mipmap.check01, "白班"));
        list.add(new Item(R.mipmap.check02, "夜班"));
        list.add(new Item(R.mipmap.check03, "白班加班"));
        list.add(new Item(R.mipmap.check04, "夜班加班"));
        mAdapter = new JobTypeContentAdapter(mContext);
        mAdapter.setDataList(list);
        rlvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        rlvContent.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
        // Relies on mAdapter having already been created in initData.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent;
                // Flag pairs per position are 0 → (1,1), 1 → (1,2), 2 → (0,1) and 3 → (0,2). The
                // first flag is "1" for the two plain tiles and "0" for the two overtime ones, and
                // the second is "1" for the day (白班) tiles and "2" for the night (夜班) ones. A
                // position outside 0 to 3 does nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, ClassTypeListActivity.class);
                        if (mTeams != null) {
                            intent.putExtra(TEAMS_INFOx, mTeams);
                        }
                        // Both flags are stored before startActivityForResult, so they are already
                        // in storage when the next screen's initData reads them.
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEFL, "1");
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEXFL, "1");
                        startActivityForResult(intent, 100);
                        break;

                    case 1:
                        intent = new Intent(mContext, ClassTypeListActivity.class);
                        if (mTeams != null) {
                            intent.putExtra(TEAMS_INFOx, mTeams);
                        }
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEFL, "1");
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEXFL, "2");
                        startActivityForResult(intent, 100);
                        break;
                    case 2:
                        intent = new Intent(mContext, ClassTypeListActivity.class);
                        if (mTeams != null) {
                            intent.putExtra(TEAMS_INFOx, mTeams);
                        }
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEFL, "0");
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEXFL, "1");
                        startActivityForResult(intent, 100);
                        break;
                    case 3:
                        intent = new Intent(mContext, ClassTypeListActivity.class);
                        if (mTeams != null) {
                            intent.putExtra(TEAMS_INFOx, mTeams);
                        }
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEFL, "0");
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.CHECK_CLASSTYPEXFL, "2");
                        startActivityForResult(intent, 100);
                        break;
                }
            }
        });
    }
}
