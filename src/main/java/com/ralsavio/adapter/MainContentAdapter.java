/*
 * Shows Item entries as rows of item_main_content, each an icon with a name under tvItemName.
 * convert copies the item's resource id and name into the two views and does nothing else.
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
 * 主页内容适配器
 */

public class MainContentAdapter extends BaseRvAdapter<Item> {

    public MainContentAdapter(Context context) {
        super(context, R.layout.item_main_content);
    }

    @Override
    protected void convert(ViewHolder holder, Item item, int position) {

        ImageView ivItem = holder.getView(R.id.ivItem);
        TextView tvItemName = holder.getView(R.id.tvItemName);

        // getResId must be a drawable resource id, because it is passed straight to
        // setImageResource.
        ivItem.setImageResource(item.getResId());
        tvItemName.setText(item.getName());
    }

}
