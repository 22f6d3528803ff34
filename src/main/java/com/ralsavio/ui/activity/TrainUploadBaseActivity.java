/*
 * Offers up to four buttons, each of which opens a follow-on screen only when the stored user
 * type, read from Constants.USER_TYPE, is in that button's allowed set, and otherwise shows a
 * short toast. Before launching, each button writes its own code to Constants.ROLE_CLASS_NAME, so
 * the next screen starts with that code already stored. Two of the four buttons are hidden when
 * the screen opens, though all four get listeners.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ValtelixUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.constants.Constants;
import com.alvetor.changankaoqing.R;

public class TrainUploadBaseActivity extends ABaseActivity {
    public static final String TEAMS_TRAININF = "TeamActivity_TEAMTRAININFO";


    @BindView(R.id.tvBtnbbCheck)
    TextView tvBtnbCheck;
    @BindView(R.id.tvBtndtCheck)
    TextView tvBtntCheck;
    @BindView(R.id.tvBtnQTrain)
    TextView tvBtnQTrain;
    @BindView(R.id.tvBtnFTrain)
    TextView tvBtnFTrain;
    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_train_base;
    }

    @Override
    public void initData() {
        mHeader.setTitleText("工作汇报");
        mHeader.setBackText(getString(R.string.back));
        // The Q and F buttons start hidden, so only the first two can be tapped unless something
        // shows them again; their listeners are still attached in setListener.
        tvBtnQTrain.setVisibility(View.GONE);
        tvBtnFTrain.setVisibility(View.GONE);

    }

    @Override
    public void setListener() {
        tvBtnbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button accepts types "1", "2", "3" and "7". For example, type "1" passes
                // here but is refused by the second button, while "7" passes the check of every
                // button.
                if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("2")
                        || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("3")
                        || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("1")
                        || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("7")) {
                    Intent intent = new Intent(mContext, TeamTrainUploadActivity.class);
                    // The role code is written before startActivityForResult, so it is already
                    // stored when TeamTrainUploadActivity starts; the second and third buttons
                    // open the same screen with "3" and "4".
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.ROLE_CLASS_NAME, "2");
                    startActivityForResult(intent, 100);

                } else {
                    ToastUtils.showShort("请选择相应职位");
                }


            }
        });
        tvBtntCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types "3" and "7" pass here, so a type "2" user gets the toast instead.
                if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("3")
                        || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("7")) {
                    Intent intent = new Intent(mContext, TeamTrainUploadActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.ROLE_CLASS_NAME, "3");
                    startActivityForResult(intent, 100);

                } else {
                    ToastUtils.showShort("请选择相应职位");

                }


            }
        });
        tvBtnQTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("4")
                        || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("7")) {
                    Intent intent = new Intent(mContext, TeamTrainUploadActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.ROLE_CLASS_NAME, "4");
                    startActivityForResult(intent, 100);

                } else {
                    ToastUtils.showShort("请选择相应职位");

                }


            }
        });
        tvBtnFTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("5")
                        || ValtelixUtils.getEncryptDataByMsg(Constants.USER_TYPE).equals("7")) {
                    // Unlike the other three buttons, this one opens ClientReviewOrgActivity, and
                    // only for types "5" and "7".
                    Intent intent = new Intent(mContext, ClientReviewOrgActivity.class);
                    ValtelixUtils.putEncryptDataByMsg(mContext, Constants.ROLE_CLASS_NAME, "5");
                    startActivityForResult(intent, 100);

                } else {
                    ToastUtils.showShort("请选择相应职位");

                }


            }
        });
    }

}
