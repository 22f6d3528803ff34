/*
 * Confirms and performs the removal of one temporary team member passed in as a Protecter extra.
 * initData reads the extra, shows the delete prompt straight away and sets the header. Confirming
 * calls DeleteTempUser with the member's ID, while declining opens the member list and closes this
 * screen. A successful delete does the same navigation after a toast, while a failure only shows
 * the message.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.ToastUtils;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.constracts.GetTemporaryUserConstract;
import com.ralsavio.dialog.MessageOkCancelDialog;
import com.ralsavio.presenter.GetTemporaryUserPresenter;
import com.alvetor.changankaoqing.R;

import java.util.List;

public class GetTemporaryUserDeleteActivity extends ABaseActivity implements GetTemporaryUserConstract.GetTemporaryUserView {

    /**
     * Bound from the shared activity_templist layout; neither view is used by this screen.
     */
    @BindView(R.id.rlvTeamMembers)
    RecyclerView rlvTeamMembers;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;
    private GetTemporaryUserConstract.GetTemporaryUserPresenter mPresenter;
    private Protecter mProtecter;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra must be a Protecter parcelable under TEMPORARY_ITEM_INFO. If it is absent,
            // mProtecter stays null and confirming the delete fails at getID.
            mProtecter = bundle.getParcelable(GetTemporaryListActivity.TEMPORARY_ITEM_INFO);
        }
        if (mPresenter == null) {
            mPresenter = new GetTemporaryUserPresenter();
        }
        mPresenter.attachView(this);
        okCancelDialog.setMsgText("确定要删除该队员吗？");
        okCancelDialog.setTitleBarVisible(false);
        okCancelDialog.setmCancelListener(new MessageOkCancelDialog.ICancelListener() {
            @Override
            public void onClickCancel() {
                // This handler does not navigate; leaving the screen waits for
                // onDeleteTempUserSuccess.
                mPresenter.DeleteTempUser(mProtecter.getID());
            }
        });
        okCancelDialog.setmOkListener(new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                Intent intent = new Intent(mContext, GetTemporaryUserListActivity.class);
                startActivityForResult(intent, 100);
                finish();
            }
        });
        okCancelDialog.setOkText(getString(R.string.common_cancel));
        okCancelDialog.setCancelText(getString(R.string.common_sure));
        // The prompt is shown during initData, so it appears as soon as the screen opens and
        // before the header text is set.
        okCancelDialog.show();
        mHeader.setTitleText("临保队员管理");
        mHeader.setBackText(getString(R.string.back));
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_templist;
    }

    /**
     * This screen only issues DeleteTempUser, so the list-loading callbacks are left empty.
     */
    @Override
    public void onGetTemporaryUserSuccess(List<Protecter> teams) {

    }

    @Override
    public void onDeleteTempUserFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onDeleteTempUserSuccess(List<Protecter> teams) {
        ToastUtils.showShort("删除成功");
        // The list screen started here reloads members from the stored TEMP_ID; the teams argument
        // is not used.
        startActivity(new Intent(mContext, GetTemporaryUserListActivity.class));
        finish();
    }

    @Override
    public void onGetTemporaryUserFailed(String msg) {

    }
}
