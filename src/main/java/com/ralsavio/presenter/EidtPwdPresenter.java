/*
 * Submits a password-change form as a string map and reports the returned StaffInfo, or a failure
 * message, to the edit-password view. The request runs on the IO scheduler and its callbacks on
 * the main thread, and the subscription is stored in the inherited mSubscriptions.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constracts.IEditPwdConstract;
import com.ralsavio.requests.UploadEditPwdService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EidtPwdPresenter extends BasePresenter<IEditPwdConstract.IEditPwdView>
        implements IEditPwdConstract.IEditPwdPresenter {
    @Override
    public void submitEditPwd(Map<String, String> params) {
        final IEditPwdConstract.IEditPwdView view = mViewRef.get();
        // Without an attached view, the form is not submitted.
        if(view!=null){
            // The params map goes to submitEditPwd with no checks in this method, so nothing here
            // enforces which keys it holds.
            Observable<BaseResponse<StaffInfo>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadEditPwdService.class).submitEditPwd(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onSubmitEditPwdFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {
                            // A null response produces no callback. Otherwise isOk chooses between
                            // success with the StaffInfo and failure with the message.
                            if(staffInfoBaseResponse!=null){
                                if(staffInfoBaseResponse.isOk()){
                                    view.onSubmitEditPwdSuccess(staffInfoBaseResponse.getResult());
                                }else{
                                    view.onSubmitEditPwdFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
