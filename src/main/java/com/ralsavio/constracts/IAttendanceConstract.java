package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;

import java.util.List;

public interface IAttendanceConstract {

    interface IAttendanceView extends IBaseView<IAttendancePresenter> {
        void onGetProtecterSuccess(List<Protecter> courses);

        void onGetProtecterFaile(String message);

        void onGetTeamOrgExSuccess(List<Team> courses);

        void onGetTeamOrgExFailed(String message);
    }

    interface IAttendancePresenter extends IBasePresenter<IAttendanceView> {
        void requestProtecter(String teamId);

        void requestTeamOrgsEx(String parentTeamId);
    }

}
