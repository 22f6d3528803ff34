/*
 * Searches staff by keyword through StaffSelectedService and passes the matching Protecter list,
 * or a failure message, to the attached IStaffSelectedView. The request runs on the IO scheduler,
 * results arrive on the Android main thread, and the subscription is kept in the inherited
 * mSubscriptions.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Protecter;
import com.ralsavio.constracts.IStaffSelectedConstract;
import com.ralsavio.requests.StaffSelectedService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StaffSelectedPresenter extends BasePresenter<IStaffSelectedConstract.IStaffSelectedView>
        implements IStaffSelectedConstract.IStaffSelectedPresenter {
    @Override
    public void requestSearch(String keyword) {

        // With no view attached the search is skipped. The keyword is sent exactly as given, since
        // no check is made on its content.
        final IStaffSelectedConstract.IStaffSelectedView view=mViewRef.get();
        if(view!=null){

            Observable<BaseResponse<List<Protecter>>> observable=RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(StaffSelectedService.class).search(keyword);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResponse<List<Protecter>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // getMessage() can be null, so the view may get a null failure text.
                            view.onGetSearchFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Protecter>> listBaseResponse) {

                            // A null response is ignored. An empty result list with isOk() true
                            // still counts as success; only isOk() false reports the server's
                            // message.
                            if(listBaseResponse!=null){
                                if(listBaseResponse.isOk()){
                                    view.onGetSearchSuccess(listBaseResponse.getResult());
                                }else{
                                    view.onGetSearchFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));


        }


    }
}
