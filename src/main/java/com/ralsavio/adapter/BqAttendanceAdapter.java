/*
 * Binds each Protecter to a team-member row. The photo comes from getImageUrl through Glide and
 * falls back to a fixed drawable if the load fails. The name and phone texts are each prefixed
 * with a label string from resources. The adapter keeps no state beyond the Context it uses for
 * Glide and string lookups.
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

public class BqAttendanceAdapter extends BaseRvAdapter<Protecter> {
    private Context mContext;

    public BqAttendanceAdapter(Context context) {
        super(context, R.layout.item_team_members);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Protecter procter, int position) {
        // The error drawable also covers a recycled row whose new member's image fails to load.
        Glide.with(mContext).load(procter.getImageUrl()).error(R.mipmap.ca_image01).into((ImageView) holder.getView(R.id.ivIcon));
        ((TextView) holder.getView(R.id.tvName)).setText(mContext.getString(R.string.common_name_dot)
                .concat(procter.getName()));
        ((TextView) holder.getView(R.id.tvPhone)).setText(mContext.getString(R.string.common_telephone_dot)
                .concat(procter.getTel()));
    }
}
