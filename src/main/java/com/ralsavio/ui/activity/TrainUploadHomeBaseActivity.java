/*
 * Entry screen with two buttons: one opens TrainUploadBaseActivity with no extras and no role
 * check, the other opens IsPatrolUploadActivity, also with no extras.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsavio.base.ABaseActivity;
import com.alvetor.changankaoqing.R;

public class TrainUploadHomeBaseActivity extends ABaseActivity {
    /**
     * Holds the same string as TrainUploadBaseActivity.TEAMS_TRAININF.
     */
    public static final String TEAMS_TRAININF = "TeamActivity_TEAMTRAININFO";


    @BindView(R.id.tvBtnbbCheck)
    TextView tvBtnbCheck;
    @BindView(R.id.tvBtnPatrol)
    TextView tvBtnPatrol;
    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_train_homebase;
    }

    @Override
    public void initData() {
        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));
        // The patrol button is hidden on start, so only the first button can be tapped unless it
        // is shown again; its listener is still set.
        tvBtnPatrol.setVisibility(View.GONE);

    }

    @Override
    public void setListener() {
        tvBtnbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrainUploadBaseActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        tvBtnPatrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IsPatrolUploadActivity.class);
                startActivityForResult(intent, 100);
            }
        });
    }

}
