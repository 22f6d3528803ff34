/*
 * Single Retrofit call that posts a caller-built map as URL-encoded form fields to the patrol
 * submit endpoint and parses the reply as UploadTrainBean.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Abstract:巡更打卡
 */
public interface IsPatrolUploadInfoService {


    @FormUrlEncoded
    @POST("Patrol/SubmitPatrolInfo.ashx")
    Observable<BaseResponse<UploadTrainBean>> uploadPatrol(
            @FieldMap Map<String, String> options
    );
}
