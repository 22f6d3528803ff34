/*
 * Handles staff face and ID image collection, plus staff record lookup, submission and update,
 * through StaffFaceCollectionService, reporting each outcome to the attached
 * IStaffFaceCollectView. Each of the five methods reads the view from the inherited mViewRef and
 * skips the request when none is attached. It builds the service for Constants.BASE_URL, runs the
 * call on the IO scheduler, delivers callbacks on the Android main thread and stores the
 * subscription in the inherited mSubscriptions. Success needs a non-null response with isOk()
 * true. A non-ok response or a stream error goes to the method's failure callback, while a null
 * response reaches no callback.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.constracts.IStaffFaceCollectConstract;
import com.ralsavio.requests.StaffFaceCollectionService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StaffFaceCollectPresenter extends BasePresenter<IStaffFaceCollectConstract.IStaffFaceCollectView>
        implements IStaffFaceCollectConstract.IStaffFaceCollectPresenter {
    @Override
    public void getStaffInfo(String staffId) {

        // Captured once; the callbacks below report to this view instance.
        final IStaffFaceCollectConstract.IStaffFaceCollectView view=mViewRef.get();
        if(view!=null){
            // Looks up one staff record by id; the StaffInfo result goes to the view unchanged.
            Observable<BaseResponse<StaffInfo>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(StaffFaceCollectionService.class)
                    .getStaffInfo(staffId);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // getMessage() may be null, so the failure callback can receive null.
                            view.onGetStaffInfoFailed(e.getMessage());

                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {

                            // A null response is ignored; otherwise isOk() chooses between the
                            // result and the server message.
                            if(staffInfoBaseResponse!=null){

                                if(staffInfoBaseResponse.isOk()){
                                    view.onGetStaffInfoSuccess(staffInfoBaseResponse.getResult());
                                }else{
                                    view.onGetStaffInfoFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }

    }

    /**
     * The three multipart pieces are forwarded as given: StaffID and mIdimagesUrl as RequestBody
     * parts, and body1 as a ready MultipartBody.Part. Building them, including part names and
     * media types, is up to the caller.
     */
    @Override
    public void staffFaceCollect(RequestBody StaffID, MultipartBody.Part body1, RequestBody mIdimagesUrl) {

        final IStaffFaceCollectConstract.IStaffFaceCollectView view=mViewRef.get();
        if(view!=null){

            Observable<BaseResponse<StaffFace>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(StaffFaceCollectionService.class)
                    .staffFaceCollect(StaffID,body1,mIdimagesUrl);
            // The upload runs on the IO scheduler, keeping it off the main thread, while the
            // result is observed back on the main thread.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffFace>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Upload or parsing failures report getMessage(), which can be null.
                            view.onStaffFaceCollectFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffFace> staffFaceBaseResponse) {

                            if(staffFaceBaseResponse!=null){

                                // isOk() decides between handing over the returned StaffFace and
                                // reporting the server message.
                                if(staffFaceBaseResponse.isOk()){

                                    view.onStaffFaceCollectSuccess(staffFaceBaseResponse.getResult());

                                }else{
                                    view.onStaffFaceCollectFailed(staffFaceBaseResponse.getMessage());
                                }
                            }
                        }
                    }));






        }

    }

    /**
     * Sends a single multipart part and shares the StaffFace response type with staffFaceCollect,
     * but reports through its own onStaffIDCollect callbacks.
     */
    @Override
    public void staffIDCollect(MultipartBody.Part body1) {

        final IStaffFaceCollectConstract.IStaffFaceCollectView view=mViewRef.get();
        if(view!=null){

            Observable<BaseResponse<StaffFace>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL)
                            .create(StaffFaceCollectionService.class)
                            .staffIDCollect(body1);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffFace>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Stream errors pass getMessage(), which may be null, to
                            // onStaffIDCollectFailed.
                            view.onStaffIDCollectFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<StaffFace> staffFaceBaseResponse) {

                            // A null response reaches neither onStaffIDCollectSuccess nor
                            // onStaffIDCollectFailed.
                            if(staffFaceBaseResponse!=null){

                                if(staffFaceBaseResponse.isOk()){

                                    view.onStaffIDCollectSuccess(staffFaceBaseResponse.getResult());

                                }else{
                                    view.onStaffIDCollectFailed(staffFaceBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }

    }

    /**
     * Submits a staff record built from a field map and reports the StaffInfo the server returns.
     */
    @Override
    public void submitStaffInfo(Map<String, String> params) {

        final IStaffFaceCollectConstract.IStaffFaceCollectView view=mViewRef.get();
        if(view!=null){

            Observable<BaseResponse<StaffInfo>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL)
                            .create(StaffFaceCollectionService.class)
                            .submitStaffInfo(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // Errors and non-ok replies both end in onSubmitStaffInfoFailed, so
                            // the view gets one failure path.
                            view.onSubmitStaffInfoFailed(e.getMessage());

                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {
                            // A null response is ignored; only a non-null one is checked with
                            // isOk().
                            if(staffInfoBaseResponse!=null){
                                if(staffInfoBaseResponse.isOk()){
                                    view.onSubmitStaffInfoSuccess(staffInfoBaseResponse.getResult());
                                }else{
                                    view.onSubmitStaffInfoFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }

    }

    /**
     * Takes a field map and returns StaffInfo like submitStaffInfo, but calls updateStaffInfo and
     * reports through the onUpdateStaffInfo callbacks.
     */
    @Override
    public void updateStaffInfo(Map<String, String> params) {

        final IStaffFaceCollectConstract.IStaffFaceCollectView view=mViewRef.get();
        if(view!=null){

            Observable<BaseResponse<StaffInfo>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL)
                            .create(StaffFaceCollectionService.class)
                            .updateStaffInfo(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<StaffInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // getMessage() may be null here as well.
                            view.onUpdateStaffInfoFailed(e.getMessage());

                        }

                        @Override
                        public void onNext(BaseResponse<StaffInfo> staffInfoBaseResponse) {
                            // A null response calls no view method; otherwise isOk() selects
                            // success or failure.
                            if(staffInfoBaseResponse!=null){
                                if(staffInfoBaseResponse.isOk()){
                                    view.onUpdateStaffInfoSuccess(staffInfoBaseResponse.getResult());
                                }else{
                                    view.onUpdateStaffInfoFailed(staffInfoBaseResponse.getMessage());
                                }
                            }
                        }
                    }));

        }

    }
}
