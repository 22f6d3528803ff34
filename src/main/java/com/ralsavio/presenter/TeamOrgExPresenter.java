/*
 * Fetches the extended team list for one organisation id through TeamOrgExService and hands it to
 * the attached view. The request runs on the IO scheduler and results come back on the Android
 * main thread. The subscription is kept in mSubscriptions from BasePresenter.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ITeamOrgExConstact;
import com.ralsavio.requests.TeamOrgExService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamOrgExPresenter extends BasePresenter<ITeamOrgExConstact.ITeamOrgExView> implements ITeamOrgExConstact.ITeamOrgExPresenter {

    @Override
    public void requestTeamOrgsEx(String orgId) {
        // The view captured here is the one notified later. When mViewRef yields null, nothing is
        // requested.
        final ITeamOrgExConstact.ITeamOrgExView view = mViewRef.get();
        if (view != null) {
            TeamOrgExService teamOrgExService = RetrofitClient.getInstance(Constants.BASE_URL).create(TeamOrgExService.class);
            Observable<BaseResponse<List<Team>>> observable = teamOrgExService.getOrgsEx(orgId);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Team>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view gets the Throwable's message, which may be null.
                            view.onGetTeamOrgExFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Team>> teams) {
                            // A null response produces no callback. Otherwise isOk() decides
                            // whether the team list or the server's message is delivered.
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
