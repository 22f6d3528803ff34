/*
 * Contract for editing a temporary record: the presenter submits string form fields, and the view
 * receives the returned StaffInfo or a failure message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.StaffInfo;

import java.util.Map;

public interface IEditTemporaryConstract {


    interface IEditTemporaryView extends IBaseView<IEditTemporaryPresenter> {


        void onSubmitEditTemporarySuccess(StaffInfo staffInfo);

        void onSubmitEditTemporaryFailed(String message);

    }

    interface IEditTemporaryPresenter extends IBasePresenter<IEditTemporaryView> {


        void submitEditTemporary(Map<String, String> params);

    }

}
