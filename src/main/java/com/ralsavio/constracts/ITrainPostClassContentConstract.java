/*
 * Contract where the presenter requests the content of a post class by its ID, and the view
 * receives it as a Team list or a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Team;

import java.util.List;

public interface ITrainPostClassContentConstract {

    interface TrainPostClassContentView extends IBaseView<TrainPostClassContentPresenter> {
        void onGetPostClassContentSuccess(List<Team> teams);

        void onGetPostClassContentFailed(String message);
    }

    interface TrainPostClassContentPresenter extends IBasePresenter<TrainPostClassContentView> {
        void requestPostClassContent(String postClassID);
    }

}
