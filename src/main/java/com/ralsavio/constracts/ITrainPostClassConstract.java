/*
 * Contract where the presenter requests post classes for a staff ID, and the view gets a Category
 * list or a failure message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Category;

import java.util.List;

public interface ITrainPostClassConstract {

    interface TrainPostClassView extends IBaseView<TrainPostClassPresenter> {
        void onGetPostClassSuccess(List<Category> categories);

        void onGetPostClassFailed(String message);
    }

    interface TrainPostClassPresenter extends IBasePresenter<TrainPostClassView> {
        void requestPostClass(String staffId);
    }

}
