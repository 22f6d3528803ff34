/*
 * Two Retrofit POST calls under TemporaryL: a multipart upload of name and phone text parts with
 * an image, parsed as StaffFace, and a form-encoded field submission, parsed as UploadTrainBean.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.UploadTrainBean;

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
 * Abstract:人脸采集
 */
public interface TemporaryStaffCollectionService {

    /**
     * Posts to the same path as SubmitTemporaryInfoService.uploadImags, but with different named
     * parts and a StaffFace reply type.
     */
    @Multipart
    @POST("TemporaryL/SubmitTemporaryImage.ashx")
    Observable<BaseResponse<StaffFace>> staffFaceCollect(
            @Part("StaffName") RequestBody StaffName,@Part("StaffTel") RequestBody StaffTel,@Part MultipartBody.Part file

    );
    @FormUrlEncoded
    @POST("TemporaryL/SubmitTemporaryInfo.ashx")
    Observable<BaseResponse<UploadTrainBean>> submitTemporaryInfo(
            @FieldMap Map<String, String> options
    );
}
