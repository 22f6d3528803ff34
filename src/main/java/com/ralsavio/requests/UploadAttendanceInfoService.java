/*
 * Retrofit calls for attendance: two multipart face-image posts parsed as StaffFace, a multipart
 * file upload parsed as UploadImageBean, and a form-encoded submission parsed as StaffInfo.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.bean.UploadImageBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Abstract:考勤登陆
 */

public interface UploadAttendanceInfoService {
    @Multipart
        @POST("FaceRecognition.ashx")
    Observable<BaseResponse<StaffFace>> faceRecognition(@Part("StaffID") RequestBody StaffID,@Part MultipartBody.Part file );
    /**
     * Unlike faceRecognition, this call also sends an org ID, and its part names are spelled OrgId
     * and StaffId.
     */
    @Multipart
    @POST("FaceRecognitiondz.ashx")
    Observable<BaseResponse<StaffFace>> faceRecognitiondz(@Part("OrgId") RequestBody OrgID,@Part("StaffId") RequestBody StaffID,@Part MultipartBody.Part file );


    /**
     * Same path as the uploadImags calls in TeamTrainUploadInfoService and UploadTeamInfoService,
     * but it sends no ImagesType part.
     */
    @Multipart
    @POST("UploadBigFile.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadImags(
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("SubmitChecking.ashx")
    Observable<BaseResponse<StaffInfo>> uploadAttendance(
            @FieldMap Map<String, String> options
    );
}
