/*
 * Login contract: the presenter sends the login fields as a string map, and the view gets the
 * logged-in Protecter or a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;

import java.util.Map;

public interface ILoginConstract {

    interface ILoginView extends IBaseView<ILoginPresenter> {


        void onLoginSuccess(Protecter protecter);

        void onLoginFailed(String message);

    }

    interface ILoginPresenter extends IBasePresenter<ILoginView> {


        void requestLogin(Map<String, String> params);

    }

}
