/*
 * Shows SecurityStaff entries as a photo strip. Position 0 is a fixed tile, and every later
 * position is a photo with a remove control. convert chooses the look by position: row 0 loads the
 * item's resource id into ivPhoto inside llPhoto, and later rows load the item's path into
 * ivStaffIcon. Taps go back to the caller through two optional listeners that receive the adapter
 * position. The adapter never changes its own data.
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

public class CollectFacePhotosUploadAdapter extends BaseRvAdapter<SecurityStaff> {

    private Context mContext;
    private Category mCategory;

    public void setCategory(Category category) {
        mCategory = category;
    }

    public CollectFacePhotosUploadAdapter(Context context) {
        super(context, R.layout.item_upload_collectface_photos);

        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final SecurityStaff item, final int position) {

        final ImageView ivStaffIcon = holder.getView(R.id.ivStaffPhoto);
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        LinearLayout llStaffRemove = holder.getView(R.id.llStaffRemove);
        LinearLayout llPhoto = holder.getView(R.id.llPhoto);

        // Each branch sets every visibility and scale type because holders are reused across
        // positions. A holder that last showed a photo can be rebound at 0, and it would otherwise
        // keep its remove control visible.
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

        // The tile has no capture handler of its own. performClick runs the listener set on
        // ivStaffIcon below even while that view is gone, so tapping the tile reports
        // onCaputureClick(0).
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStaffIcon.performClick();
            }
        });

        ivStaffIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound; with no listener set the
                // tap is ignored.
                if (caputureClickListener != null) {
                    caputureClickListener.onCaputureClick(position);
                }
            }
        });

        llStaffRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking the entry out of the list and refreshing it are left to the listener.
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
