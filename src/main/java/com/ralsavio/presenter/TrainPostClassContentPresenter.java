/*
 * Fetches post-class content for a category id through TrainPostClassContentService and hands the
 * result, typed as a list of Team, to the attached view. The fetch runs on the IO scheduler and
 * results come back on the Android main thread. The subscription is stored in mSubscriptions from
 * BasePresenter.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ITrainPostClassContentConstract;
import com.ralsavio.requests.TrainPostClassContentService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainPostClassContentPresenter extends BasePresenter<ITrainPostClassContentConstract.TrainPostClassContentView> implements ITrainPostClassContentConstract.TrainPostClassContentPresenter {

    @Override
    public void requestPostClassContent(String categoryId) {

        // The view is read once and used by every callback. A null view means no request and no
        // callback.
        final ITrainPostClassContentConstract.TrainPostClassContentView view = mViewRef.get();
        if (view != null) {

            TrainPostClassContentService postClassContentService = RetrofitClient.getInstance(Constants.BASE_URL).create(TrainPostClassContentService.class);

            Observable<BaseResponse<List<Team>>> observable = postClassContentService.getPostClassContentInfo(categoryId);

            // Work runs on the IO pool, and the callbacks are observed on the main thread.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Team>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or conversion errors report the Throwable's message,
                            // possibly null.
                            view.onGetPostClassContentFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Team>> listBaseResponse) {
                            // A null response is ignored. isOk() selects between delivering the
                            // list and delivering the server's message.
                            if (listBaseResponse != null) {
                                if (listBaseResponse.isOk()) {
                                    view.onGetPostClassContentSuccess(listBaseResponse.getResult());
                                } else {
                                    view.onGetPostClassContentFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }

    }

}
