/*
 * Contract where the presenter requests client review organisations for a user, role and
 * organisation ID, and the view gets a Team list or a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Team;

import java.util.List;

public interface IClientReviewOrgConstract {

    interface ClientReviewOrgView extends IBaseView<ClientReviewOrgPresenter> {
        void onGetClientReviewOrgSuccess(List<Team> teams);

        void onGetClientReviewOrgFailed(String message);
    }

    interface ClientReviewOrgPresenter extends IBasePresenter<ClientReviewOrgView> {
        void requestClientReviewOrg(String userId, String roleId, String orgId);
    }

}
