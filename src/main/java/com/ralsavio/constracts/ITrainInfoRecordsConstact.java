/*
 * Contract where the presenter requests training records for a team ID, and the view receives them
 * as a Protecter list or a message.
 */
package com.ralsavio.constracts;

import com.ralsavio.bean.Protecter;

import java.util.List;

public interface ITrainInfoRecordsConstact {

    interface ITrainInfoRecordsView extends IBaseView<ITrainInfoRecordsPresenter> {
        void onGetTrainInfoRecordsSuccess(List<Protecter> protecters);

        void onGetTrainInfoRecordsFailed(String message);

    }

    interface ITrainInfoRecordsPresenter extends IBasePresenter<ITrainInfoRecordsView> {
        void requestTrainInfoRecords(String teamId);
    }

}
