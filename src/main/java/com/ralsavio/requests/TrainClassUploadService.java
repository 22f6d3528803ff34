/*
 * Single Retrofit GET call that sends a category ID as the categoryID query parameter and parses
 * the reply as a list of Category.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Category;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TrainClassUploadService {

    @GET("GetItemsByBigClass.ashx")
        //获取顶级类容
    Observable<BaseResponse<List<Category>>> getCategoryInfo(@Query("categoryID") String categoryID);

}
