/*
 * Shows a list of Team items as rows of the item_upload_team_info layout. convert fills one row by
 * writing the team's name into tvTeamName. No other Team field is shown, and the rows set no click
 * handling.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralsavio.bean.Team;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

/**
 * 区域人员/联系人 适配器
 */

public class ClientReviewOrgAdapter extends BaseRvAdapter<Team> {

    private Context mContext;

    public ClientReviewOrgAdapter(Context context) {
        super(context, R.layout.item_upload_team_info);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Team item, int position) {

        TextView tvTeamName = holder.getView(R.id.tvTeamName);

        tvTeamName.setText(item.getName());
    }

}
