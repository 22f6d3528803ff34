/*
 * Contract for picking temporary staff: the presenter searches by keyword and uploads a temporary
 * staff record as string fields. The view receives Protecter results, or a failure message, for
 * each of these.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;

import java.util.List;
import java.util.Map;

public interface GetTempStaffSelectedConstract {

    interface GetTempStaffSelectedView extends IBaseView<GetTempStaffSelectedPresenter> {
        void onGetSearchSuccess(List<Protecter> protecters);

        void onGetSearchFailed(String message);

        void onUploadTemporaryStaffSuccess(Protecter protecter);

        void onUploadTemporaryStaffFailed(String message);
    }

    interface GetTempStaffSelectedPresenter extends IBasePresenter<GetTempStaffSelectedView> {
        void requestSearch(String keyWord);

        void uploadTemporaryStaff(Map<String, String> params);
    }

}
