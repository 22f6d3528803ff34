/*
 * Single Retrofit GET call under TemporaryL that sends a type ID as a query parameter and parses
 * the reply as a list of Team records.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Team;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Working Directory:GetTemporaryService 查询全部
 * Abstract:临时用工
 */
public interface GetTemporaryService {
    @GET("TemporaryL/GetTemporary.ashx")
    Observable<BaseResponse<List<Team>>> getTemporary(
            @Query("TypeID") String TypeID
    );
}
