/*
 * Contract where the presenter requests customer organisations for a staff ID, and the view
 * receives a Team list or an error message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Team;

import java.util.List;

public interface ICustomerOrgConstact {

    interface ICustomerOrgView extends IBaseView<ICustomerOrgPresenter> {
        void onGetCustomerOrgSuccess(List<Team> teams);

        void onGetCustomerOrgFailed(String message);
    }

    interface ICustomerOrgPresenter extends IBasePresenter<ICustomerOrgView> {
        void requestCustomerOrgs(String staffId);
    }

}
