/*
 * Pairs a view and presenter that fetch the training categories for a report. Unlike the class
 * variant, requestCategory also takes a role id and a user id alongside the category id.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Category;

import java.util.List;

public interface TrainUploadConstract {
    interface TrainUploadView extends IBaseView<TrainUploadPresenter> {

        /**
         * 培训上报获取培训种类的回调
         * */
        void onGetCategorySuccess(List<Category> listData);
        void onGetCategoryFailed(String msg);
    }

    interface TrainUploadPresenter extends IBasePresenter<TrainUploadView> {
        /**
         * 培训上报获取培训种类
         * */
        void requestCategory(String categoryId, String roleId, String userId);
    }
}
