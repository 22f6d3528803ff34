/*
 * Asks the server for categories filtered by a category id, role id and user id, and passes the
 * outcome to the attached view. The call is built from a Retrofit service interface and runs on
 * the IO scheduler. Its response is delivered on the Android main thread, where an ok response
 * goes to the success callback and any other response goes to the failure callback with the server
 * message.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Category;
import com.ralsavio.constracts.TrainUploadConstract;
import com.ralsavio.requests.TrainUploadService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainUploadPresenter extends BasePresenter<TrainUploadConstract.TrainUploadView>
        implements TrainUploadConstract.TrainUploadPresenter {

    @Override
    public void requestCategory(String categoryId, String roleId, String userId) {
        // With no attached view the method returns without making a request. The callbacks below
        // use this captured reference rather than reading mViewRef again.
        TrainUploadConstract.TrainUploadView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<List<Category>>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(TrainUploadService.class)
                    .getCategoryInfo(categoryId, roleId, userId);
            // The subscription is added to mSubscriptions, the collection shared with the
            // presenter's other requests.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Category>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view gets the exception message, which can be null for some
                            // exceptions.
                            view.onGetCategoryFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Category>> listBaseResponse) {
                            // A null response triggers neither callback, so the view hears nothing
                            // in that case.
                            if(listBaseResponse !=null){
                                if(listBaseResponse.isOk()){
                                    view.onGetCategorySuccess(listBaseResponse.getResult());
                                }else {
                                    view.onGetCategoryFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
