package com.ralsavio.constracts;

import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Contract for epidemic data collection. As in the customer feedback contract, uploadImages here
 * takes only the file part, with no id.
 */
public interface UploadInfoBqCheckConstract {
    interface UploadInfoBqCheckView extends IBaseView<UploadInfoBqCheckPresenter> {

        /**
         * 防疫数据采集上传图片
         */
        void onUploadImagesSuccess(UploadImageBean bean);

        void onUploadImagesFailed(String errorMsg);
        /**
         * 防疫数据采集点击提交
         * */
        void onUploadInfoBqCheckSuccess(UploadTrainBean bean,String msg);
        /**
         * On success the view receives both the bean and a message string. Failure gets the error
         * text only.
         */
        void onUploadInfoBqCheckFailed(String errorMsg);
    }

    interface UploadInfoBqCheckPresenter extends IBasePresenter<UploadInfoBqCheckView> {
        /**
         * 防疫数据采集上传图片
         */

        void uploadImages(MultipartBody.Part part);

        /**
         * 防疫数据采集点击提交
         * */
        void uploadInfoBqCheck(Map<String, String> infos);
    }
}
