/*
 * Contract for the main screen, with seven presenter requests: login, a no-bank query by
 * organisation, role info by role type, article info by user, token and organisation-address
 * submissions, and team info by user. Each request has a success and a failure callback on the
 * view. Failures carry a message string; successes carry a Protecter, a Role list, a StaffInfo or
 * a Team.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Role;
import com.ralsavio.bean.StaffInfo;
import com.ralsavio.bean.Team;

import java.util.List;
import java.util.Map;

public interface IMainConstract {

    interface IMainView extends IBaseView<IMainPresenter> {


        void onLoginSuccess(Protecter protecter);

        void onLoginFailed(String message);

        void onGetNoBankSuccess(Protecter protecter);

        void onGetNoBankFailed(String message);

        void onGetRoleInfoSuccess(List<Role> roles);

        void onGetRoleInfoFailed(String message);

        void onGetArticleInfoSuccess(StaffInfo staffInfo);

        void onGetArticlenfoFailed(String message);

        void submitEditTokenFailed(String message);

        void submitEditTokenSuccess(StaffInfo staffInfo);

        void onGetTeamInfoSuccess(Team team);

        void onGetTeamInfoFailed(String message);

        void submitOrgAddrFailed(String message);

        void submitOrgAddrSuccess(Team team);

    }

    interface IMainPresenter extends IBasePresenter<IMainView> {


        void requestLogin(Map<String, String> params);

        void requestNoBank(String orgId);

        void requestRoleInfo(String roleType);

        void getArticleInfo(String userID);

        void submitEditToken(Map<String, String> params);

        void requestTeamInfo(String userId);

        void submitOrgAddr(Map<String, String> params);

    }

}
