/*
 * Contract for customer feedback: the presenter uploads an image as a single multipart part and
 * submits the feedback fields as a string map. The view gets an UploadImageBean or an
 * UploadTrainBean result, or a failure message, for each call.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

import okhttp3.MultipartBody;

public interface ICustomerFeedbackConstract {

    interface ICustomerFeedbackView extends IBaseView<ICustomerFeedbackPresenter> {
        void onUploadImagesSuccess(UploadImageBean result);

        void onUploadImagesFailed(String message);

        void onUploadCustomerFeedbackSuccess(UploadTrainBean result);

        void onUploadCustomerFeedbackfoFailed(String message);
    }

    interface ICustomerFeedbackPresenter extends IBasePresenter<ICustomerFeedbackView> {

        void uploadImages(MultipartBody.Part files);

        void uploadCustomerFeedback(Map<String, String> params);
    }

}
