/*
 * Contract where the presenter searches staff by keyword, and the view receives the matching
 * Protecter list or a failure message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;

import java.util.List;

public interface IStaffSelectedConstract {

    interface IStaffSelectedView extends IBaseView<IStaffSelectedPresenter> {
        void onGetSearchSuccess(List<Protecter> protecters);

        void onGetSearchFailed(String message);
    }

    interface IStaffSelectedPresenter extends IBasePresenter<IStaffSelectedView> {
        void requestSearch(String keyWord);
    }

}
