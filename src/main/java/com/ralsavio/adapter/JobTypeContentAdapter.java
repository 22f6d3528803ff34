/*
 * Shows Item entries as rows of item_jobtype_content, each an icon and a label. convert sets
 * ivItem from the item's drawable resource id and tvItemName from its name. No click handling is
 * set here.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavio.bean.Item;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

/**
 * 工作内容适配器
 */

public class JobTypeContentAdapter extends BaseRvAdapter<Item> {

    public JobTypeContentAdapter(Context context) {
        super(context, R.layout.item_jobtype_content);
    }

    @Override
    protected void convert(ViewHolder holder, Item item, int position) {

        ImageView ivItem = holder.getView(R.id.ivItem);
        TextView tvItemName = holder.getView(R.id.tvItemName);

        // Loaded directly with setImageResource rather than Glide, so getResId must be a valid
        // drawable id.
        ivItem.setImageResource(item.getResId());
        tvItemName.setText(item.getName());
    }

}
