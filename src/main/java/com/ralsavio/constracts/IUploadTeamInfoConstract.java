/*
 * Contract for uploading training information: the presenter loads categories by ID, uploads an
 * image part tagged with an ID body, and submits the training fields as a string map. The view
 * gets a Category list, an UploadImageBean or an UploadTrainBean, or a failure message, for each
 * of these.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Category;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IUploadTeamInfoConstract {

    interface IUploadTeamInfoView extends IBaseView<IUploadTeamInfoPresenter> {

        void onGetCategorySuccess(List<Category> categories);

        void onGetCategoryFailed(String message);

        void onUploadImagesSuccess(UploadImageBean result);

        void onUploadImagesFailed(String message);

        void onUploadTrainInfoSuccess(UploadTrainBean result);

        void onUploadTrainInfoFailed(String message);
    }

    interface IUploadTeamInfoPresenter extends IBasePresenter<IUploadTeamInfoView> {

        void requestCategory(String categoryId);

        void uploadImages(RequestBody ID, MultipartBody.Part files);

        void uploadTrainInfo(Map<String, String> params);
    }

}
