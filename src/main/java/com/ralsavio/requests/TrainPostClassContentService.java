/*
 * Single Retrofit GET call that sends a class type ID as a query parameter and parses the reply as
 * a list of Team records.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TrainPostClassContentService {
    @GET("GetPostClassContent.ashx")
        //获取岗位培训内容
    Observable<BaseResponse<List<Team>>> getPostClassContentInfo(
            @Query("ClassTypeID") String ClassTypeID
    );
}
