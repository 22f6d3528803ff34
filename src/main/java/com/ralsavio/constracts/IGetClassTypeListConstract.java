/*
 * Contract where the presenter fetches JobType entries by organisation ID, type class and type ID,
 * and the view gets the list or a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.JobType;

import java.util.List;

public interface IGetClassTypeListConstract {

    interface IGetClassTypeListView extends IBaseView<IGetClassTypeListPresenter> {
        void onGetClassTypeSuccess(List<JobType> jobTypes);

        void onGetClassTypeFailed(String message);

    }

    interface IGetClassTypeListPresenter extends IBasePresenter<IGetClassTypeListView> {
        void getClassTypeB(String orgId, String typeClass, String typeId);

    }

}
