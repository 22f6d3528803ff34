/*
 * Pairs a view and presenter for submitting staff information gathered by a temporary epidemic
 * officer. The presenter offers two separate calls. An image upload takes an id as a request body
 * plus one multipart file part. A form submission takes a string map. Each call answers through
 * its own success and failure pair on the view, so the view can tell which step finished.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface SubmitTemporaryInfoConstract {
    interface SubmitTemporaryInfoView extends IBaseView<SubmitTemporaryInfoPresenter> {

        /**
         * 上传图片
         */
        void onUploadImagesSuccess(UploadImageBean bean);

        void onUploadImagesFailed(String errorMsg);
        /**
         * 临时防疫专员采集员工信息点击提交
         * */
        void onUploadTemporaryInfoSuccess(UploadTrainBean bean);
        void onUploadTemporaryInfoFailed(String errorMsg);
    }

    interface SubmitTemporaryInfoPresenter extends IBasePresenter<SubmitTemporaryInfoView> {
        /**
         * 上传图片
         */

        void uploadImages(RequestBody id , MultipartBody.Part part);

        /**
         * 临时防疫专员采集员工信息点击提交
         * */
        void uploadTemporaryInfo(Map<String, String> infos);
    }
}
