/*
 * Fetches a team list for a type id and reports it to GetTemporaryView. The call runs on the IO
 * scheduler, the callbacks run on the main thread, and the subscription is kept in the inherited
 * mSubscriptions.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.GetTemporaryConstract;
import com.ralsavio.requests.GetTemporaryService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTemporaryPresenter extends BasePresenter<GetTemporaryConstract.GetTemporaryView>
        implements GetTemporaryConstract.GetTemporaryPresenter {

    @Override
    public void requestTemporary(String TypeID) {
        // A null view means the request is never made.
        final GetTemporaryConstract.GetTemporaryView view = mViewRef.get();
        if (view != null) {
            // The service proxy is created from the RetrofitClient for Constants.BASE_URL on every
            // call.
            Observable<BaseResponse<List<Team>>> observable = RetrofitClient.getInstance(Constants.BASE_URL).
                    create(GetTemporaryService.class).getTemporary(TypeID);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<List<Team>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Errors report e.getMessage(), possibly null, through the same failure
                    // callback as a non-ok response.
                    view.onGetTemporaryFailed(e.getMessage());
                }

                @Override
                public void onNext(BaseResponse<List<Team>> listBaseResponse) {
                    // A null response is ignored. Otherwise isOk routes getResult to
                    // onGetTemporarySuccess or getMessage to onGetTemporaryFailed.
                    if (listBaseResponse != null) {
                        if (listBaseResponse.isOk()) {
                            view.onGetTemporarySuccess(listBaseResponse.getResult());
                        } else {
                            view.onGetTemporaryFailed(listBaseResponse.getMessage());
                        }
                    }
                }
            }));
        }
    }
}
