/*
 * Fetches categories, uploads an image tagged with a category id, and submits training details as
 * form fields, reporting each to the attached view. All three methods share one shape: read the
 * view from mViewRef and stop if it is absent, create the call from the Retrofit service, run it
 * on the IO scheduler, observe on the Android main thread, and register the subscription in
 * mSubscriptions. isOk splits every result into a success callback carrying the result and a
 * failure callback carrying the server message. Stream errors pass the exception message.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constracts.IUploadTeamInfoConstract;
import com.ralsavio.requests.UploadTeamInfoService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadTeamInfoPresenter extends BasePresenter<IUploadTeamInfoConstract.IUploadTeamInfoView>
        implements IUploadTeamInfoConstract.IUploadTeamInfoPresenter {

    @Override
    public void requestCategory(String categoryId) {
        // If no view is attached, the category request is never made. The callbacks use this
        // captured view.
        IUploadTeamInfoConstract.IUploadTeamInfoView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<List<Category>>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadTeamInfoService.class)
                    .getCategoryInfo(categoryId);
            // subscribeOn moves the HTTP call off the caller's thread, and observeOn brings the
            // callbacks back to the main thread so the view can update its widgets.
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<List<Category>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The exception message can be null.
                            view.onGetCategoryFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<List<Category>> listBaseResponse) {
                            // A null response produces no callback. Otherwise the view gets the
                            // category list or the failure text.
                            if(listBaseResponse !=null){
                                if(listBaseResponse.isOk()){
                                    view.onGetCategorySuccess(listBaseResponse.getResult());
                                }else {
                                    view.onGetCategoryFailed(listBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Sends the category id as its own request part beside the image part, and passes both through
     * unchanged.
     */
    @Override
    public void uploadImages(RequestBody categoryId, MultipartBody.Part body) {
        IUploadTeamInfoConstract.IUploadTeamInfoView view = mViewRef.get();
        if (view != null) {
            // Without an attached view, nothing is uploaded.
            Observable<BaseResponse<UploadImageBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadTeamInfoService.class)
                    .uploadImags(categoryId,body);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadImageBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onUploadImagesFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadImageBean> s) {
                            // An ok response hands only the UploadImageBean result to the view. A
                            // null response is dropped silently.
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
     * Submits the training form fields. Success passes only the result, whereas the BqCheck
     * presenter also passes the message.
     */
    @Override
    public void uploadTrainInfo(Map<String, String> params) {
        IUploadTeamInfoConstract.IUploadTeamInfoView view = mViewRef.get();
        if (view != null) {
            // The call uses the same service interface as the category and image requests above.
            Observable<BaseResponse<UploadTrainBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(UploadTeamInfoService.class)
                    .uploadTrainInfo(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadTrainBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onUploadTrainInfoFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadTrainBean> uploadTrainBeanBaseResponse) {
                            if(uploadTrainBeanBaseResponse != null){
                                if(uploadTrainBeanBaseResponse.isOk()){
                                    // The server message is read only on the failure path.
                                    view.onUploadTrainInfoSuccess(uploadTrainBeanBaseResponse.getResult());
                                }else {
                                    view.onUploadTrainInfoFailed(uploadTrainBeanBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }
}
