/*
 * Shows a list of Team items as rows of the item_upload_team_info layout. convert writes only the
 * team name into tvTeamName, so this adapter attaches no click handling and does not use the
 * position it is given.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralsavio.bean.Team;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

public class TrainPostClassContentAdapter extends BaseRvAdapter<Team> {

    private Context mContext;


    public TrainPostClassContentAdapter(Context context) {
        super(context, R.layout.item_upload_team_info);
        mContext = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final Team team, final int position) {

        holder.<TextView>getView(R.id.tvTeamName).setText(team.getName());


    }
}
