/*
 * Requests the full team organisation list, which takes no parameters, through TeamOrgService and
 * reports it to the attached view. The fetch runs on the IO scheduler and callbacks run on the
 * Android main thread. The subscription is stored in mSubscriptions from BasePresenter.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.ITeamOrgConstact;
import com.ralsavio.requests.TeamOrgService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamOrgPresenter extends BasePresenter<ITeamOrgConstact.ITeamOrgView> implements ITeamOrgConstact.ITeamOrgPresenter {

    @Override
    public void requestTeamOrgs() {
        // If no view is attached, the method does nothing and reports nothing.
        final ITeamOrgConstact.ITeamOrgView view = mViewRef.get();
        if (view != null) {
            TeamOrgService teamOrgService = RetrofitClient.getInstance(Constants.BASE_URL).create(TeamOrgService.class);
            Observable<BaseResponse<List<Team>>> observable = teamOrgService.getOrgs();
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Team>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures pass the Throwable's message, possibly
                            // null, to the view.
                            view.onGetTeamOrgFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Team>> teams) {
                            // A null response is ignored. When isOk() is true the team list goes
                            // to the view, and otherwise the server message does.
                            if (teams != null) {
                                if (teams.isOk()) {
                                    view.onGetTeamOrgSuccess(teams.getResult());
                                } else {
                                    view.onGetTeamOrgFailed(teams.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
