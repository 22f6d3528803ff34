/*
 * Pairs a view and presenter that fetch a category list for a training class. requestCategory
 * takes only a category id, and the result arrives as a list of Category or an error message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Category;

import java.util.List;

public interface TrainClassUploadConstract {
    interface TrainClassUploadView extends IBaseView<TrainClassUploadPresenter> {

        /**
         * 获取分类列表的回调
         * */
        void onGetCategorySuccess(List<Category> listData);
        void onGetCategoryFailed(String msg);
    }

    interface TrainClassUploadPresenter extends IBasePresenter<TrainClassUploadView> {
        /**
         * 获取分类列表
         * */
        void requestCategory(String categoryId);
    }
}
