/*
 * Shows a list of Category items as rows of the item_upload_team_info layout. convert writes only
 * the category name into tvTeamName, so this adapter attaches no click handling and does not use
 * the position it is given.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralsavio.bean.Category;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

public class TrainUploadAdapter extends BaseRvAdapter<Category> {

    private Context mContext;


    public TrainUploadAdapter(Context context) {
        super(context, R.layout.item_upload_team_info);
        mContext = context;
    }

    @Override
    protected void convert(final ViewHolder holder, final Category category, final int position) {

        holder.<TextView>getView(R.id.tvTeamName).setText(category.getName());
    }
}
