/*
 * Single Retrofit GET call that sends a staff ID as a query parameter and parses the reply as a
 * list of Category.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Category;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TrainPostClassService {
    @GET("GetPostClass.ashx")
        //获取岗位培训类别
    Observable<BaseResponse<List<Category>>> getPostClassInfo(
            @Query("StaffID") String StaffID
    );
}
