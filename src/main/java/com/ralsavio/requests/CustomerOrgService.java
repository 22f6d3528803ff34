/*
 * Single Retrofit GET call that sends a staff ID as the StaffID query parameter and parses the
 * reply as a list of Team records.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CustomerOrgService {
    @GET("GetTrainDOrgsByName.ashx")//获取队伍和驻地的Org信息
    Observable<BaseResponse<List<Team>>> getOrgsEx(
            @Query("StaffID") String StaffID);
}
