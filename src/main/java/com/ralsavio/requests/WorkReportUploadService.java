/*
 * Retrofit declarations for submitting work reports; each call returns an RxJava Observable of
 * BaseResponse<UploadImageBean>, so no request goes out until it is subscribed.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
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

public interface WorkReportUploadService {
    /**
     * Sends two multipart parts: the ImagesType text body and one file part, whose form name and
     * filename the caller sets when building the MultipartBody.Part.
     */
    @Multipart
    @POST("work/SubmitWorkReportVideo.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadImags(@Part("ImagesType") RequestBody imagesType,
                                                          @Part MultipartBody.Part file
    );
    /**
     * Each map entry becomes one URL-encoded field of the POST body.
     */
    @FormUrlEncoded
    @POST("work/SubmitAnswer.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadWorkReport(
           @FieldMap Map<String, String> fields);
}
