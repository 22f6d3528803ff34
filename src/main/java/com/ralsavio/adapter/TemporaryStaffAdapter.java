/*
 * Binds a list of Protecter items into rows with a photo loaded through Glide, a name line, a
 * phone line and a checkbox, and opens a zoom view when the photo is tapped. Check state is kept
 * in two places: a map keyed by row position and a flag on each item, and convert keeps the two in
 * step. setSelectAll checks or clears every row at once, while getSelectedList reads back the
 * checked items from the items' own flags rather than from the map.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsavio.bean.Protecter;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemporaryStaffAdapter extends BaseRvAdapter<Protecter> {

    private Context mContext;

    /**
     * Keyed by adapter position, not by item, so any replacement of the list must rebuild it,
     * which setDataList does.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    /**
     * initMap runs right after super, so the map covers whatever list the base already holds, and
     * stays empty when that list is empty.
     */
    public TemporaryStaffAdapter(Context context) {
        super(context, R.layout.item_attendance);
        this.mContext = context;
        initMap();
    }

    // 初始化map集合，设置默认CheckBox状态都为false
    private void initMap() {
        map.clear();
        for (int i = 0; i < getDataList().size(); i++) {
            map.put(i, false);
        }
    }

    @Override
    public void setDataList(List<Protecter> datas) {
        super.setDataList(datas);
        // The map is keyed by position, so a new list starts with none checked.
        initMap();
    }

    @Override
    protected void convert(final ViewHolder holder, final Protecter procter, final int position) {
        final ImageView icon = holder.getView(R.id.ivIcon);

        Glide.with(mContext)
                .load(procter.getImageUrl())
                .error(R.mipmap.ca_image01).into(icon);
        holder.<TextView>getView(R.id.tvName).setText(mContext.getString(R.string.common_name_dot).concat(procter.getName()));
        holder.<TextView>getView(R.id.tvGroup).setText("电话：".concat(procter.getTel()));

        holder.itemView.setTag(position);
        // The new listener is attached before setChecked below, so resetting a recycled CheckBox
        // writes to this position's map entry and item, not to the row it was bound to before.
        CheckBox checkBox = holder.getView(R.id.cbSeletStaff);

        // 设置CheckBox设置选中监听器
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                map.put(position, isChecked);
                procter.setChecked(isChecked);
            }
        });

        // 判断map集合中item的状态
        if (map.get(position) == null) {
            // Positions missing from the map, such as a list that grew without setDataList,
            // default to unchecked so the unboxing in setChecked cannot meet null.
            map.put(position, false);
        }

        // 设置CheckBox初始状态
        checkBox.setChecked(map.get(position));
        // The item flag is kept equal to the map entry because getSelectedList reads only the
        // items.
        procter.setChecked(map.get(position));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageZoom.show(mContext, procter.getImageUrl().toString());
            }
        });
    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * initMap first rebuilds one false entry per current item, so map.size() equals the list size;
     * for example, with 3 items, keys 0 to 2 and all three items get isSelect, then
     * notifyDataSetChanged rebinds the checkboxes.
     */
    public void setSelectAll(boolean isSelect) {
        initMap();
        for (int i = 0; i < map.size(); i++) {
            map.put(i, isSelect);
            getDataList().get(i).setChecked(isSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps list order and returns an empty list when nothing is checked.
     */
    public List<Protecter> getSelectedList() {
        List<Protecter> selectList = new ArrayList<>();
        for (Protecter item : getDataList()) {
            if (item.isChecked()) {
                selectList.add(item);
            }
        }

        return selectList;
    }
}
