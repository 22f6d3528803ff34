/*
 * Loads two lists for one organisation id through AttendanceService and forwards each result to
 * the attached view. One list comes from getProtecters and the other from getOrgsEx. Each method
 * first checks that a view is present, then builds the service from RetrofitClient at
 * Constants.BASE_URL. It fetches on the IO scheduler and calls back on the Android main thread.
 * Both subscriptions go into mSubscriptions from BasePresenter. The requests are independent, so
 * both may be in flight at once and their callbacks can arrive in either order.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ITeamMembersConstact;
import com.ralsavio.requests.AttendanceService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamMembersPresenter extends BasePresenter<ITeamMembersConstact.ITeamMembersView> implements ITeamMembersConstact.ITeamMembersPresenter {

    @Override
    public void requestTeamMembers(String orgId) {
        // Without a view, no request is made at all, so the caller gets no failure callback in
        // that case.
        final ITeamMembersConstact.ITeamMembersView view = mViewRef.get();
        if (view != null) {
            AttendanceService attendanceService = RetrofitClient.getInstance(Constants.BASE_URL).create(AttendanceService.class);
            Observable<BaseResponse<List<Protecter>>> observable = attendanceService.getProtecters(orgId);
            // The network call runs on the IO pool, and results are observed on the main thread so
            // the view can touch its UI.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Protecter>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or conversion errors are reported with the Throwable's
                            // message, which may be null.
                            view.onGetTeamMembersFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Protecter>> protecters) {
                            // A null body is silently dropped. Otherwise isOk() selects between
                            // the list in getResult() and the server message.
                            if (protecters != null) {
                                if (protecters.isOk()) {
                                    view.onGetTeamMembersSuccess(protecters.getResult());
                                } else {
                                    view.onGetTeamMembersFailed(protecters.getMessage());
                                }
                            }
                        }
                    }));

        }

    }

    @Override
    public void requestTeamOrgsEx(String orgId) {
        final ITeamMembersConstact.ITeamMembersView view = mViewRef.get();
        if (view != null) {
            AttendanceService attendanceService = RetrofitClient.getInstance(Constants.BASE_URL).create(AttendanceService.class);
            // This calls a method named getOrgsEx, here on AttendanceService, and the outcome
            // reaches the view through its OrgEx callbacks.
            Observable<BaseResponse<List<Team>>> observable = attendanceService.getOrgsEx(orgId);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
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
                            // This follows the same rule as the member list: null gives no
                            // callback, and isOk() chooses between success with the list and
                            // failure with the message.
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
