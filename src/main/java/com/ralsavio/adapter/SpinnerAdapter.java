/*
 * Lists JobType names in item_spinner rows and styles each row by its place in the list. The first
 * row gets a top-corner shape and the last a bottom-corner shape. Rows in between get a shape with
 * no corners and no top.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralsavio.bean.JobType;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

/**
 * 岗位适配器
 */

public class SpinnerAdapter extends BaseRvAdapter<JobType> {

    public SpinnerAdapter(Context context) {
        super(context, R.layout.item_spinner);

    }

    @Override
    protected void convert(ViewHolder holder, JobType item, int position) {

        TextView tvItemName = holder.getView(R.id.tvItemName);

        tvItemName.setText(item.getName());

        // The size check guards the last-row test, which uses size() - 1.
        if (getDataList() != null && getDataList().size() > 0) {

            // Example with 3 items: row 0 gets top corners, row 2 bottom corners, row 1 the middle
            // shape. With a single item, position 0 matches first, so it gets only top corners.
            if (position == 0) {

                tvItemName.setBackgroundResource(R.drawable.shape_gray_top_2_corner);
            } else if (position == getDataList().size() - 1 ) {

                tvItemName.setBackgroundResource(R.drawable.shape_gray_bottom_2_corner);
            } else {

                tvItemName.setBackgroundResource(R.drawable.shape_gray_no_corner_no_top);
            }
        }
    }

}
