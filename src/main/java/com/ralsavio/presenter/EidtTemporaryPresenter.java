/*
 * Submits a temporary-edit form map to the server and reports the StaffInfo result or a failure
 * message to IEditTemporaryView. The flow matches EidtPwdPresenter: the network call runs on the
 * IO scheduler, the callbacks run on the main thread, and the subscription is held in
 * mSubscriptions.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constracts.IEditTemporaryConstract;
import com.ralsavio.requests.UploadEditTemporaryService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EidtTemporaryPresenter extends BasePresenter<IEditTemporaryConstract.IEditTemporaryView>
        implements IEditTemporaryConstract.IEditTemporaryPresenter {

    @Override
    public void submitEditTemporary(Map<String, String> parames) {
        // The view is captured once and both callbacks report to this captured reference. A null
        // view skips the request.
        final IEditTemporaryConstract.IEditTemporaryView view = mViewRef.get();
        if (view != null) {
            // parames goes straight to submitEditTemporary with no checks in this method.
            Observable<BaseResponse<StaffInfo>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadEditTemporaryService.class).submitEditTemporary(parames);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stream errors report e.getMessage(), which is null for an exception
                            // without a message.
                            view.onSubmitEditTemporaryFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {
                            // Only non-null responses are handled, and isOk decides between
                            // success and failure.
                            if (staffInfoBaseResponse != null) {
                                if (staffInfoBaseResponse.isOk()) {
                                    view.onSubmitEditTemporarySuccess(staffInfoBaseResponse.getResult());
                                } else {
                                    view.onSubmitEditTemporaryFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }

    }
}
