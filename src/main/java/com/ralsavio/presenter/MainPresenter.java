/*
 * Drives the main screen's network calls through MainService: team info, role info, organisation
 * address, edit token, article info, login and the no-bank query. Each method reads the view from
 * the inherited mViewRef and does nothing when it is null. Otherwise it runs the request on the IO
 * scheduler, delivers results on the Android main thread and adds the subscription to the
 * inherited mSubscriptions. A non-null response with isOk() true sends getResult() to the matching
 * success callback, and a non-ok response sends getMessage() to the failure callback. A null
 * response reports nothing.
 */
package com.ralsavio.presenter;

import android.text.TextUtils;
import com.ralsavio.constants.Constants;

import com.valtelix.baseframework.http.BaseResponse;
import com.valtelix.baseframework.http.BaseSubscriber;
import com.valtelix.baseframework.http.ExceptionHandle;
import com.valtelix.baseframework.utils.Utils;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Role;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.IMainConstract;
import com.ralsavio.requests.MainService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<IMainConstract.IMainView>
        implements IMainConstract.IMainPresenter {

    @Override
    public void requestTeamInfo(String userId) {
        // The view is captured once and used by every callback below, so the result goes to the
        // view attached at call time.
        final IMainConstract.IMainView view=mViewRef.get();
        if(view!=null){
            // A MainService is created for Constants.BASE_URL on each call; the returned
            // Observable performs the request only once it is subscribed below.
            Observable<BaseResponse<Team>> observable=RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(MainService.class)
                    .getTeamInfo(userId);
            // Work runs on the IO scheduler and callbacks are observed on the main thread, so the
            // view can update its UI directly.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Team>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // Network and parsing errors end up here with getMessage(), which may
                            // be null.
                            view.onGetTeamInfoFailed(e.getMessage());

                        }

                        @Override
                        public void onNext(BaseResponse<Team> teamBaseResponse) {
                            // A null response calls neither view method; only a non-null one is
                            // checked with isOk().
                            if (teamBaseResponse != null) {
                                if (teamBaseResponse.isOk()) {

                                    view.onGetTeamInfoSuccess(teamBaseResponse.getResult());

                                } else {
                                    view.onGetTeamInfoFailed(teamBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void requestRoleInfo(String category) {

        final IMainConstract.IMainView view=mViewRef.get();
        if(view!=null){
            // Roles are fetched by category and arrive as a List<Role>, which is passed to the
            // view exactly as the server returned it.
            Observable<BaseResponse<List<Role>>> observable=RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(MainService.class)
                    .getRoleInfo(category);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Role>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            view.onGetRoleInfoFailed(e.getMessage());

                        }

                        @Override
                        public void onNext(BaseResponse<List<Role>> listBaseResponse) {

                            // An ok response with an empty list still counts as success; only
                            // isOk() false routes to onGetRoleInfoFailed.
                            if (listBaseResponse != null) {
                                if (listBaseResponse.isOk()) {

                                    view.onGetRoleInfoSuccess(listBaseResponse.getResult());

                                } else {
                                    view.onGetRoleInfoFailed(listBaseResponse.getMessage());
                                }
                            }

                        }
                    }));
        }

    }

    @Override
    public void submitOrgAddr(Map<String, String> params) {

        final IMainConstract.IMainView view=mViewRef.get();
        if(view!=null){
            // Posts the parameter map as given and answers with a Team, the same type
            // requestTeamInfo loads.
            Observable<BaseResponse<Team>> observable=RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(MainService.class)
                    .submitOrgAddr(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Team>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // Both stream errors and non-ok replies report through
                            // submitOrgAddrFailed.
                            view.submitOrgAddrFailed(e.getMessage());

                        }

                        @Override
                        public void onNext(BaseResponse<Team> teamBaseResponse) {

                            if (teamBaseResponse != null) {
                                if (teamBaseResponse.isOk()) {

                                    view.submitOrgAddrSuccess(teamBaseResponse.getResult());

                                } else {
                                    view.submitOrgAddrFailed(teamBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }

    }

    @Override
    public void submitEditToken(Map<String, String> params) {

        final IMainConstract.IMainView view=mViewRef.get();
        if(view!=null){
            // The edit-token submission sends the map unchanged and answers with a StaffInfo.
            Observable<BaseResponse<StaffInfo>> observable=RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(MainService.class)
                    .submitEditToken(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            view.submitEditTokenFailed(e.getMessage());

                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {

                            // A null response is ignored; otherwise isOk() picks
                            // submitEditTokenSuccess with the result or submitEditTokenFailed with
                            // the server message.
                            if (staffInfoBaseResponse != null) {
                                if (staffInfoBaseResponse.isOk()) {

                                    view.submitEditTokenSuccess(staffInfoBaseResponse.getResult());

                                } else {
                                    view.submitEditTokenFailed(staffInfoBaseResponse.getMessage());
                                }
                            }

                        }
                    }));
        }

    }

    @Override
    public void getArticleInfo(String userid) {
        final IMainConstract.IMainView view=mViewRef.get();
        if(view!=null){
            // Takes a user id and also yields a StaffInfo. Its failure callback is
            // onGetArticlenfoFailed, used for both stream errors and non-ok replies.
            Observable<BaseResponse<StaffInfo>> observable=RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(MainService.class)
                    .getArticleInfo(userid);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetArticlenfoFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {
                            if (staffInfoBaseResponse != null) {
                                if (staffInfoBaseResponse.isOk()) {

                                    view.onGetArticleInfoSuccess(staffInfoBaseResponse.getResult());

                                } else {
                                    view.onGetArticlenfoFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Mirrors LoginPresenter.requestLogin but calls MainService.login and reports to the main
     * view, using the BaseSubscriber error path rather than a plain Observer.
     */
    @Override
    public void requestLogin(Map<String, String> params) {
        final IMainConstract.IMainView view = mViewRef.get();
        if (view != null) {

            Observable<BaseResponse<Protecter>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL).create(MainService.class)
                            .login(params);

            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseResponse<Protecter>>(Utils.getContext()) {
                        // Left empty; handling happens in the onNext override below.
                        @Override
                        public void onResult(BaseResponse<Protecter> protecterBaseResponse) {

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            // A non-empty message field wins; a null or empty one falls back to
                            // getMessage().
                            view.onLoginFailed(TextUtils.isEmpty(e.message) ? e.getMessage() : e.message);
                        }

                        @Override
                        public void onNext(BaseResponse<Protecter> protecter) {
                            if (protecter != null) {
                                if (protecter.isOk()) {
                                    view.onLoginSuccess(protecter.getResult());

                                } else {
                                    view.onLoginFailed(protecter.getMessage());
                                }
                            }
                        }
                    }));

        }
    }

    @Override
    public void requestNoBank(String OrgID) {
        final IMainConstract.IMainView view = mViewRef.get();
        if (view != null) {

            // The no-bank query is keyed by OrgID and answers with a single Protecter.
            Observable<BaseResponse<Protecter>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL).create(MainService.class)
                            .getNoBank(OrgID);

            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Protecter>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            view.onGetNoBankFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<Protecter> protecterBaseResponse) {
                            // A null response reaches neither onGetNoBankSuccess nor
                            // onGetNoBankFailed.
                            if(protecterBaseResponse!=null){
                                if(protecterBaseResponse.isOk()){

                                    view.onGetNoBankSuccess(protecterBaseResponse.getResult());

                                }else {
                                    view.onGetNoBankFailed(protecterBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }
    }
}
