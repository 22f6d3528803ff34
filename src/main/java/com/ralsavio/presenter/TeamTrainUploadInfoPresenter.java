/*
 * Uploads data for a team training record and reports each outcome to the attached view. One call
 * uploads a multipart image with a category id, and the other uploads a map of training fields.
 * Both methods fetch the view from mViewRef and build an UploadTeamInfoService from RetrofitClient
 * at Constants.BASE_URL. Each request runs on the IO scheduler, delivers its callbacks on the
 * Android main thread, and keeps its subscription in mSubscriptions from BasePresenter. The
 * methods share no state of their own, so either may be called first.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constracts.TeamTrainUploadInfoConstract;
import com.ralsavio.requests.UploadTeamInfoService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamTrainUploadInfoPresenter extends BasePresenter<TeamTrainUploadInfoConstract.TeamTrainUploadInfoView> implements TeamTrainUploadInfoConstract.TeamTrainUploadInfoPresenter {

    @Override
    public void uploadImages(RequestBody categoryId, MultipartBody.Part body) {

        // The view is read once and captured, so the callbacks report to this instance. A null
        // view skips the request entirely.
        final TeamTrainUploadInfoConstract.TeamTrainUploadInfoView view = mViewRef.get();

        if (view != null) {

            UploadTeamInfoService infoService = RetrofitClient.getInstance(Constants.BASE_URL).create(UploadTeamInfoService.class);

            Observable<BaseResponse<UploadImageBean>> observable = infoService.uploadImags(categoryId, body);

            // The upload runs on the IO pool, and the view callbacks run on the main thread.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadImageBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view receives the Throwable's message, which may be null.
                            view.onUploadImagesFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageBean> s) {

                            // A null response leads to no callback. isOk() chooses between the
                            // uploaded-image result and the server's failure text.
                            if (s != null) {
                                if (s.isOk()) {
                                    view.onUploadImagesSuccess(s.getResult());
                                } else {
                                    view.onUploadImagesFailed(s.getMessage());
                                }
                            }

                        }
                    }));

        }
    }

    @Override
    public void uploadTrainInfo(Map<String, String> params) {

        final TeamTrainUploadInfoConstract.TeamTrainUploadInfoView view = mViewRef.get();

        if (view != null) {

            UploadTeamInfoService infoService = RetrofitClient.getInstance(Constants.BASE_URL).create(UploadTeamInfoService.class);
            // params is sent as given; the caller chooses the keys.
            Observable<BaseResponse<UploadTrainBean>> observable = infoService.uploadTrainInfo(params);

            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadTrainBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or conversion errors report the Throwable's message,
                            // possibly null.
                            view.onUploadTrainInfoFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadTrainBean> uploadTrainBeanBaseResponse) {

                            // This uses the same handling as the image upload: null is ignored,
                            // and isOk() decides between the result and the message.
                            if (uploadTrainBeanBaseResponse != null) {
                                if (uploadTrainBeanBaseResponse.isOk()) {
                                    view.onUploadTrainInfoSuccess(uploadTrainBeanBaseResponse.getResult());
                                } else {
                                    view.onUploadTrainInfoFailed(uploadTrainBeanBaseResponse.getMessage());
                                }
                            }

                        }
                    }));
        }
    }


}
