/*
 * Loads the team list for a staff id and reports it to ICustomerOrgView through the usual flow:
 * the call runs on the IO scheduler, the callbacks run on the main thread, and the subscription is
 * kept in the inherited mSubscriptions.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ICustomerOrgConstact;
import com.ralsavio.requests.CustomerOrgService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerOrgPresenter extends BasePresenter<ICustomerOrgConstact.ICustomerOrgView>
        implements ICustomerOrgConstact.ICustomerOrgPresenter {
    @Override
    public void requestCustomerOrgs(String staffId) {
        // A null view means nothing is requested and no callback follows.
        final ICustomerOrgConstact.ICustomerOrgView view = mViewRef.get();
        if (view != null) {
            // The staff id goes to the service's getOrgsEx endpoint, the same method name
            // AttendancePresenter calls on a different service with an org id.
            Observable<BaseResponse<List<Team>>> observable =
                    RetrofitClient.getInstance(Constants.BASE_URL).create(CustomerOrgService.class)
                            .getOrgsEx(staffId);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Team>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetCustomerOrgFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Team>> teams) {
                            // Ok responses pass their result list to onGetCustomerOrgSuccess.
                            // Non-ok responses and errors both use onGetCustomerOrgFailed with a
                            // message, and a null response is ignored.
                            if (teams != null) {
                                if (teams.isOk()) {
                                    view.onGetCustomerOrgSuccess(teams.getResult());
                                } else {
                                    view.onGetCustomerOrgFailed(teams.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
