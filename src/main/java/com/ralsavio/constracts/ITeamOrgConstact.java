/*
 * Contract where the presenter requests team organisations with no arguments, and the view gets a
 * Team list or a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Team;

import java.util.List;

public interface ITeamOrgConstact {

    interface ITeamOrgView extends IBaseView<ITeamOrgPresenter> {
        void onGetTeamOrgSuccess(List<Team> teams);

        void onGetTeamOrgFailed(String message);
    }

    interface ITeamOrgPresenter extends IBasePresenter<ITeamOrgView> {
        void requestTeamOrgs();
    }

}
