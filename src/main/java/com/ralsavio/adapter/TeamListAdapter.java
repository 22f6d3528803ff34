/*
 * Displays Team items as item_orglist_info rows in which only the team's name is shown in tvName.
 * convert holds no state between rows and sets no click handling.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralsavio.bean.Team;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

/**
 * 机构信息展示
 */

public class TeamListAdapter extends BaseRvAdapter<Team> {

    private Context mContext;

    public TeamListAdapter(Context context) {
        super(context, R.layout.item_orglist_info);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Team team, int position) {

        TextView tvName = holder.getView(R.id.tvName);

        tvName.setText(team.getName());

    }
}
