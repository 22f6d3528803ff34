/*
 * Single Retrofit GET call that sends a category ID, a user role ID and a user ID as query
 * parameters and returns a list of Category.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Category;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TrainUploadService {

    @GET("GetTrainByCategory.ashx")//获取三级类容
    Observable<BaseResponse<List<Category>>> getCategoryInfo(
            @Query("CategoryID") String CategoryID,@Query("UserRoleID") String UserRoleID,@Query("UserID") String UserID

    );
}
