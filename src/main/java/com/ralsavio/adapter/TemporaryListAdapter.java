/*
 * Shows Team items as item_temporarylist_info rows, each with the team's name and an end-time
 * line. The end-time line is built from the team's getIDPath value.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralsavio.bean.Team;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

/**
 * 临时名单信息展示
 */

public class TemporaryListAdapter extends BaseRvAdapter<Team> {

    private Context mContext;

    public TemporaryListAdapter(Context context) {
        super(context, R.layout.item_temporarylist_info);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Team team, int position) {

        TextView tvName = holder.getView(R.id.tvName);
        TextView tvEndDate = holder.getView(R.id.tvEndDate);

        tvName.setText(team.getName());
        // String concatenation writes "null" after the label when getIDPath returns null.
        tvEndDate.setText("结束时间：" + team.getIDPath());
    }
}
