package com.ralsavio.constracts;

import com.ralsavio.bean.Category;
import com.ralsavio.bean.Team;

import java.util.List;
import java.util.Map;

/**
 * Contract for choosing a location in the work report. Lists are fetched level by level, and the
 * chosen location is then submitted.
 */
public interface WorkReportOfProblemConstract {
    interface WorkReportOfProblemView extends IBaseView<WorkReportOfProblemsPresenter> {

        /**
         * 复工上报所在地的回调
         * */
        void onGetProblemSuccess(List<Category> listData, String planId);
        void onGetProblemFailed(String msg);
        /**
         * 提交所在地回调
         * */
        void submitOrgAddrSuccess(Team team);
        void submitOrgAddrFailed(String msg);
    }

    /**
     * requestProblem takes the user id and the user's role class. The view's success callback also
     * receives the plan id that the report is later submitted under.
     */
    interface WorkReportOfProblemsPresenter extends IBasePresenter<WorkReportOfProblemView> {
        /**
         * 复工复产上报获取所在地信息
         * */
        void requestProblem(String userId, String userType);

        /**
         * 所在地提交
         * */
        void submitOrgAddr(Map<String, String> stringStringMap);

    }
}
