/*
 * Contract for attendance: the presenter loads the staff of a team and the teams under a parent
 * team ID. The view gets Protecter or Team lists, or failure messages.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;

import java.util.List;

public interface IAttendanceConstract {

    interface IAttendanceView extends IBaseView<IAttendancePresenter> {
        void onGetProtecterSuccess(List<Protecter> protecters);

        void onGetProtecterFaile(String message);

        void onGetTeamOrgExSuccess(List<Team> teams);

        void onGetTeamOrgExFailed(String message);
    }

    interface IAttendancePresenter extends IBasePresenter<IAttendanceView> {
        void requestProtecter(String teamId);

        void requestTeamOrgsEx(String parentTeamId);
    }

}
