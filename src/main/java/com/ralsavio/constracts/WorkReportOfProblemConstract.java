package com.ralsavio.constracts;

import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;

import java.util.List;
import java.util.Map;

/**
 * Contract for the work report. The user's list of problems is fetched, and the report is then
 * submitted under its plan.
 */
public interface WorkReportOfProblemConstract {
    interface WorkReportOfProblemView extends IBaseView<WorkReportOfProblemsPresenter> {

        /**
         * 工作汇报问题列表的回调
         * */
        void onGetProblemSuccess(List<Category> listData, String planId);
        void onGetProblemFailed(String msg);
        /**
         * 提交工作汇报回调
         * */
        void submitAllProblemsSuccess(Team team);
        void submitAllProblemsFailed(String msg);
    }

    /**
     * requestProblem takes the user id and the user's role class. The view's success callback also
     * receives the plan id that the report is later submitted under.
     */
    interface WorkReportOfProblemsPresenter extends IBasePresenter<WorkReportOfProblemView> {
        /**
         * 工作汇报获取问题列表
         * */
        void requestProblem(String userId, String userType);

        /**
         * 工作汇报提交
         * */
        void submitAllProblems(Map<String, String> stringStringMap);

    }
}
