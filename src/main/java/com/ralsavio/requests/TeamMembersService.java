package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Protecter;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Abstract:根据队伍信息获取人员信息
 */

public interface TeamMembersService {
    /**
     * 获取保安人员信息
     */
    @GET("GetStaffBYOrg.ashx")
    Observable<BaseResponse<List<Protecter>>> getProtecters(
            @Query("OrgID") String OrgID
    );

}
