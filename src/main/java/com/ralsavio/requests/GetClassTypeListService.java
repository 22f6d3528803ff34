/*
 * Single Retrofit GET call that takes an org ID, a type class and a type ID as query parameters
 * and returns a BaseResponse list of JobType.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.JobType;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 培训类容
 */
public interface GetClassTypeListService {

    @GET("GetTypeOfWorknew.ashx")
        //获取类容B
    Observable<BaseResponse<List<JobType>>> getClassTypeB(@Query("OrgID") String OrgID, @Query("TypeClass") String TypeClass, @Query("TypeID") String TypeID);


}
