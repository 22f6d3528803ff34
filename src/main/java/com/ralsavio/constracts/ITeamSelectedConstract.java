/*
 * Contract for team search: the presenter searches by keyword within a parent ID, and the view
 * gets the matching Teams or a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Team;

import java.util.List;

public interface ITeamSelectedConstract {

    interface ITeamSelectedView extends IBaseView<ITeamSelectedPresenter> {
        void onGetSearchSuccess(List<Team> teams);

        void onGetSearchFailed(String message);
    }

    interface ITeamSelectedPresenter extends IBasePresenter<ITeamSelectedView> {
        void requestSearch(String keyWord, String parentId);
    }

}
