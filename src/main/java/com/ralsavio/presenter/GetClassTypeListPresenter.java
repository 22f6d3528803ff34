/*
 * Fetches a list of JobType entries for an org id, type class and type id and delivers it, or a
 * failure message, to IGetClassTypeListView. The call runs on the IO scheduler, the callbacks run
 * on the main thread, and the subscription goes into the inherited mSubscriptions.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.JobType;
import com.ralsavio.constracts.IGetClassTypeListConstract;
import com.ralsavio.requests.GetClassTypeListService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetClassTypeListPresenter extends BasePresenter<IGetClassTypeListConstract.IGetClassTypeListView>
        implements IGetClassTypeListConstract.IGetClassTypeListPresenter {
    /**
     * All three arguments are strings passed by position to getClassTypeB, so their order must
     * match the service method.
     */
    @Override
    public void getClassTypeB(String OrgID, String TypeClass, String TypeID) {
        // If the view is null, the method returns without a network call.
        final IGetClassTypeListConstract.IGetClassTypeListView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<List<JobType>>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(GetClassTypeListService.class).getClassTypeB(OrgID, TypeClass, TypeID);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<JobType>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetClassTypeFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<JobType>> jobTypes) {
                            // A non-null response with isOk true sends the JobType list to
                            // onGetClassTypeSuccess. A non-ok one sends its message to
                            // onGetClassTypeFailed, which also receives stream errors.
                            if (jobTypes != null) {
                                if (jobTypes.isOk()) {
                                    view.onGetClassTypeSuccess(jobTypes.getResult());
                                } else {
                                    view.onGetClassTypeFailed(jobTypes.getMessage());
                                }
                            }
                        }
                    }));
        }

    }
}
