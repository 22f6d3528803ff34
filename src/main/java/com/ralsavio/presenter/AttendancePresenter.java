/*
 * Fetches protecter and extended team-org lists for an organization id and passes each outcome to
 * the attendance view. Both methods build the service from RetrofitClient for Constants.BASE_URL,
 * run the call on the IO scheduler, deliver results on the main thread and register the
 * subscription in the inherited mSubscriptions. An ok response reaches the success callback with
 * its result, while a non-ok response or a stream error reaches the failure callback with a
 * message.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.IAttendanceConstract;
import com.ralsavio.requests.AttendanceService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttendancePresenter extends BasePresenter<IAttendanceConstract.IAttendanceView>
        implements IAttendanceConstract.IAttendancePresenter {
    @Override
    public void requestProtecter(String orgId) {
        // The view is read once here. If it is null, no request is sent and nothing is reported,
        // and the callbacks below keep using this same reference.
        final IAttendanceConstract.IAttendanceView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<List<Protecter>>> observable =
                    RetrofitClient.getInstance(Constants.BASE_URL).create(AttendanceService.class)
                            .getProtecters(orgId);
            // subscribeOn puts the network call on the IO pool and observeOn moves every callback
            // to the main thread, so the view may update widgets directly. The subscription is
            // kept in the mSubscriptions shared from the base class.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Protecter>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Throwable.getMessage may be null, so the view can receive a null
                            // failure text.
                            view.onGetProtecterFaile(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Protecter>> protecters) {
                            // A null response falls through with no callback, and onCompleted does
                            // nothing, so the view then hears nothing for this request.
                            if (protecters != null) {
                                if (protecters.isOk()) {
                                    view.onGetProtecterSuccess(protecters.getResult());
                                } else {
                                    view.onGetProtecterFaile(protecters.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void requestTeamOrgsEx(String orgId) {
        final IAttendanceConstract.IAttendanceView view = mViewRef.get();
        if (view != null) {
            // This follows the same flow as requestProtecter; only the getOrgsEx endpoint and the
            // view callbacks differ.
            Observable<BaseResponse<List<Team>>> observable =
                    RetrofitClient.getInstance(Constants.BASE_URL).create(AttendanceService.class)
                            .getOrgsEx(orgId);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Team>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetTeamOrgExFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Team>> teams) {
                            if (teams != null) {
                                if (teams.isOk()) {
                                    view.onGetTeamOrgExSuccess(teams.getResult());
                                } else {
                                    view.onGetTeamOrgExFailed(teams.getMessage());
                                }
                            }
                        }
                    }));
        }

    }
}
