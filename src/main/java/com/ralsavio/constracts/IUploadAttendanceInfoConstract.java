/*
 * Contract for uploading attendance with face checks: the presenter submits attendance fields and
 * sends a face image, either with a user ID or with organisation and staff IDs. The view gets a
 * StaffInfo plus a message after upload, and a StaffFace after either recognition.
 * faceRecognitionFailed also takes a StaffFace, while the other failures carry a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IUploadAttendanceInfoConstract {

    interface IUploadAttendanceInfoView extends IBaseView<IUploadAttendanceInfoPresenter> {

        void uploadAttendanceSuccess(StaffInfo staffInfo, String message);

        void uploadAttendanceFailed(String message);

        void faceRecognitionSuccess(StaffFace staffFace);

        void faceRecognitionFailed(StaffFace staffFace);

        void faceRecognitiondzSuccess(StaffFace staffFace);

        void faceRecognitiondzFailed(String message);

    }

    interface IUploadAttendanceInfoPresenter extends IBasePresenter<IUploadAttendanceInfoView> {

        void uploadAttendance(Map<String, String> params);

        void faceRecognition(RequestBody userId, MultipartBody.Part files);

        void faceRecognitiondz(RequestBody orgId, RequestBody staffId, MultipartBody.Part files);

    }

}
