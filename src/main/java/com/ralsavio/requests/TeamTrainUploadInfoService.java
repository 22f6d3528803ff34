/*
 * Two Retrofit POST calls: a multipart upload of a file part plus a named ImagesType part to
 * UploadBigFile.ashx, and a form-encoded post of a caller-built map to SubTrainInfo.ashx.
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

public interface TeamTrainUploadInfoService {


    @Multipart
        @POST("UploadBigFile.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadImags(
            @Part("ImagesType") RequestBody ImagesType ,@Part MultipartBody.Part file

    );

    /**
     * Same path, map parameter and reply type as UploadTeamInfoService.uploadTrainInfo.
     */
    @FormUrlEncoded
    @POST("SubTrainInfo.ashx")
    Observable<BaseResponse<UploadTrainBean>> uploadTrainInfo(
                 @FieldMap Map<String, String> options
    );
}
