/*
 * Loads and deletes temporary users through GetTemporaryUserService and reports each outcome to
 * the attached GetTemporaryUserView. Both methods follow the same path. They read the view from
 * the inherited mViewRef, build an Observable from a Retrofit service for Constants.BASE_URL, run
 * it on the IO scheduler and deliver callbacks on the Android main thread. Each subscription is
 * kept in the inherited mSubscriptions. A response with isOk() true sends getResult() to the
 * success callback, while a non-ok response or a stream error goes to the failure callback as a
 * message.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Protecter;
import com.ralsavio.constracts.GetTemporaryUserConstract;
import com.ralsavio.requests.GetTemporaryUserService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetTemporaryUserPresenter extends BasePresenter<GetTemporaryUserConstract.GetTemporaryUserView>
        implements GetTemporaryUserConstract.GetTemporaryUserPresenter {

    @Override
    public void requestTemporaryUser(String tempId) {
        // The view is read once and captured by the observer below, so callbacks go to this
        // instance even if mViewRef changes later. With no view attached, no request is made at
        // all.
        final GetTemporaryUserConstract.GetTemporaryUserView view = mViewRef.get();
        if (view != null) {

           Observable<BaseResponse<List<Protecter>>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL).create(GetTemporaryUserService.class)
                    .getTemporaryUser(tempId);

           // subscribeOn puts the network call on the IO scheduler, and observeOn moves onError
           // and onNext to the main thread, where the view methods can touch the UI.
           mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<BaseResponse<List<Protecter>>>() {
                       // Left empty because every outcome is already reported from onNext or
                       // onError.
                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(Throwable e) {
                           // e.getMessage() can be null, so the view may receive a null failure
                           // message.
                           view.onGetTemporaryUserFailed(e.getMessage());
                       }

                       @Override
                       public void onNext(BaseResponse<List<Protecter>> listBaseResponse) {
                           // A null response reports nothing to the view; neither success nor
                           // failure is called.
                           if (listBaseResponse != null) {
                               if (listBaseResponse.isOk()) {
                                   view.onGetTemporaryUserSuccess(listBaseResponse.getResult());

                               } else {
                                   // The server answered but isOk() was false, so its own message
                                   // is passed on instead of a result.
                                   view.onGetTemporaryUserFailed(listBaseResponse.getMessage());
                               }
                           }
                       }
                   }));

        }
    }

    @Override
    public void DeleteTempUser(String userId) {

        // Same view capture and null guard as requestTemporaryUser. The delete call also answers
        // with a List<Protecter>, which on success goes unchanged to onDeleteTempUserSuccess.
        final GetTemporaryUserConstract.GetTemporaryUserView view = mViewRef.get();
        if (view != null) {

            Observable<BaseResponse<List<Protecter>>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL).create(GetTemporaryUserService.class)
                            .DeleteTempUser(userId);

            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Protecter>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onDeleteTempUserFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Protecter>> listBaseResponse) {
                            if (listBaseResponse != null) {
                                if (listBaseResponse.isOk()) {
                                    view.onDeleteTempUserSuccess(listBaseResponse.getResult());

                                } else {
                                    view.onDeleteTempUserFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }

    }
}
