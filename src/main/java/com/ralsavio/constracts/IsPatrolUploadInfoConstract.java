/*
 * Defines the view and presenter pair for the patrol report screen. The presenter's uploadPatrol
 * takes the form fields as a string map, and the result comes back through the view's success or
 * failure callback.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

public interface IsPatrolUploadInfoConstract {
    interface IsPatrolUploadInfoView extends IBaseView<IsPatrolUploadInfoPresenter> {

        /**
         * 巡查上报点击提交的回调
         * */
        void onUploadPatrolSuccess(UploadTrainBean bean);
        void onUploadPatrolFailed(String msg);
    }

    interface IsPatrolUploadInfoPresenter extends IBasePresenter<IsPatrolUploadInfoView> {
        /**
         * 巡查上报点击提交
         * */
        void uploadPatrol(Map<String, String> infos);
    }
}
