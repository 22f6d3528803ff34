/*
 * Single Retrofit GET call whose login parameters all travel in a query string built from the
 * caller's map; the reply is parsed as one Protecter.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Protecter;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LoginService {

    /**
     * 登录接口
     */
    @GET("Login.ashx")
    Observable<BaseResponse<Protecter>> login(
            @QueryMap Map<String, String> options
    );


}
