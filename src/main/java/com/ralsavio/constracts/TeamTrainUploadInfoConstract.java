/*
 * Pairs a view and presenter for team training reports, with the same shape as the temporary info
 * contract. The presenter uploads an image from an id request body and one multipart file part,
 * and submits the training form as a string map. Each call reports back through its own success
 * and failure callbacks on the view.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface TeamTrainUploadInfoConstract {
    interface TeamTrainUploadInfoView extends IBaseView<TeamTrainUploadInfoPresenter> {

        /**
         * 上传图片
         */
        void onUploadImagesSuccess(UploadImageBean bean);

        void onUploadImagesFailed(String errorMsg);
        /**
         * 培训信息点击提交
         * */
        void onUploadTrainInfoSuccess(UploadTrainBean bean);
        void onUploadTrainInfoFailed(String errorMsg);
    }

    interface TeamTrainUploadInfoPresenter extends IBasePresenter<TeamTrainUploadInfoView> {
        /**
         * 上传图片
         */

        void uploadImages(RequestBody id , MultipartBody.Part part);

        /**
         * 培训信息点击提交
         * */
        void uploadTrainInfo(Map<String, String> infos);
    }
}
