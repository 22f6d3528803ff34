/*
 * Gives adapters a single optional item click listener that every holder passed to setListener
 * reports to; the listener can be set or replaced at any time.
 */
package com.ralsavio.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adapter base that reports taps on an item view.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The listener field is read when the tap happens, so a listener set after the holder was
     * created still gets the tap.
     */
    protected void setListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so it follows moves; it can be
                    // RecyclerView.NO_POSITION (-1) while the item is being removed.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }
}
