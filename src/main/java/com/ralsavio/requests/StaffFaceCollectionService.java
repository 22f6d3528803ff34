/*
 * Retrofit calls for collecting staff data: two multipart uploads that send an image part and
 * parse the reply as StaffFace, two form-encoded POSTs that submit or update staff fields, and a
 * GET that fetches StaffInfo by staff ID. The multipart calls take ready-built okhttp3 parts, so
 * the caller sets their content types and file names.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.StaffInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Abstract:人脸采集
 */

public interface StaffFaceCollectionService {

    /**
     * StaffID and mIdimagesUrl go as named RequestBody parts, so their content type depends on how
     * the caller builds them.
     */
    @Multipart
    @POST("StaffFaceCollect.ashx")
    Observable<BaseResponse<StaffFace>> staffFaceCollect(
            @Part("StaffID") RequestBody StaffID, @Part MultipartBody.Part file,@Part("mIdimagesUrl") RequestBody mIdimagesUrl
    );
    @Multipart
    @POST("StaffIDCollect.ashx")
    Observable<BaseResponse<StaffFace>> staffIDCollect(
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("SubmitStaffInfo.ashx")
    Observable<BaseResponse<StaffInfo>> submitStaffInfo(
            @FieldMap Map<String, String> options
    );
    @FormUrlEncoded
    @POST("UpdateStaffInfo.ashx")
    Observable<BaseResponse<StaffInfo>> updateStaffInfo(
            @FieldMap Map<String, String> options
    );
    @GET("GetStaffInfo.ashx")
    Observable<BaseResponse<StaffInfo>> getStaffInfo(
            @Query("StaffID") String StaffID
    );

}
