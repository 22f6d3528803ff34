/*
 * Uploads an image and submits a map of form fields for a check record, reporting each outcome to
 * the attached view. Both methods build a call from the same Retrofit service, run it on the IO
 * scheduler, deliver the response on the Android main thread, and add the subscription to the
 * shared mSubscriptions. An ok response goes to the success callback, and a not-ok response sends
 * the server message to the failure callback. A stream error sends the exception message.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constracts.UploadInfoBqCheckConstract;
import com.ralsavio.requests.UploadInfoBqCheckService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadInfoBqCheckPresenter extends BasePresenter<UploadInfoBqCheckConstract.UploadInfoBqCheckView>
        implements UploadInfoBqCheckConstract.UploadInfoBqCheckPresenter {
    @Override
    public void uploadImages(MultipartBody.Part body) {
        // When no view is attached, no upload starts. The callbacks use this captured reference.
        UploadInfoBqCheckConstract.UploadInfoBqCheckView view = mViewRef.get();
        if (view != null) {
            // The image part is passed as given and goes out without any other form field, unlike
            // the team and work-report image uploads.
            Observable<BaseResponse<UploadImageBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadInfoBqCheckService.class)
                    .uploadImags(body);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadImageBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // getMessage can return null, so the view may receive a null message.
                            view.onUploadImagesFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageBean> s) {
                            // A null response triggers no callback at all.
                            if(s != null){
                                if(s.isOk()){
                                    view.onUploadImagesSuccess(s.getResult());
                                }else {
                                    view.onUploadImagesFailed(s.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public void uploadInfoBqCheck(Map<String, String> params) {
        // Same flow as uploadImages, applied to the field map. The keys and values are handed to
        // the service unchanged.
        UploadInfoBqCheckConstract.UploadInfoBqCheckView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<UploadTrainBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadInfoBqCheckService.class)
                    .uploadInfoBqCheck(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadTrainBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onUploadInfoBqCheckFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadTrainBean> uploadTrainBeanBaseResponse) {
                            if(uploadTrainBeanBaseResponse != null){
                                if(uploadTrainBeanBaseResponse.isOk()){
                                    // Success forwards both the UploadTrainBean result and the
                                    // server message.
                                    view.onUploadInfoBqCheckSuccess(uploadTrainBeanBaseResponse.getResult(),uploadTrainBeanBaseResponse.getMessage());
                                }else {
                                    view.onUploadInfoBqCheckFailed(uploadTrainBeanBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
