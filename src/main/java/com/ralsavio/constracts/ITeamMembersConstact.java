/*
 * Contract for a team's members: the presenter loads the members of a team and the teams under a
 * parent team ID. The view gets Protecter or Team lists, or messages.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;
import com.ralsavio.bean.Team;

import java.util.List;

public interface ITeamMembersConstact {

    interface ITeamMembersView extends IBaseView<ITeamMembersPresenter> {
        void onGetTeamMembersSuccess(List<Protecter> protecters);

        void onGetTeamMembersFailed(String message);

        void onGetTeamOrgExSuccess(List<Team> teams);

        void onGetTeamOrgExFailed(String message);
    }

    interface ITeamMembersPresenter extends IBasePresenter<ITeamMembersView> {
        void requestTeamMembers(String teamId);

        void requestTeamOrgsEx(String parentTeamId);

    }

}
