/*
 * Single parameterless Retrofit GET call whose reply is parsed as a list of Team records.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 获取所有队伍和驻地信息
 */

public interface TeamOrgService {
    @GET("GetOrganization.ashx")
    Observable<BaseResponse<List<Team>>> getOrgs(
            );

}
