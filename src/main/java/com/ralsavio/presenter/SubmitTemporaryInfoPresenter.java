/*
 * Sends two kinds of upload for the temporary-info screen and reports each outcome to the attached
 * view. One upload is a multipart image with a category id; the other is a map of form fields.
 * Both methods read the view from mViewRef once and build a SubmitTemporaryInfoService from
 * RetrofitClient at Constants.BASE_URL. They run the request on the IO scheduler, deliver results
 * on the Android main thread, and add the subscription to mSubscriptions inherited from
 * BasePresenter. The two calls share no state of their own, so they may be made in any order or at
 * the same time.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constracts.SubmitTemporaryInfoConstract;
import com.ralsavio.requests.SubmitTemporaryInfoService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitTemporaryInfoPresenter extends BasePresenter<SubmitTemporaryInfoConstract.SubmitTemporaryInfoView> implements SubmitTemporaryInfoConstract.SubmitTemporaryInfoPresenter {

    @Override
    public void uploadImages(RequestBody categoryId, MultipartBody.Part body) {
        // The view is read once so every callback below reports to this same instance. If no view
        // is attached, the method returns without sending anything and without any failure
        // callback.
        final SubmitTemporaryInfoConstract.SubmitTemporaryInfoView view = mViewRef.get();
        if (view != null) {
            SubmitTemporaryInfoService infoService = RetrofitClient.getInstance(Constants.BASE_URL).create(SubmitTemporaryInfoService.class);
            Observable<BaseResponse<UploadImageBean>> observable = infoService.uploadImags(categoryId, body);
            // subscribeOn moves the network call onto the IO thread pool. observeOn brings every
            // callback back to the Android main thread, so the view may update its widgets
            // directly.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadImageBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures arrive here instead of in onNext. The
                            // view receives the Throwable's message, which can be null.
                            view.onUploadImagesFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageBean> s) {
                            // A null response triggers neither view callback. When isOk() is
                            // false, the server's own message is passed as the failure text and
                            // the result is ignored.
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
    public void uploadTemporaryInfo(Map<String, String> params) {
        final SubmitTemporaryInfoConstract.SubmitTemporaryInfoView view = mViewRef.get();
        if (view != null) {
            SubmitTemporaryInfoService infoService = RetrofitClient.getInstance(Constants.BASE_URL).create(SubmitTemporaryInfoService.class);
            // params goes to the service as given, so the caller decides which keys are sent. The
            // result type is shared with the other upload presenters.
            Observable<BaseResponse<UploadTrainBean>> observable = infoService.uploadTemporaryInfo(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadTrainBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onUploadTemporaryInfoFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadTrainBean> uploadTrainBeanBaseResponse) {
                            if (uploadTrainBeanBaseResponse != null) {
                                if (uploadTrainBeanBaseResponse.isOk()) {
                                    view.onUploadTemporaryInfoSuccess(uploadTrainBeanBaseResponse.getResult());
                                } else {
                                    view.onUploadTemporaryInfoFailed(uploadTrainBeanBaseResponse.getMessage());
                                }
                            }

                        }
                    }));

        }
    }
}
