/*
 * Checks both fields, sends the change through the presenter and waits behind the loading dialog.
 * The presenter answers through onSubmitEditPwdSuccess or onSubmitEditPwdFailed, and each
 * dismisses the dialog first. The new password waits in mNewPwd between sending and the answer, so
 * storage changes only on success.
 */
package com.ralsavio.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valtelix.baseframework.utils.KLog;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.IEditPwdConstract;
import com.ralsavio.presenter.EidtPwdPresenter;
import com.alvetor.changankaoqing.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Change password. Sends a form POST to SubEditPwd.ashx with the keys
 * UserID (stored USER_ID), OldPassWord and NewPassWord. On success the new password replaces the
 * stored USER_LOGIN_PWD, so MainActivity's silent re-login keeps passing, and the screen closes.
 */
public class EditPwdActivity extends ABaseActivity implements IEditPwdConstract.IEditPwdView {

    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.tvBtnCommit)
    TextView tvBtnCommit;

    private IEditPwdConstract.IEditPwdPresenter mPresenter;

    /**
     * The new password sent with the pending request; stored only once the server accepts it.
     */
    private String mNewPwd;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    public void initData() {
        mHeader.setTitleText(getString(R.string.main_edit_pwd));
        mHeader.setBackText(getString(R.string.back));
        // The presenter is created once per activity instance, but attachView runs on each
        // initData call.
        if (mPresenter == null) {
            mPresenter = new EidtPwdPresenter();
        }
        mPresenter.attachView(this);
    }

    /**
     * Left empty; the presenter is created and attached in initData.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void setListener() {
        tvBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = etOldPwd.getText().toString().trim();
                // Both values are trimmed, so " abc " is sent and stored as "abc", and a field of
                // only spaces becomes an empty string before the checks.
                String newPwd = etNewPwd.getText().toString().trim();
                if (StringUtils.isEmpty(oldPwd)) {
                    ToastUtils.showShort(R.string.edit_pwd_old_hint);
                } else if (StringUtils.isEmpty(newPwd)) {
                    ToastUtils.showShort(R.string.edit_pwd_new_hint);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("UserID", ValtelixUtils.getEncryptDataByMsg(Constants.USER_ID));
                    params.put("OldPassWord", oldPwd);
                    params.put("NewPassWord", newPwd);
                    // Saved before the request so that success stores exactly the value sent, even
                    // if the field changes meanwhile.
                    mNewPwd = newPwd;
                    loadingDialog.show(getString(R.string.common_committing));
                    mPresenter.submitEditPwd(params);
                }
            }
        });
    }

    @Override
    public void onSubmitEditPwdSuccess(StaffInfo staffInfo) {
        loadingDialog.dismiss();
        KLog.e(staffInfo);
        // Without this, the old password would remain stored after the server has changed it.
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_LOGIN_PWD, mNewPwd);
        ToastUtils.showShort(R.string.edit_pwd_success);
        finish();
    }

    @Override
    public void onSubmitEditPwdFailed(String message) {
        // Stored data and mNewPwd stay as they were, and the screen stays open for another try.
        loadingDialog.dismiss();
        KLog.e(message);
        ToastUtils.showShort(message);
    }
}
