package com.ralsavio.constracts;

import com.ralsavio.bean.StaffFace;
import com.ralsavio.bean.UploadTrainBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Contract for collecting staff faces. A face capture is sent first with the name and
 * phone as text parts, then the staff info map is submitted separately.
 */
public interface TemporaryStaffCollectConstract {
    interface TemporaryStaffCollectView extends IBaseView<TemporaryStaffCollectPresenter> {

        /**
         * 临时防疫专员采集员工信息点击提交
         * */
        void onStaffFaceCollectSuccess(StaffFace staffFace);
        void onStaffFaceCollectFailed(String errorMsg);

        void onUploadTemporaryInfoSuccess(UploadTrainBean bean);

        void onUploadTemporaryInfoFailed(String errorMsg);

    }

    /**
     * Each call answers through its own success and failure pair on the view.
     */
    interface TemporaryStaffCollectPresenter extends IBasePresenter<TemporaryStaffCollectView> {
        /**
         * 临时防疫专员采集员工信息点击提交
         * */
        void staffFaceCollect(RequestBody staffName , RequestBody staffPhone, MultipartBody.Part part);



        // 员工信息提交
        void uploadTemporaryInfo(Map<String, String> infos);
    }
}
