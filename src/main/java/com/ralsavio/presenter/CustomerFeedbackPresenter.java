/*
 * Sends customer feedback to the server in two separate requests: uploadImages posts one multipart
 * image part and uploadCustomerFeedback posts a map of form fields. Neither method calls the
 * other, so the caller decides the order. Each request runs on the IO scheduler, returns on the
 * main thread and is kept in the inherited mSubscriptions, and each has its own pair of view
 * callbacks.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constracts.ICustomerFeedbackConstract;
import com.ralsavio.requests.CustomerFeedbackService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerFeedbackPresenter extends BasePresenter<ICustomerFeedbackConstract.ICustomerFeedbackView>
        implements ICustomerFeedbackConstract.ICustomerFeedbackPresenter {


    /**
     * The caller builds the MultipartBody.Part, and it is passed as given to uploadImags.
     */
    @Override
    public void uploadImages(MultipartBody.Part body) {
        final ICustomerFeedbackConstract.ICustomerFeedbackView view = mViewRef.get();
        if (view != null) {
            Observable<BaseResponse<UploadImageBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL)
                    .create(CustomerFeedbackService.class).uploadImags(body);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<UploadImageBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Transport failures and non-ok responses share onUploadImagesFailed, so the
                    // view can tell them apart only by the message text, which may be null for an
                    // exception without one.
                    view.onUploadImagesFailed(e.getMessage());
                }

                @Override
                public void onNext(BaseResponse<UploadImageBean> s) {
                    // Only a non-null response is examined. isOk sends getResult, an
                    // UploadImageBean, to the success callback and getMessage otherwise.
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

    /**
     * The params map is handed to uploadCustomerFeedbackInfo as is, and the result arrives as an
     * UploadTrainBean.
     */
    @Override
    public void uploadCustomerFeedback(Map<String, String> params) {
        final ICustomerFeedbackConstract.ICustomerFeedbackView view = mViewRef.get();
        // If no view is attached, the feedback is not sent at all and no callback fires.
        if(view!=null){
            Observable<BaseResponse<UploadTrainBean>> observable = RetrofitClient.getInstance(Constants.BASE_URL).create(CustomerFeedbackService.class)
                    .uploadCustomerFeedbackInfo(params);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadTrainBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.onUploadCustomerFeedbackfoFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadTrainBean> uploadTrainBeanBaseResponse) {
                            // Ok responses reach onUploadCustomerFeedbackSuccess. Non-ok ones
                            // reach onUploadCustomerFeedbackfoFailed, the same callback used for
                            // stream errors.
                            if(uploadTrainBeanBaseResponse!=null){
                                if(uploadTrainBeanBaseResponse.isOk()){
                                    view.onUploadCustomerFeedbackSuccess(uploadTrainBeanBaseResponse.getResult());
                                }else{
                                    view.onUploadCustomerFeedbackfoFailed(uploadTrainBeanBaseResponse.getMessage());
                                }
                            }
                        }
                    }));
        }
    }


}
