package com.ralsavio.requests;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WorkReportOfProblemService {
    /**
     * Both keys are sent; a null value is dropped from the query.
     */
    @GET("work/GetWorkProblems.ashx")
        //获取工作问题
    Observable<BaseResponse<List<Category>>> getWorkProblems(@Query("UserID") String UserID, @Query("UserType") String UserType);
    /**
     * Submits the plan of work problems as a whole (PlanID, UserType); the reply is parsed as Team.
     */
    @FormUrlEncoded
    @POST("work/SubmitAllProblems.ashx")
    Observable<BaseResponse<Team>> submitAllProblems(
            @FieldMap Map<String, String> options
    );



}
