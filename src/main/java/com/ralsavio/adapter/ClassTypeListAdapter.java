/*
 * Binds each JobType to a row with two buttons, tvSbLayout and tvXbLayout, and routes their taps
 * by the mode string stored under CHECK_CLASSTYPE. In modes "101" and "102", a sign of "10" greys
 * the button and a tap only shows a toast. Otherwise the JobType id and name are written to
 * storage and a screen is started. Mode "101" picks AttInfoCeshiActivity, which gets
 * ClassTypeListActivity.mTeams as an extra, when mTeams is non-null, and AttInfoRecordsActivity
 * when it is null. Mode "102" opens StaffSelectedActivity, and mode "103" opens
 * StaffBqSelectedActivity without checking the sign.
 */
package com.ralsavio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.bean.JobType;
import com.ralsavio.constants.Constants;
import com.ralsavio.ui.activity.AttInfoCeshiActivity;
import com.ralsavio.ui.activity.AttInfoRecordsActivity;
import com.ralsavio.ui.activity.ClassTypeListActivity;
import com.ralsavio.ui.activity.StaffBqSelectedActivity;
import com.ralsavio.ui.activity.StaffSelectedActivity;
import com.ralsavio.ui.recyclerview.BaseRvAdapter;
import com.ralsavio.ui.recyclerview.ViewHolder;
import com.alvetor.changankaoqing.R;

public class ClassTypeListAdapter extends BaseRvAdapter<JobType> {
    private Context mContext;
    /**
     * Reassigned on every bind, so these public fields hold only the views of the row bound most
     * recently; the listeners below are attached through them during that same bind.
     */
    public LinearLayout viewBtn;
    public LinearLayout viewBtn1;

    public ClassTypeListAdapter(Context context) {
        super(context, R.layout.item_typelist_info);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, JobType typelist, int position) {
        ((TextView) holder.getView(R.id.tvSbName)).setText(typelist.getName());
        ((TextView) holder.getView(R.id.tvXbName)).setText(typelist.getName());
        ((TextView) holder.getView(R.id.tvComeTime)).setText(typelist.getShowOrder());
        ((TextView) holder.getView(R.id.tvBackTime)).setText(typelist.getDescription());
        viewBtn = holder.getView(R.id.tvSbLayout);
        viewBtn1 = holder.getView(R.id.tvXbLayout);
        // Backgrounds are set only in modes "101" and "102", and mode "103" leaves the layout's
        // own background. The stored mode and the row's sign values must be non-null here, because
        // equals is called on them.
        if (ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("101") || ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("102")) {
            if (typelist.getSbSign().equals("10")) {
                viewBtn.setBackgroundResource(R.drawable.shape_theme_graycolor_4_corner);
            } else {
                viewBtn.setBackgroundResource(R.color.themeColor);
            }
            if (typelist.getXbSign().equals("10")) {
                viewBtn1.setBackgroundResource(R.drawable.shape_theme_graycolor_4_corner);
            } else {
                viewBtn1.setBackgroundResource(R.color.themeColor);
            }
        }
        // The mode is read again when the button is tapped, not taken from bind time. For example,
        // with mode "101", mTeams null and a sign of "20", the id and name are stored and
        // AttInfoRecordsActivity starts. With a sign of "10", only the toast appears and nothing
        // is stored.
        viewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("101")) {
                    // mTeams is a static field on ClassTypeListActivity; whether it is null
                    // decides which screen opens in mode "101".
                    if (ClassTypeListActivity.mTeams != null) {
                        if (typelist.getSbSign().equals("10")) {
                            ToastUtils.showShort("不在上班打卡时间范围内");
                        } else {
                            Intent intent = new Intent(mContext, AttInfoCeshiActivity.class);
                            intent.putExtra(AttInfoCeshiActivity.TEAMS_INFOx, ClassTypeListActivity.mTeams);
                            // The id and name are stored before startActivity, so they are in
                            // place when the new screen starts. Apart from the mTeams extra, the
                            // JobType reaches that screen only through these stored values.
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                            v.getContext().startActivity(intent);
                        }
                    } else {
                        if (typelist.getSbSign().equals("10")) {
                            ToastUtils.showShort("不在上班打卡时间范围内");
                        } else {
                            Intent intent = new Intent(mContext, AttInfoRecordsActivity.class);
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                            v.getContext().startActivity(intent);
                        }
                    }
                } else if (ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("102")) {
                    if (typelist.getSbSign().equals("10")) {
                        ToastUtils.showShort("不在上班打卡时间范围内");
                    } else {
                        Intent intent = new Intent(mContext, StaffSelectedActivity.class);
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                        v.getContext().startActivity(intent);
                    }
                } else if (ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("103")) {
                    Intent intent = new Intent(mContext, StaffBqSelectedActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                    v.getContext().startActivity(intent);
                }
            }
        });
        // Mirrors the on-duty button, but checks getXbSign and shows the off-duty toast instead.
        viewBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("101")) {
                    if (ClassTypeListActivity.mTeams != null) {
                        if (typelist.getXbSign().equals("10")) {
                            ToastUtils.showShort("不在下班打卡时间范围内");
                        } else {
                            Intent intent = new Intent(mContext, AttInfoCeshiActivity.class);
                            intent.putExtra(AttInfoCeshiActivity.TEAMS_INFOx, ClassTypeListActivity.mTeams);
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                            v.getContext().startActivity(intent);
                        }
                    } else {
                        if (typelist.getXbSign().equals("10")) {
                            ToastUtils.showShort("不在下班打卡时间范围内");
                        } else {
                            Intent intent = new Intent(mContext, AttInfoRecordsActivity.class);
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                            ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                            v.getContext().startActivity(intent);
                        }
                    }
                } else if (ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("102")) {
                    if (typelist.getXbSign().equals("10")) {
                        ToastUtils.showShort("不在下班打卡时间范围内");
                    } else {
                        Intent intent = new Intent(mContext, StaffSelectedActivity.class);
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                        v.getContext().startActivity(intent);
                    }
                } else if (ValtelixUtils.getEncryptDataByMsg(Constants.CHECK_CLASSTYPE).equals("103")) {
                    Intent intent = new Intent(mContext, StaffBqSelectedActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPEID, typelist.getID());
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.JOB_TYPENAME, typelist.getName());
                    v.getContext().startActivity(intent);
                }
            }
        });
    }
}
