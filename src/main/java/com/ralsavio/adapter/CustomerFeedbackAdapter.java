/*
 * Fills item_upload_attendance_photos rows from SecurityStaff entries. Position 0 shows a tile
 * from the item's resource id, and later positions show the image at the item's path together with
 * a remove control. convert picks the layout by position and wires three click handlers. The
 * handlers report the bound position to the capture and remove listeners, which decide what
 * happens to the data.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

public class CustomerFeedbackAdapter extends BaseRvAdapter<SecurityStaff> {

    private Context mContext;

    public CustomerFeedbackAdapter(Context context) {
        super(context, R.layout.item_upload_attendance_photos);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final SecurityStaff item, final int position) {

        final ImageView ivStaffIcon = holder.getView(R.id.ivStaffPhoto);
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        LinearLayout llStaffRemove = holder.getView(R.id.llStaffRemove);
        LinearLayout llPhoto = holder.getView(R.id.llPhoto);

        // Visibility and scale type are set in both branches so a holder recycled from a photo row
        // to position 0, or the reverse, shows no leftover views.
        if (position == 0) {
            llStaffRemove.setVisibility(View.GONE);

            ivStaffIcon.setVisibility(View.GONE);
            llPhoto.setVisibility(View.VISIBLE);
            ivStaffIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext).load(item.getResId()).into(ivPhoto);
        } else {
            llStaffRemove.setVisibility(View.VISIBLE);
            ivStaffIcon.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.GONE);
            ivStaffIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(item.getPath()).into(ivStaffIcon);
        }

        // Tapping the tile calls performClick on ivStaffIcon. That view is gone on row 0, but its
        // listener still runs and reports position 0 as a capture.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStaffIcon.performClick();
            }
        });

        ivStaffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when no capture listener has been set.
                if (caputureClickListener != null) {
                    caputureClickListener.onCaputureClick(position);
                }
            }
        });

        llStaffRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only on rows after 0; removing the item is up to the listener.
                if (removeClickListener != null) {
                    removeClickListener.onRemoveClick(position);
                }
            }
        });
    }

    public interface OnCaputureClickListener {
        void onCaputureClick(int position);
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }

    private OnCaputureClickListener caputureClickListener;

    public void setCaputureClickListener(OnCaputureClickListener caputureClickListener) {
        this.caputureClickListener = caputureClickListener;
    }

    private OnRemoveClickListener removeClickListener;

    public void setRemoveClickListener(OnRemoveClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }

}
