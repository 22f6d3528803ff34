/*
 * Two Retrofit calls under the TemporaryL path: a GET that sends a staff name and returns matching
 * Protecter records, and a form-encoded POST that submits a caller-built field map.
 */
package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Protecter;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Abstract:根据保安姓名模糊搜索
 */

public interface GetTempStaffSelectedService {


    @GET("TemporaryL/GetTempStaffByName.ashx")
    Observable<BaseResponse<List<Protecter>>> search(
            @Query("StaffName") String StaffName

    );
    /**
     * Each map entry becomes one form field, and Retrofit rejects a null map, key or value here.
     */
    @FormUrlEncoded
    @POST("TemporaryL/SubTemporaryStaff.ashx")
    Observable<BaseResponse<Protecter>> submitTempStaff(
            @FieldMap Map<String, String> options
    );
}
