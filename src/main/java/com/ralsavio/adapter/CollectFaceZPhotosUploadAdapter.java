/*
 * Binds SecurityStaff entries to item_upload_collectface_photos rows. The first row is a tile
 * drawn from a resource id, and each following row is a photo loaded from a file path with a
 * remove button. convert switches every view's visibility on position == 0. Capture and remove
 * taps are forwarded with the bound position to listeners the caller registers. Those listeners
 * own all changes to the list.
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

public class CollectFaceZPhotosUploadAdapter extends BaseRvAdapter<SecurityStaff> {

    private Context mContext;
    private Category mCategory;

    public void setCategory(Category category) {
        mCategory = category;
    }

    public CollectFaceZPhotosUploadAdapter(Context context) {
        super(context, R.layout.item_upload_collectface_photos);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final SecurityStaff item, final int position) {

        final ImageView ivStaffIcon = holder.getView(R.id.ivStaffPhoto);
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        LinearLayout llStaffRemove = holder.getView(R.id.llStaffRemove);
        LinearLayout llPhoto = holder.getView(R.id.llPhoto);

        // Both branches must reset all four views, since a reused holder keeps whatever visibility
        // it had at its previous position.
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

        // Relays a tap on the tile to the hidden ivStaffIcon. Its click listener still fires
        // through performClick, so the capture callback gets position 0.
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStaffIcon.performClick();
            }
        });

        ivStaffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until setCaputureClickListener is called; until then taps do nothing.
                if (caputureClickListener != null) {
                    caputureClickListener.onCaputureClick(position);
                }
            }
        });

        llStaffRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove control is gone on row 0, so this fires for photo rows only.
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
