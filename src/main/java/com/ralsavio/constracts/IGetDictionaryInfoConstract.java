/*
 * Contract bundling three lookups: staff info by user ID, a no-sign query by team ID, and a single
 * organisation ID by user ID. The view gets a StaffInfo or a raw string result, or a failure
 * message, for each lookup.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.StaffInfo;

public interface IGetDictionaryInfoConstract {

    interface IGetDictionaryInfoView extends IBaseView<IGetDictionaryInfoPresenter> {

        void onGetStaffInfoSuccess(StaffInfo staffInfo);

        void onGetStaffInfoFailed(String message);

        void onGetNoSignStaffSuccess(String result);

        void onGetNoSignStaffFailed(String message);

        void onGetOnlyOneOrgIDSuccess(StaffInfo staffInfo);

        void onGetOnlyOneOrgIDFailed(String message);

    }

    interface IGetDictionaryInfoPresenter extends IBasePresenter<IGetDictionaryInfoView> {

        void getStaffInfo(String userId);

        void getNoSign(String teamId);

        void getOnlyOneOrgID(String userID);

    }

}
