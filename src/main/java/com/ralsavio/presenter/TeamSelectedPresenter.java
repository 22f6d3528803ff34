/*
 * Searches teams by keyword within an organisation id through TeamSelectedService and sends the
 * matches or an error text to the attached view. The search runs on the IO scheduler and results
 * are delivered on the Android main thread. The subscription is kept in mSubscriptions from
 * BasePresenter.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ITeamSelectedConstract;
import com.ralsavio.requests.TeamSelectedService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamSelectedPresenter extends BasePresenter<ITeamSelectedConstract.ITeamSelectedView> implements ITeamSelectedConstract.ITeamSelectedPresenter {
    @Override
    public void requestSearch(String keyword, String orgId) {
        // Without an attached view, no search is sent.
        final ITeamSelectedConstract.ITeamSelectedView view = mViewRef.get();
        if (view != null) {
            TeamSelectedService teamSelectedService = RetrofitClient.getInstance(Constants.BASE_URL).create(TeamSelectedService.class);
            Observable<BaseResponse<List<Team>>> observable = teamSelectedService.search(keyword, orgId);
            // keyword and orgId reach the service unchanged, so any trimming or empty-keyword
            // handling happens elsewhere.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResponse<List<Team>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetSearchFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Team>> teams) {
                            // A null response triggers no callback. Otherwise isOk() picks between
                            // the matching teams and the server's message.
                            if (teams != null) {
                                if (teams.isOk()) {
                                    view.onGetSearchSuccess(teams.getResult());
                                } else {
                                    view.onGetSearchFailed(teams.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
