/*
 * Pairs a view and presenter for the return-to-work report. The presenter uploads an image from an
 * id request body and one file part, then submits the report fields as a string map.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.UploadImageBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface WorkReportUploadConstract {
    interface WorkReportUploadView extends IBaseView<WorkReportUploadPresenter> {

        /**
         * 复工上报上传图片
         */
        void onUploadImagesSuccess(UploadImageBean bean);

        void onUploadImagesFailed(String errorMsg);

        /**
         * 复工复产上报点击提交
         * */
        void onWorkReportUploadSuccess(String success);
        void onWorkReportUploadFailed(String errorMsg);
    }

    /**
     * The submit method here is named WorkReportUpload with a capital first letter, and its
     * success callback receives a plain String rather than a bean.
     */
    interface WorkReportUploadPresenter extends IBasePresenter<WorkReportUploadView> {
        /**
         * 复工上报上传图片
         */

        void uploadImages(RequestBody id , MultipartBody.Part part);

        /**
         * 复工复产上报点击提交
         * */
        void WorkReportUpload(Map<String, String> infos);
    }


}
