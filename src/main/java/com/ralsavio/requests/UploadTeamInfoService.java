/*
 * Three Retrofit calls: a multipart upload of a named ImagesType part with a file part, a
 * form-encoded post of a caller-built map, and a GET that fetches a Category list by category ID.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.UploadImageBean;
import com.ralsavio.bean.UploadTrainBean;

import java.util.List;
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
 * 上传培训信息
 */
public interface UploadTeamInfoService {

    /**
     * Path, parts and reply type match TeamTrainUploadInfoService.uploadImags.
     */
    @Multipart
    @POST("UploadBigFile.ashx")
    Observable<BaseResponse<UploadImageBean>> uploadImags(
            @Part("ImagesType") RequestBody ImagesType, @Part MultipartBody.Part file

    );


    @FormUrlEncoded
    @POST("SubTrainInfo.ashx")
    Observable<BaseResponse<UploadTrainBean>> uploadTrainInfo(
            @FieldMap Map<String, String> options
    );

    /**
     * Same endpoint and parameter as MainService.getRoleInfo, but here the reply is parsed as a
     * Category list rather than a Role list.
     */
    @GET("GetItemsByCategory.ashx")
        //获取三级类容
    Observable<BaseResponse<List<Category>>> getCategoryInfo(@Query("categoryID") String categoryID);


}
