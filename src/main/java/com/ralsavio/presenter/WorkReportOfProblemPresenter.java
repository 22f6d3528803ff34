/*
 * Loads the problem list for a user id and user type, and submits a filled-in set of problems,
 * reporting both outcomes to the attached view. Each method takes the view from mViewRef, creates
 * the call from the Retrofit service, runs it on the IO scheduler, observes on the Android main
 * thread, and adds the subscription to mSubscriptions. isOk splits a response into success and
 * failure callbacks, and stream errors pass the exception message.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.WorkReportOfProblemConstract;
import com.ralsavio.requests.WorkReportOfProblemService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkReportOfProblemPresenter extends BasePresenter<WorkReportOfProblemConstract.WorkReportOfProblemView>
        implements WorkReportOfProblemConstract.WorkReportOfProblemsPresenter {
    @Override
    public void requestProblem(String userId, String userType) {
        // With no attached view, no request is made. The callbacks use this captured reference
        // rather than rereading mViewRef.
        WorkReportOfProblemConstract.WorkReportOfProblemView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<List<Category>>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(WorkReportOfProblemService.class)
                    .getWorkProblems(userId,userType);
            // The network call runs on the IO scheduler, and the view callbacks run on the Android
            // main thread.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Category>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetProblemFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Category>> listBaseResponse) {
                            // A null response triggers neither callback.
                            if(listBaseResponse !=null){
                                if(listBaseResponse.isOk()){
                                    // The problem list arrives typed as Category items and is
                                    // forwarded together with the server message.
                                    view.onGetProblemSuccess(listBaseResponse.getResult(),listBaseResponse.getMessage());
                                }else {
                                    view.onGetProblemFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Sends the params map unchanged. The server answers with a Team object, which the success
     * callback passes on.
     */
    @Override
    public void submitAllProblems(Map<String, String> params) {
        WorkReportOfProblemConstract.WorkReportOfProblemView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<Team>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(WorkReportOfProblemService.class)
                    .submitAllProblems(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Team>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception message can be null for some exceptions.
                            view.submitAllProblemsFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<Team> teamBaseResponse) {
                            // A null response leaves the view without any callback.
                            if(teamBaseResponse != null){
                                if(teamBaseResponse.isOk()){
                                    // Only the Team result is forwarded on success, and the server
                                    // message is dropped.
                                    view.submitAllProblemsSuccess(teamBaseResponse.getResult());
                                }else {
                                    view.submitAllProblemsFailed(teamBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
