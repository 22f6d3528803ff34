/*
 * Contract pairing a view and a presenter: the presenter requests a Team list by type ID, and the
 * view gets the list or an error message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Team;

import java.util.List;

public interface GetTemporaryConstract {

    interface GetTemporaryView extends IBaseView<GetTemporaryPresenter> {
        void onGetTemporarySuccess(List<Team> teams);

        void onGetTemporaryFailed(String message);
    }

    interface GetTemporaryPresenter extends IBasePresenter<GetTemporaryView> {
        void requestTemporary(String typeId);
    }

}
