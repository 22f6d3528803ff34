/*
 * Declares two Retrofit POST calls, each emitted as a BaseResponse-wrapped result: a multipart
 * image upload, and a form-encoded submission of a caller-built field map.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface CustomerFeedbackService {

    /**
     * The okhttp3 part carries its own form name and file body, so the annotation gives no name.
     */
    @Multipart
    @POST("UploadClientImg.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadImags(
            @Part MultipartBody.Part file
    );


    @FormUrlEncoded
    @POST("SubClientReview.ashx")
    Observable<BaseResponse<UploadTrainBean>> uploadCustomerFeedbackInfo(
            @FieldMap Map<String, String> options
    );
}
