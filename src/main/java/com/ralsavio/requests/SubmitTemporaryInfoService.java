/*
 * Two Retrofit POST calls under TemporaryL: a multipart image upload whose reply is
 * UploadImageBean, and a form-encoded submission of a caller-built field map whose reply is
 * UploadTrainBean.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.UploadImageBean;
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

public interface SubmitTemporaryInfoService {


    /**
     * ImagesType is a named RequestBody part sent with the self-named file part.
     */
    @Multipart
    @POST("TemporaryL/SubmitTemporaryImage.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadImags(
           @Part("ImagesType") RequestBody ImagesType ,@Part MultipartBody.Part file

    );

    @FormUrlEncoded
    @POST("TemporaryL/SubmitTemporaryInfo.ashx")
    Observable<BaseResponse<UploadTrainBean>> uploadTemporaryInfo(
            @FieldMap Map<String, String> options
    );
}
