package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 获取所有队伍和驻地信息的带图标信息
 */
public interface TeamOrgExService {
    /**
     * The teams and stations under the organisation orgID.
     */
    @GET("GetOrganizationEx.ashx")
    Observable<BaseResponse<List<Team>>> getOrgsEx(
            @Query("OrgID") String orgID
    );
}
