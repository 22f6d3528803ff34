/*
 * Single Retrofit GET call that sends an org name and an org ID as query parameters and parses the
 * reply as a list of Team records.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Abstract:根据队伍名称搜索队伍信息
 */

public interface TeamSelectedService {
    @GET("GetOrgsByName.ashx")
    Observable<BaseResponse<List<Team>>> search(
            @Query("OrgName") String OrgName, @Query("OrgID") String OrgID
    );
}
