/*
 * Sends login parameters through LoginService and reports either the returned Protecter or a
 * failure message to the attached ILoginView. It subscribes with a BaseSubscriber built from
 * Utils.getContext() rather than a plain Observer, so its onError receives an
 * ExceptionHandle.ResponeThrowable instead of a raw Throwable.
 */
package com.ralsavio.presenter;

import android.text.TextUtils;
import com.ralsavio.constants.Constants;

import com.valtelix.baseframework.http.BaseResponse;
import com.valtelix.baseframework.http.BaseSubscriber;
import com.valtelix.baseframework.http.ExceptionHandle;
import com.valtelix.baseframework.utils.Utils;
import com.ralsavio.bean.Protecter;
import com.ralsavio.constracts.ILoginConstract;
import com.ralsavio.requests.LoginService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginConstract.ILoginView>
        implements ILoginConstract.ILoginPresenter {
    @Override
    public void requestLogin(Map<String, String> params) {
        final ILoginConstract.ILoginView view = mViewRef.get();
        // With no view attached the login request is not sent.
        if (view != null) {

            Observable<BaseResponse<Protecter>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL).create(LoginService.class)
                            .login(params);

            // The request runs on the IO scheduler; callbacks, and so the view calls, run on the
            // main thread.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<Protecter>>(Utils.getContext()) {
                        // Left empty; the response is handled in the onNext override below.
                        @Override
                        public void onResult(BaseResponse<Protecter> protecterBaseResponse) {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            // Prefers the ResponeThrowable's own message field, falling back to
                            // getMessage() when that field is null or empty, since
                            // TextUtils.isEmpty covers both cases. Example: a message of "" with
                            // getMessage() returning "timeout" reports "timeout".
                            view.onLoginFailed(TextUtils.isEmpty(e.message) ? e.getMessage() : e.message);
                        }

                        @Override
                        public void onNext(BaseResponse<Protecter> protecter) {
                            // A null response is dropped silently; a non-ok one reports the
                            // server's message through onLoginFailed.
                            if (protecter != null) {
                                if (protecter.isOk()) {
                                    view.onLoginSuccess(protecter.getResult());

                                } else {
                                    view.onLoginFailed(protecter.getMessage());
                                }
                            }
                        }
                    }));

        }
    }
}
