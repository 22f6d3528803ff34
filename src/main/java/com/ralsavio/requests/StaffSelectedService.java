/*
 * Single Retrofit GET call that sends a staff name as the StaffName query parameter and emits the
 * matching Protecter records as a list.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Protecter;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Abstract:根据保安姓名模糊搜索
 */

public interface StaffSelectedService {

    @GET("GetStaffByName.ashx")
    Observable<BaseResponse<List<Protecter>>> search(
            @Query("StaffName") String StaffName

    );

}
