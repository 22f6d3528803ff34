/*
 * Shows Protecter contacts as item_team_members rows with a photo, a name line and a phone line.
 * The photo is loaded from the contact's image URL, and the two text lines are built from
 * string-resource prefixes.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsavio.bean.Protecter;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

/**
 * 联系人 适配器
 */

public class TeamMembersAdapter extends BaseRvAdapter<Protecter> {

    private Context mContext;

    public TeamMembersAdapter(Context context) {
        super(context, R.layout.item_team_members);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Protecter procter, int position) {

        ImageView ivIcon = holder.getView(R.id.ivIcon);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPhone = holder.getView(R.id.tvPhone);

        // If loading getImageUrl fails, Glide shows ca_image01 instead.
        Glide.with(mContext).load(procter.getImageUrl()).error(R.mipmap.ca_image01).into(ivIcon);
        // String.concat needs a non-null argument, so a null name or phone makes this line or the
        // next throw NullPointerException.
        tvName.setText(mContext.getString(R.string.common_name_dot).concat(procter.getName()));
        tvPhone.setText(mContext.getString(R.string.common_telephone_dot).concat(procter .getTel()));
    }

}
