/*
 * Two Retrofit POST calls: a multipart upload of one self-named file part to UploadBqFile.ashx,
 * and a form-encoded submission of a caller-built map to SubmitBqChecking.ashx.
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

/**
 * Abstract:备签
 */
public interface UploadInfoBqCheckService {

    @Multipart
    @POST("UploadBqFile.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadImags(
            @Part MultipartBody.Part file
    );

    /**
     * The reply is parsed as UploadTrainBean, the same type the train info submissions use.
     */
    @FormUrlEncoded
    @POST("SubmitBqChecking.ashx")
    Observable<BaseResponse<UploadTrainBean>> uploadInfoBqCheck(
            @FieldMap Map<String, String> options
    );
}
