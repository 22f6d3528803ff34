/*
 * Loads the category list for a category id through TrainClassUploadService and passes it or an
 * error text to the attached view. The request runs on the IO scheduler and callbacks run on the
 * Android main thread. The subscription is kept in mSubscriptions from BasePresenter.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Category;
import com.ralsavio.constracts.TrainClassUploadConstract;
import com.ralsavio.requests.TrainClassUploadService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainClassUploadPresenter extends BasePresenter<TrainClassUploadConstract.TrainClassUploadView> implements TrainClassUploadConstract.TrainClassUploadPresenter {

    @Override
    public void requestCategory(String categoryId) {
        // If the view is gone, the method returns without requesting anything.
        final TrainClassUploadConstract.TrainClassUploadView view = mViewRef.get();
        if (view != null) {
            TrainClassUploadService trainClassUploadService = RetrofitClient.getInstance(Constants.BASE_URL).create(TrainClassUploadService.class);
            Observable<BaseResponse<List<Category>>> observable = trainClassUploadService.getCategoryInfo(categoryId);
            // subscribeOn keeps the network call off the caller's thread, and observeOn lets the
            // view update its UI in the callbacks.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Category>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view gets the Throwable's message, which may be null.
                            view.onGetCategoryFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Category>> listBaseResponse) {
                            // A null response triggers no callback. When isOk() is true the
                            // category list goes to the view, and otherwise the server message
                            // does.
                            if (listBaseResponse != null) {
                                if (listBaseResponse.isOk()) {
                                    view.onGetCategorySuccess(listBaseResponse.getResult());
                                } else {
                                    view.onGetCategoryFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }

    }

}
