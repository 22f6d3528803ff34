/*
 * Lists temporary Protecter users as item_tempuser rows with photo, name and phone, each row with
 * a delete button. Tapping delete opens GetTemporaryUserDeleteActivity for that user. If the
 * adapter was created with a GetTemporaryUserListActivity, that list screen is then finished.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsavio.bean.Protecter;
import com.ralsavio.ui.activity.GetTemporaryListActivity;
import com.ralsavio.ui.activity.GetTemporaryUserDeleteActivity;
import com.ralsavio.ui.activity.GetTemporaryUserListActivity;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 临时用户适配器
 */

public class TempUserAdapter extends BaseRvAdapter<Protecter> {
    private Context mContext;
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Reassigned on every bind, so it holds the delete button of the row bound most recently.
     */
    public TextView viewBtn;

    public TempUserAdapter(Context context) {
        super(context, R.layout.item_tempuser);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final Protecter procter, final int position) {

        ImageView icon = holder.getView(R.id.ivIcon);
        Glide.with(mContext).load(procter.getImageUrl()).error(R.mipmap.ca_image01).into(icon);
        TextView name = holder.getView(R.id.tvName);
        name.setText(mContext.getString(R.string.common_name_dot).concat(procter.getName()));
        TextView group = holder.getView(R.id.tvGroup);
        // Unlike the name prefix above, this phone label is a literal rather than a string
        // resource.
        group.setText("电话：".concat(procter.getTel()));
        viewBtn = holder.getView(R.id.DeleteBtn);
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // procter goes into the Intent as an extra under TEMPORARY_ITEM_INFO, so Protecter
                // must be Serializable or Parcelable for putExtra to accept it.
                Intent intent = new Intent(v.getContext(), GetTemporaryUserDeleteActivity.class);
                intent.putExtra(GetTemporaryListActivity.TEMPORARY_ITEM_INFO, procter);
                v.getContext().startActivity(intent);
                // Only when the constructor's context is that activity is it closed after the
                // delete screen starts; with any other context the current screen stays open.
                if (GetTemporaryUserListActivity.class.isInstance(mContext)) {
                    GetTemporaryUserListActivity activity = (GetTemporaryUserListActivity) mContext;
                    activity.finish();
                }
            }
        });
    }

}
