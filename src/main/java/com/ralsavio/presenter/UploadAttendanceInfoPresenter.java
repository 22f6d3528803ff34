/*
 * Sends attendance fields and face images to the server and reports each result to the attached
 * view. All three methods follow one path: take the view from mViewRef, build the call from the
 * Retrofit service, run it on the IO scheduler, switch to the Android main thread, and register
 * the subscription in the shared mSubscriptions. The two face methods differ in what they pass to
 * their failure callbacks. Stream errors pass null, and a not-ok response passes the result in one
 * method and the message in the other.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constracts.IUploadAttendanceInfoConstract;
import com.ralsavio.requests.UploadAttendanceInfoService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadAttendanceInfoPresenter extends BasePresenter<IUploadAttendanceInfoConstract.IUploadAttendanceInfoView>
        implements IUploadAttendanceInfoConstract.IUploadAttendanceInfoPresenter {

    @Override
    public void uploadAttendance(Map<String, String> params) {
        // Without an attached view nothing is sent. The callbacks keep this captured reference
        // instead of rereading mViewRef when the response arrives.
        IUploadAttendanceInfoConstract.IUploadAttendanceInfoView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<StaffInfo>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadAttendanceInfoService.class)
                    .uploadAttendance(params);
            // Network work runs on the IO scheduler and the view callbacks run on the main thread,
            // which Android requires for touching the UI. The subscription joins the presenter's
            // other requests in mSubscriptions.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception message can be null for some exceptions, so the view
                            // may receive null here.
                            view.uploadAttendanceFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> s) {
                            // A null response reaches neither callback. Otherwise isOk chooses
                            // between success and failure, and both carry the server message.
                            if(s != null){
                                if(s.isOk()){
                                    // Success forwards both the StaffInfo result and the server
                                    // message.
                                    view.uploadAttendanceSuccess(s.getResult(),s.getMessage());
                                }else {
                                    view.uploadAttendanceFailed(s.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Uploads one multipart image together with a staffId part, both passed to the service as
     * given.
     */
    @Override
    public void faceRecognition(RequestBody staffId,MultipartBody.Part body) {
        // No attached view means no upload.
        IUploadAttendanceInfoConstract.IUploadAttendanceInfoView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<StaffFace>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadAttendanceInfoService.class)
                    .faceRecognition(staffId,body);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffFace>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A stream error reports failure with null rather than the exception
                            // message, so the view gets no error text on this path.
                            view.faceRecognitionFailed(null);
                        }

                        @Override
                        public void onNext(BaseResponse<StaffFace> staffFaceBaseResponse) {
                            if(staffFaceBaseResponse !=null){
                                if(staffFaceBaseResponse.isOk()){
                                    view.faceRecognitionSuccess(staffFaceBaseResponse.getResult());
                                }else {
                                    // A not-ok response passes its StaffFace result to the failure
                                    // callback, not the server message.
                                    view.faceRecognitionFailed(staffFaceBaseResponse.getResult());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Same flow as faceRecognition, but it also sends an orgId part and reports through the
     * separate dz callbacks.
     */
    @Override
    public void faceRecognitiondz(RequestBody orgId, RequestBody staffId, MultipartBody.Part body) {
        IUploadAttendanceInfoConstract.IUploadAttendanceInfoView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<StaffFace>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadAttendanceInfoService.class)
                    .faceRecognitiondz(orgId,staffId,body);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffFace>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors again report null, while a not-ok response below passes the
                            // server message instead of the result.
                            view.faceRecognitiondzFailed(null);
                        }

                        @Override
                        public void onNext(BaseResponse<StaffFace> s) {
                            if(s != null){
                                if(s.isOk()){
                                    view.faceRecognitiondzSuccess(s.getResult());
                                }else {
                                    view.faceRecognitiondzFailed(s.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
