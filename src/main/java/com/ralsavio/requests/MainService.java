/*
 * Gathers the Retrofit calls of the main module: a login GET built from a query map, four GETs
 * that each send one ID or category parameter, and two POSTs that send caller-built form maps.
 * Each call returns an rx Observable of a BaseResponse, and the request runs when that Observable
 * is subscribed.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Role;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.bean.Team;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Description:  Main Module 访问服务
 */

public interface MainService {
    /**
     * 登录接口
     */
    @GET("Login.ashx")
    Observable<BaseResponse<Protecter>> login(
            @QueryMap Map<String, String> options
    );


    @GET("GetItemsByCategory.ashx")//获取部门角色
    Observable<BaseResponse<List<Role>>> getRoleInfo(
            @Query("categoryID") String categoryID
    );

    @GET("GetOrg.ashx")//获取队伍和驻地信息
    Observable<BaseResponse<Team>> getTeamInfo(
            @Query("userID") String userID
    );

    /**
     * Although it is keyed by org ID, this reply is parsed as a single Protecter rather than a
     * list.
     */
    @GET("GetStaffBankBYOrg.ashx")//获取队伍人员银行卡信息
    Observable<BaseResponse<Protecter>> getNoBank(
            @Query("OrgID") String OrgID
    );

    @GET("Article/GetArticleInfo.ashx")//获取文章信息
    Observable<BaseResponse<StaffInfo>> getArticleInfo(
            @Query("UserID") String UserID
    );

    @FormUrlEncoded
    @POST("SubmitOrgAddr.ashx")
    Observable<BaseResponse<Team>> submitOrgAddr(
            @FieldMap Map<String, String> options
    );


    /**
     * Posts the caller's map to SubLoginOut.ashx and parses the reply as StaffInfo.
     */
    @FormUrlEncoded
    @POST("SubLoginOut.ashx")
    Observable<BaseResponse<StaffInfo>> submitEditToken(
            @FieldMap Map<String, String> options
    );

}
