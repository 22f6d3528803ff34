/*
 * Collects a temporary staff member's face and submits the member's details, reporting each
 * outcome to the attached view. staffFaceCollect sends the name, phone and a multipart image.
 * uploadTemporaryInfo posts a map of fields. Both build a TemporaryStaffCollectionService from
 * RetrofitClient at Constants.BASE_URL. They run on the IO scheduler, call back on the Android
 * main thread, and store their subscriptions in mSubscriptions from BasePresenter. No state is
 * shared between the two methods, so nothing in this class forces the face collection to happen
 * before the info submission.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constracts.TemporaryStaffCollectConstract;
import com.ralsavio.requests.TemporaryStaffCollectionService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemporaryStaffCollectPresenter extends BasePresenter<TemporaryStaffCollectConstract.TemporaryStaffCollectView> implements TemporaryStaffCollectConstract.TemporaryStaffCollectPresenter {

    @Override
    public void staffFaceCollect(RequestBody StaffName, RequestBody StaffTel, MultipartBody.Part body1) {

        // The view is captured once for all callbacks. With no view attached, nothing is sent.
        final TemporaryStaffCollectConstract.TemporaryStaffCollectView view = mViewRef.get();

        if (view != null) {

            TemporaryStaffCollectionService infoService = RetrofitClient.getInstance(Constants.BASE_URL).create(TemporaryStaffCollectionService.class);

            // Name, phone and image are forwarded unchanged. The caller prepares them as
            // RequestBody and MultipartBody.Part.
            Observable<BaseResponse<StaffFace>> observable = infoService.staffFaceCollect(StaffName, StaffTel, body1);

            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffFace>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view gets the Throwable's message, which may be null.
                            view.onStaffFaceCollectFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffFace> staffFaceBaseResponse) {

                            // A null response produces no callback. On isOk() the face result is
                            // delivered; otherwise the server message is delivered.
                            if (staffFaceBaseResponse != null) {
                                if (staffFaceBaseResponse.isOk()) {
                                    view.onStaffFaceCollectSuccess(staffFaceBaseResponse.getResult());
                                } else {
                                    view.onStaffFaceCollectFailed(staffFaceBaseResponse.getMessage());
                                }
                            }

                        }
                    }));

        }
    }

    @Override
    public void uploadTemporaryInfo(Map<String, String> params) {

        final TemporaryStaffCollectConstract.TemporaryStaffCollectView view = mViewRef.get();

        if (view != null) {

            TemporaryStaffCollectionService infoService = RetrofitClient.getInstance(Constants.BASE_URL).create(TemporaryStaffCollectionService.class);
            // This calls submitTemporaryInfo on the service, and the outcome is reported through
            // the view's uploadTemporaryInfo callbacks.
            Observable<BaseResponse<UploadTrainBean>> observable = infoService.submitTemporaryInfo(params);

            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadTrainBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport or parsing failures pass the Throwable's message, possibly
                            // null.
                            view.onUploadTemporaryInfoFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadTrainBean> uploadTrainBeanBaseResponse) {

                            // A null response is dropped. isOk() decides between the upload result
                            // and the server's message.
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
