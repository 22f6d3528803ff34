/*
 * Gives RecyclerView adapters a single item layout: each holder is inflated from that layout and
 * gets the item click listener of MultiItemTypeAdapter, and each bind passes the row's item to the
 * subclass's convert. Row count and items come from one list, which callers swap with setDataList.
 */
package com.ralsavio.ui.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list, one item layout for all rows.
 */
public abstract class BaseRvAdapter<T> extends MultiItemTypeAdapter<T> {

    protected Context mContext;
    private final int mLayoutId;
    /**
     * Starts empty, so the count is 0 until a list is set.
     */
    private List<T> mDatas = new ArrayList<>();

    public BaseRvAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // The click listener is attached once per holder, not on each bind.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position must be below the size of the current list.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps the given list itself: callers refill it and pass it again.
     */
    public void setDataList(List<T> datas) {
        // The list must not be null, or getItemCount throws; the RecyclerView is not notified
        // here, so callers call notifyDataSetChanged or a similar method.
        mDatas = datas;
    }

    public List<T> getDataList() {
        return mDatas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
