package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Abstract:人员签到
 */

public interface AttendanceService {

    /**
     * 获取队伍和驻地信息
     */
    @GET("GetOrganizationEx.ashx")
    Observable<BaseResponse<List<Team>>> getOrgsEx(@Query("OrgID")String orgID);
    /**
     * 获取队伍人员信息
     */
    @GET("GetStaffBYOrg.ashx")
    Observable<BaseResponse<List<Protecter>>> getProtecters(@Query("OrgID")String orgID);
}
