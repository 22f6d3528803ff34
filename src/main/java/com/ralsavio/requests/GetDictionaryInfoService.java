/*
 * Three Retrofit GET calls, each keyed by one ID query parameter. Two take a staff ID and parse
 * the reply as StaffInfo, and one takes an org ID and parses it as Team.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.bean.Team;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取字典
 */
public interface GetDictionaryInfoService {
    @GET("GetDictionaryLibrary.ashx")
    Observable<BaseResponse<StaffInfo>> getStaffInfo(
            @Query("StaffID") String StaffID
    );

    @GET("NoSignStaffList.ashx")
    Observable<BaseResponse<Team>> getNoSign(@Query("OrgID") String OrgID);

    @GET("GetOnlyOneOrgID.ashx")
    Observable<BaseResponse<StaffInfo>> getOnlyOneOrgID(
            @Query("StaffID") String StaffID);

}
