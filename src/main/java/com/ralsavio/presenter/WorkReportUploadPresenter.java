/*
 * Uploads an image tagged with a category id and submits a work report as form fields, reporting
 * each outcome to the attached view. Both methods read the view from mViewRef and stop if none is
 * attached. They then build the call from the Retrofit service, run it on the IO scheduler,
 * observe on the Android main thread, and add the subscription to mSubscriptions. Both calls are
 * typed to return an UploadImageBean response.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.constracts.WorkReportUploadConstract;
import com.ralsavio.requests.WorkReportUploadService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkReportUploadPresenter extends BasePresenter<WorkReportUploadConstract.WorkReportUploadView>
        implements WorkReportUploadConstract.WorkReportUploadPresenter {

    @Override
    public void uploadImages(RequestBody categoryId, MultipartBody.Part body) {
        // No attached view means no upload. The callbacks use this captured reference.
        WorkReportUploadConstract.WorkReportUploadView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<UploadImageBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(WorkReportUploadService.class)
                    .uploadImags(categoryId,body);
            // The upload runs on the IO scheduler, and the view is called back on the Android main
            // thread.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadImageBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception message may be null.
                            view.onUploadImagesFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageBean> s) {
                            // A null response is ignored. An ok one passes the UploadImageBean
                            // result, and a not-ok one passes the server message.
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

    /**
     * Submits the report form fields unchanged. The response is typed as UploadImageBean, but only
     * its message is used.
     */
    @Override
    public void WorkReportUpload(Map<String, String> params) {
        WorkReportUploadConstract.WorkReportUploadView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<UploadImageBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(WorkReportUploadService.class)
                    .uploadWorkReport(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadImageBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception message may be null.
                            view.onWorkReportUploadFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageBean> imageBeanBaseResponse) {
                            if(imageBeanBaseResponse != null){
                                if(imageBeanBaseResponse.isOk()){
                                    // Success passes only the server message, and the result is
                                    // not read.
                                    view.onWorkReportUploadSuccess(imageBeanBaseResponse.getMessage());
                                }else {
                                    view.onWorkReportUploadFailed(imageBeanBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
