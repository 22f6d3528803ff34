/*
 * Single Retrofit call that posts a caller-built map as URL-encoded form fields to SubEditPwd.ashx
 * and parses the reply as StaffInfo.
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
 * Abstract:编辑密码
 */
public interface UploadEditPwdService {

    @FormUrlEncoded
    @POST("SubEditPwd.ashx")
    Observable<BaseResponse<StaffInfo>> submitEditPwd(
            @FieldMap Map<String, String> options
    );


}
