/*
 * Contract for temporary users: the presenter loads users by temp ID and deletes a user by user
 * ID. Both paths answer the view with a Protecter list or a failure message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;

import java.util.List;

public interface GetTemporaryUserConstract {

    interface GetTemporaryUserView extends IBaseView<GetTemporaryUserPresenter> {
        void onDeleteTempUserSuccess(List<Protecter> protecters);

        void onDeleteTempUserFailed(String message);

        void onGetTemporaryUserSuccess(List<Protecter> protecters);

        void onGetTemporaryUserFailed(String message);
    }

    interface GetTemporaryUserPresenter extends IBasePresenter<GetTemporaryUserView> {
        void requestTemporaryUser(String tempId);

        void DeleteTempUser(String userId);
    }

}
