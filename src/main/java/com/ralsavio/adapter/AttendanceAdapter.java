/*
 * Binds each Protecter to a row with a Glide-loaded photo, name and phone text, and a check box.
 * Selection is kept in two places: a position-to-flag map and each Protecter's own checked flag.
 * The check box listener writes both. convert then reads the map back, so a recycled row shows the
 * state stored for its position. setSelectAll rebuilds the map and sets every item, and
 * getSelectedList reads the items' flags rather than the map.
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

public class AttendanceAdapter extends BaseRvAdapter<Protecter> {
    private Context mContext;
    /**
     * Keyed by adapter position; a position with no entry is given false the first time it is
     * bound.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public AttendanceAdapter(Context context) {
        super(context, R.layout.item_attendance);
        this.mContext = context;
        initMap();
    }

    private void initMap() {
        map.clear();
        for (int i = 0; i < getDataList().size(); i++) {
            map.put(i, false);
        }
    }

    @Override
    protected void convert(ViewHolder holder, final Protecter procter, final int position) {
        final ImageView icon = holder.getView(R.id.ivIcon);
        Glide.with(mContext).load(procter.getImageUrl()).error(R.mipmap.ca_image01).into(icon);
        ((TextView) holder.getView(R.id.tvName)).setText(mContext.getString(R.string.common_name_dot)
                .concat(procter.getName()));
        ((TextView) holder.getView(R.id.tvGroup)).setText("电话：".concat(procter.getTel()));
        holder.itemView.setTag(position);

        final CheckBox checkBox = holder.getView(R.id.cbSeletStaff);
        // The listener is installed before the setChecked below, so that call fires this row's own
        // listener and writes back the same value; if it were installed after, a recycled box's
        // old listener would store the new state under the position it showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.put(position, isChecked);
                procter.setChecked(isChecked);
            }
        });

        // Positions past what initMap filled have no entry, and unboxing a null Boolean in
        // setChecked would throw.
        if (map.get(position) == null) {
            map.put(position, false);
        }
        checkBox.setChecked(map.get(position));
        procter.setChecked(map.get(position));

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageZoom.show(mContext, procter.getImageUrl().toString());
            }
        });

    }

    public Map<Integer, Boolean> getMap() {
        return this.map;
    }

    public void setSelectAll(boolean flag) {
        // initMap sizes the map to the current list, for example 5 items give keys 0 to 4, so the
        // loop visits each item exactly once; notifyDataSetChanged then rebinds the rows so the
        // boxes show the flag.
        this.initMap();
        for (int i = 0; i < this.map.size(); i++) {
            this.map.put(i, flag);
            getDataList().get(i).setChecked(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Relies on Protecter.isChecked, which the listener, convert and setSelectAll keep in step
     * with the map.
     */
    public List<Protecter> getSelectedList() {
        List<Protecter> list = new ArrayList<>();
        for (Protecter protecter : getDataList()) {
            if (protecter.isChecked()) {
                list.add(protecter);
            }
        }
        return list;
    }
}
