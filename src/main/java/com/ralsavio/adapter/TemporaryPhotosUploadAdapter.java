/*
 * Binds SecurityStaff entries to item_upload_temporary_photos rows. Each row pairs an image with
 * two editable text fields, tvBtnName and tvBtnTel. Position 0 is a fixed tile from a resource id
 * with its fields disabled. Later positions show the photo at the item's path with enabled fields
 * and a remove control. Capture and remove taps are passed, with the bound position, to optional
 * listeners, and the adapter never edits its own list.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

public class TemporaryPhotosUploadAdapter extends BaseRvAdapter<SecurityStaff> {

    private Context mContext;
    private Category mCategory;

    public void setCategory(Category category) {
        mCategory = category;
    }

    public TemporaryPhotosUploadAdapter(Context context) {
        super(context, R.layout.item_upload_temporary_photos);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final SecurityStaff item, final int position) {

        final ImageView ivStaffIcon = holder.getView(R.id.ivStaffPhoto);
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        LinearLayout llStaffRemove = holder.getView(R.id.llStaffRemove);
        LinearLayout llPhoto = holder.getView(R.id.llPhoto);
        EditText tvBtnName = holder.getView(R.id.tvBtnName);
        EditText tvBtnTel = holder.getView(R.id.tvBtnTel);

        // Both fields stay visible on every row; only their enabled state differs, so the tile's
        // fields show but cannot be edited.
        if (position == 0) {
            tvBtnName.setVisibility(View.VISIBLE);
            tvBtnName.setEnabled(false);
            tvBtnTel.setVisibility(View.VISIBLE);
            tvBtnTel.setEnabled(false);
            llStaffRemove.setVisibility(View.GONE);

            ivStaffIcon.setVisibility(View.GONE);
            llPhoto.setVisibility(View.VISIBLE);
            ivStaffIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext).load(item.getResId()).into(ivPhoto);
        } else {
            // All views are reset here as well, since a holder last used for the tile may be
            // rebound to a photo row and would otherwise keep disabled fields.
            tvBtnName.setVisibility(View.VISIBLE);
            tvBtnName.setEnabled(true);
            tvBtnTel.setVisibility(View.VISIBLE);
            tvBtnTel.setEnabled(true);
            ivStaffIcon.setVisibility(View.VISIBLE);
            llStaffRemove.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.GONE);
            ivStaffIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(item.getPath()).into(ivStaffIcon);
        }

        // A tap on the tile runs the capture listener through performClick on ivStaffIcon. That
        // view is gone on row 0, so the report carries position 0.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStaffIcon.performClick();
            }
        });

        ivStaffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No-op until a capture listener is set.
                if (caputureClickListener != null) {
                    caputureClickListener.onCaputureClick(position);
                }
            }
        });

        llStaffRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only on rows after 0, where llStaffRemove is visible; dropping the
                // entry is the listener's job.
                if (removeClickListener != null) {
                    removeClickListener.onRemoveClick(position);
                }
            }
        });

        holder.setIsRecyclable(true);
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
