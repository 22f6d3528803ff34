/*
 * Shows each Protecter as a name-labelled check box, ticked when the member is recognized, next to
 * the recognized photo if there is one. Tapping the photo hands the row's position and member to a
 * FaceLivenessListener registered through setListener. The adapter never changes recognition state
 * itself; it only reads it in convert and when building the recognized list and count.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtelix.baseframework.utils.StringUtils;
import com.ralsavio.bean.Protecter;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

import java.util.ArrayList;
import java.util.List;

public class AttendanceNameUploadAdapter extends BaseRvAdapter<Protecter> {
    private Context mContext;

    public AttendanceNameUploadAdapter(Context context) {
        super(context, R.layout.item_upload_attendance_name);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final Protecter protecter, final int position) {
        ImageView ivPhoto = holder.getView(R.id.ivPhoto);
        CheckBox cbName = holder.getView(R.id.cbName);

        cbName.setText(protecter.getName());
        cbName.setChecked(protecter.isRecognized());
        // Disabled so the tick only mirrors isRecognized and cannot be toggled by hand.
        cbName.setEnabled(false);

        String recognizedImage = protecter.getRecognizedImage();
        // With no recognized image no load is issued; a recycled ivPhoto drops the load and the
        // image of the member it showed before, and is left empty as the layout has it.
        if (!StringUtils.isEmpty(recognizedImage)) {
            Glide.with(mContext).load(recognizedImage).error(R.mipmap.ca_image01).into(ivPhoto);
        } else {
            Glide.clear(ivPhoto);
            ivPhoto.setImageDrawable(null);
        }

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the photo does nothing.
                if (listener != null) {
                    listener.onFaceLiveness(v, position, protecter);
                }
            }
        });
    }

    /**
     * A null or empty data list gives an empty list, never null.
     */
    public List<Protecter> getRecognizedList() {
        List<Protecter> list = new ArrayList<>();
        if (getDataList() != null && getDataList().size() > 0) {
            for (Protecter protecter : getDataList()) {
                if (protecter.isRecognized()) {
                    list.add(protecter);
                }
            }
        }

        return list;
    }

    /**
     * Builds the filtered list on each call, so every count is a full pass over the data.
     */
    public int getRecognizedCount() {
        return getRecognizedList().size();
    }

    private FaceLivenessListener listener;

    public FaceLivenessListener getListener() {
        return listener;
    }

    public void setListener(FaceLivenessListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped view, the position captured when the row was bound, and that row's
     * member.
     */
    public interface FaceLivenessListener {
        void onFaceLiveness(View view, int position, Protecter protecter);
    }
}
