/*
 * Requests the post-class category list for one staff id through TrainPostClassService and reports
 * the list or an error text to the attached view. The call runs on the IO scheduler and its
 * callbacks run on the Android main thread. The subscription is kept in mSubscriptions from
 * BasePresenter.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Category;
import com.ralsavio.constracts.ITrainPostClassConstract;
import com.ralsavio.requests.TrainPostClassService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainPostClassPresenter extends BasePresenter<ITrainPostClassConstract.TrainPostClassView> implements ITrainPostClassConstract.TrainPostClassPresenter {

    @Override
    public void requestPostClass(String StaffID) {
        // Without an attached view, no request is made.
        final ITrainPostClassConstract.TrainPostClassView view = mViewRef.get();
        if (view != null) {
            TrainPostClassService postClassService = RetrofitClient.getInstance(Constants.BASE_URL).create(TrainPostClassService.class);
            Observable<BaseResponse<List<Category>>> observable = postClassService.getPostClassInfo(StaffID);
            // The network call runs on the IO pool, and the results are handed to the view on the
            // main thread.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Category>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view receives the Throwable's message, which may be null.
                            view.onGetPostClassFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Category>> listBaseResponse) {
                            // A null response gives no callback. Otherwise isOk() decides between
                            // the category list and the server's message.
                            if (listBaseResponse != null) {
                                if (listBaseResponse.isOk()) {
                                    view.onGetPostClassSuccess(listBaseResponse.getResult());
                                } else {
                                    view.onGetPostClassFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }
    }

}
