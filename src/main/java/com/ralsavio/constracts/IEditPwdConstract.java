/*
 * Contract for changing a password: the presenter submits string form fields, and the view gets
 * the resulting StaffInfo or a failure message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.StaffInfo;

import java.util.Map;

public interface IEditPwdConstract {


    interface IEditPwdView extends IBaseView<IEditPwdPresenter> {


        void onSubmitEditPwdSuccess(StaffInfo staffInfo);

        void onSubmitEditPwdFailed(String message);

    }

    interface IEditPwdPresenter extends IBasePresenter<IEditPwdView> {


        void submitEditPwd(Map<String, String> params);

    }

}
