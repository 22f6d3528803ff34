/*
 * Checks the two fields, then sends UserCD, PassWord and Phonekey through the presenter behind a
 * loading dialog. The presenter answers through onLoginSuccess or onLoginFailed, and each
 * dismisses the dialog. On success, three values from the server's record and the two typed
 * credentials are written through ValtelixUtils before the home screen opens.
 */
package com.ralsavio.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralsavio.base.ABaseActivity;
import com.ralsavio.bean.Protecter;
import com.ralsavio.constants.Constants;
import com.ralsavio.constracts.ILoginConstract;
import com.ralsavio.presenter.LoginPresenter;
import com.valtelix.baseframework.utils.StringUtils;
import com.valtelix.baseframework.utils.ToastUtils;
import com.valtelix.baseframework.utils.ValtelixUtils;
import com.alvetor.changankaoqing.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: logs in with account and password, stores who the user is and opens the home screen.
 */
public class LoginActivity extends ABaseActivity implements ILoginConstract.ILoginView {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.tvBtnLogin)
    TextView tvBtnLogin;
    @BindView(R.id.txtyinsi)
    TextView txtyinsi;

    private ILoginConstract.ILoginPresenter mPresenter;

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_login;
    }

    /**
     * Hides the header bar, so this screen never uses mHeader.
     */
    @Override
    public boolean isShowHeader() {
        return false;
    }

    @Override
    public void initData() {
        // Created once per activity instance; attachView runs on every initData call.
        if (mPresenter == null) {
            mPresenter = new LoginPresenter();
        }
        mPresenter.attachView(this);
    }

    @Override
    public void setListener() {
        tvBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = etPhone.getText().toString().trim();
                // The password is not trimmed, so its spaces are sent, and the same untrimmed text
                // is stored on success.
                String password = etPassword.getText().toString();
                if (StringUtils.isEmpty(userName)) {
                    ToastUtils.showShort(R.string.login_user_hint);
                } else if (StringUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.login_password_hint);
                } else {
                    loadingDialog.show(getString(R.string.login_logging_in));
                    Map<String, String> params = new HashMap<>();
                    params.put("UserCD", userName);
                    params.put("PassWord", password);
                    params.put("Phonekey", "");
                    mPresenter.requestLogin(params);
                }
            }
        });
        // Opens the privacy page in ComWebActivity, passing its address and title as extras.
        txtyinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComWebActivity.class);
                intent.putExtra(ComWebActivity.LOAD_URL, Constants.PRIVACY_URL);
                intent.putExtra(ComWebActivity.LOAD_TITLE, getString(R.string.login_privacy));
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty; the presenter is created and attached in initData.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void onLoginSuccess(Protecter protecter) {
        loadingDialog.dismiss();
        // The login name and password below are read again from the fields, trimmed and untrimmed
        // exactly as they were sent.
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_ID, protecter.getID());
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_TYPE, protecter.getType());
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_NAME, protecter.getName());
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_LOGIN_NAME, etPhone.getText().toString().trim());
        ValtelixUtils.putEncryptDataByMsg(mContext, Constants.USER_LOGIN_PWD, etPassword.getText().toString());
        // finish() removes the login screen, so pressing back on the home screen does not return
        // here.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginFailed(String message) {
        // Nothing is stored, and the fields keep their text for another try.
        loadingDialog.dismiss();
        ToastUtils.showShort(message);
    }
}
