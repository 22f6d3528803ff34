/*
 * Retrofit GET call that sends staff, role and org IDs as query parameters and parses the server's
 * reply as a list of Team records.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ClientReviewOrgService {
    @GET("GetReviewOrg.ashx")//获取评审队伍
    Observable<BaseResponse<List<Team>>> getClientReviewOrgInfo(
            @Query("StaffID") String StaffID,@Query("RoleID") String RoleID,@Query("Orgid") String Orgid);
}
