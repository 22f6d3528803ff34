/*
 * Supports picking temporary staff: requestSearch looks up protecters by name and
 * uploadTemporaryStaff submits a form map, each reporting to its own view callbacks. Both read the
 * view, build the service from RetrofitClient for Constants.BASE_URL, run on the IO scheduler,
 * deliver on the main thread and register the subscription in the inherited mSubscriptions. The
 * two methods share no result, so any data from a search that belongs in the upload must be put
 * into the params map by the caller.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Protecter;
import com.ralsavio.constracts.GetTempStaffSelectedConstract;
import com.ralsavio.requests.GetTempStaffSelectedService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTempStaffSelectedPresenter extends BasePresenter<GetTempStaffSelectedConstract.GetTempStaffSelectedView>
        implements GetTempStaffSelectedConstract.GetTempStaffSelectedPresenter {
    /**
     * Sends Name to the search endpoint and expects a list of Protecter entries back.
     */
    @Override
    public void requestSearch(String Name) {
        final GetTempStaffSelectedConstract.GetTempStaffSelectedView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<List<Protecter>>> observable =
                    RetrofitClient.getInstance(Constants.BASE_URL).create(GetTempStaffSelectedService.class)
                            .search(Name);
            // The search passes a Subscriber rather than a plain Observer. In RxJava 1 subscribe
            // returns a Subscription either way, so mSubscriptions receives one in both methods.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResponse<List<Protecter>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetSearchFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Protecter>> protecters) {
                            // Ok responses pass the list to onGetSearchSuccess. Non-ok responses
                            // and errors go to onGetSearchFailed, and a null response produces
                            // nothing.
                            if (protecters != null) {
                                if (protecters.isOk()) {
                                    view.onGetSearchSuccess(protecters.getResult());
                                } else {
                                    view.onGetSearchFailed(protecters.getMessage());
                                }
                            }
                        }
                    }));
        }

    }

    /**
     * Posts params through submitTempStaff and receives a single Protecter, unlike the list
     * returned by the search.
     */
    @Override
    public void uploadTemporaryStaff(Map<String, String> params) {
        final GetTempStaffSelectedConstract.GetTempStaffSelectedView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<Protecter>> observable = RetrofitClient.getInstance(Constants.BASE_URL).
                    create(GetTempStaffSelectedService.class).submitTempStaff(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Protecter>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onUploadTemporaryStaffFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<Protecter> protecterBaseResponse) {
                            // isOk chooses between onUploadTemporaryStaffSuccess with the
                            // Protecter and onUploadTemporaryStaffFailed with the message.
                            if (protecterBaseResponse != null) {
                                if (protecterBaseResponse.isOk()) {
                                    view.onUploadTemporaryStaffSuccess(protecterBaseResponse.getResult());
                                } else {
                                    view.onUploadTemporaryStaffFailed(protecterBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
