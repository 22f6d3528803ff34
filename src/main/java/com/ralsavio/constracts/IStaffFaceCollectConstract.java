/*
 * Contract for collecting a staff member's details and face: the presenter fetches, submits and
 * updates staff info, uploads an ID image, and uploads a face image with the staff ID and the ID
 * images URL. The view gets a StaffInfo or a StaffFace on success and a message on failure.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IStaffFaceCollectConstract {

    interface IStaffFaceCollectView extends IBaseView<IStaffFaceCollectPresenter> {

        void onGetStaffInfoSuccess(StaffInfo staffInfo);

        void onGetStaffInfoFailed(String message);

        void onSubmitStaffInfoSuccess(StaffInfo staffInfo);

        void onSubmitStaffInfoFailed(String message);

        void onUpdateStaffInfoSuccess(StaffInfo staffInfo);

        void onUpdateStaffInfoFailed(String mesage);

        void onStaffIDCollectSuccess(StaffFace staffFace);

        void onStaffIDCollectFailed(String message);

        void onStaffFaceCollectSuccess(StaffFace staffFace);

        void onStaffFaceCollectFailed(String message);

    }

    interface IStaffFaceCollectPresenter extends IBasePresenter<IStaffFaceCollectView> {

        void getStaffInfo(String userId);

        void submitStaffInfo(Map<String, String> params);

        void updateStaffInfo(Map<String, String> params);

        void staffIDCollect(MultipartBody.Part files);

        /**
         * The staff ID and the URL travel as RequestBody parts beside the file part of the
         * multipart request.
         */
        void staffFaceCollect(RequestBody staffId, MultipartBody.Part files, RequestBody idImagesUrl);


    }

}
