/*
 * Lays out SecurityStaff photos in two kinds of row. Row 0 is a fixed tile whose image comes from
 * a resource id and shows in ivPhoto inside llPhoto. Every other row shows the image at the item's
 * path in ivStaffIcon, together with a remove control. Clicks become position callbacks: the tile
 * forwards to ivStaffIcon, which reports onCaputureClick, and the remove control reports
 * onRemoveClick. Any change to the list is left to the host.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

public class AttendancePhotosBqUploadAdapter extends BaseRvAdapter<SecurityStaff> {
    private Context mContext;
    private Category mCategory;

    public void setCategory(Category category) {
        mCategory = category;
    }

    public AttendancePhotosBqUploadAdapter(Context context) {
        super(context, R.layout.item_upload_attendance_photos);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, SecurityStaff securityStaff, final int position) {
        final ImageView ivStaffIcon = holder.getView(R.id.ivStaffPhoto);
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        LinearLayout llStaffRemove = holder.getView(R.id.llStaffRemove);
        LinearLayout llPhoto = holder.getView(R.id.llPhoto);

        if (position == 0) {
            // Row 0 hides llStaffRemove; every other row shows it again, since a recycled holder
            // keeps what its last bind set.
            llStaffRemove.setVisibility(View.GONE);
            ivStaffIcon.setVisibility(View.GONE);
            llPhoto.setVisibility(View.VISIBLE);
            // Scale type is set on both branches, FIT_CENTER here and FIT_XY below, so a recycled
            // ivStaffIcon never keeps the other row kind's mode.
            ivStaffIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext).load(securityStaff.getResId()).into(ivPhoto);
        } else {
            llStaffRemove.setVisibility(View.VISIBLE);
            ivStaffIcon.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.GONE);
            ivStaffIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(securityStaff.getPath()).into(ivStaffIcon);
        }

        // performClick runs ivStaffIcon's listener even while that view is GONE, so a tap on row
        // 0's tile reports a capture for position 0.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStaffIcon.performClick();
            }
        });

        // The position reported is the one captured when this row was last bound.
        ivStaffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caputureClickListener != null) {
                    caputureClickListener.onCaputureClick(position);
                }
            }
        });

        // The remove control is visible only on rows other than 0, so row 0 never reports a
        // remove.
        llStaffRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeClickListener != null) {
                    removeClickListener.onRemoveClick(position);
                }
            }
        });
    }

    /**
     * Both listeners stay null until their setters run, and taps are ignored until then.
     */
    private OnCaputureClickListener caputureClickListener;
    private OnRemoveClickListener removeClickListener;

    public interface OnCaputureClickListener {
        void onCaputureClick(int position);
    }

    public void setCaputureClickListener(OnCaputureClickListener caputureClickListener) {
        this.caputureClickListener = caputureClickListener;
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }

    public void setRemoveClickListener(OnRemoveClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }

}
