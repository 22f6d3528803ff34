/*
 * Single Retrofit call that posts a caller-built map as URL-encoded form fields under TemporaryL
 * and parses the reply as StaffInfo; Retrofit rejects null keys or values.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.StaffInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Abstract:编辑临时用工
 */
public interface UploadEditTemporaryService {

    @FormUrlEncoded
    @POST("TemporaryL/SubEdiTemporary.ashx")
    Observable<BaseResponse<StaffInfo>> submitEditTemporary(
            @FieldMap Map<String, String> options
    );


}
