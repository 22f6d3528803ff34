/*
 * Two Retrofit GET calls under TemporaryL: one lists the Protecter records for a TempID, and the
 * other sends a UserID to the delete endpoint and also parses its reply as a Protecter list.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Protecter;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Working Directory:GetTemporaryUserService 查看单个 和删除
 * Abstract:临时用工
 */
public interface GetTemporaryUserService {
        @GET("TemporaryL/GetTempUserList.ashx")
        Observable<BaseResponse<List<Protecter>>> getTemporaryUser(
                    @Query("TempID") String TempID
            );
    @GET("TemporaryL/DeleteTempUser.ashx")
    Observable<BaseResponse<List<Protecter>>> DeleteTempUser(
            @Query("UserID") String UserID
    );

}
