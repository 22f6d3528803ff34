/*
 * Runs three independent lookups against the dictionary-info service and reports each to its own
 * pair of view callbacks: staff info for a user id, a single org id for a user id, and a no-sign
 * check for an org id. Every method reads the view first and skips the request when it is null. It
 * then runs the call on the IO scheduler, delivers on the main thread and adds the subscription to
 * the inherited mSubscriptions. No method uses another's result, so the caller supplies each id
 * directly.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.IGetDictionaryInfoConstract;
import com.ralsavio.requests.GetDictionaryInfoService;
import com.ralsavio.utils.RetrofitClient;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetDictionaryInfoPresenter extends BasePresenter<IGetDictionaryInfoConstract.IGetDictionaryInfoView>
        implements IGetDictionaryInfoConstract.IGetDictionaryInfoPresenter {
    /**
     * Asks getStaffInfo for the user's StaffInfo. The view gets the result on success or the
     * message on failure.
     */
    @Override
    public void getStaffInfo(String UserID) {
        final IGetDictionaryInfoConstract.IGetDictionaryInfoView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<StaffInfo>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(GetDictionaryInfoService.class).getStaffInfo(UserID);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A stream error's message may be null, and it arrives through the
                            // same callback as a server-side non-ok message.
                            view.onGetStaffInfoFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {
                            if (staffInfoBaseResponse != null) {
                                if (staffInfoBaseResponse.isOk()) {
                                    view.onGetStaffInfoSuccess(staffInfoBaseResponse.getResult());
                                } else {
                                    view.onGetStaffInfoFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Uses the same StaffInfo response type as getStaffInfo, but with a different endpoint and its
     * own callbacks, onGetOnlyOneOrgIDSuccess and onGetOnlyOneOrgIDFailed, so the view can tell
     * the two replies apart.
     */
    @Override
    public void getOnlyOneOrgID(String UserID) {
        final IGetDictionaryInfoConstract.IGetDictionaryInfoView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<StaffInfo>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(GetDictionaryInfoService.class).getOnlyOneOrgID(UserID);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetOnlyOneOrgIDFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {
                            // A null response leaves the view without any callback for this
                            // request.
                            if (staffInfoBaseResponse != null) {
                                if (staffInfoBaseResponse.isOk()) {
                                    view.onGetOnlyOneOrgIDSuccess(staffInfoBaseResponse.getResult());
                                } else {
                                    view.onGetOnlyOneOrgIDFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Queries getNoSign with an org id, and the response type is a single Team rather than a list.
     */
    @Override
    public void getNoSign(String orgID) {
        // As in the other two methods, a missing view means no request is made.
        final IGetDictionaryInfoConstract.IGetDictionaryInfoView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<Team>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(GetDictionaryInfoService.class).getNoSign(orgID);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<Team>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onGetNoSignStaffFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<Team> teamBaseResponse) {
                            // isOk decides whether onGetNoSignStaffSuccess or
                            // onGetNoSignStaffFailed is called, and a null response calls neither.
                            if(teamBaseResponse!=null){
                                if(teamBaseResponse.isOk()){
                                    view.onGetNoSignStaffSuccess(teamBaseResponse.getMessage());
                                }else{
                                    view.onGetNoSignStaffFailed(teamBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

}
