/*
 * Contract where the presenter requests teams for a parent team ID, and the view gets the Team
 * list or a failure message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Team;

import java.util.List;

public interface ITeamOrgExConstact {

    interface ITeamOrgExView extends IBaseView<ITeamOrgExPresenter> {
        void onGetTeamOrgExSuccess(List<Team> teams);

        void onGetTeamOrgExFailed(String message);
    }

    interface ITeamOrgExPresenter extends IBasePresenter<ITeamOrgExView> {
        void requestTeamOrgsEx(String parentTeamId);
    }

}
