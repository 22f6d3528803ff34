/*
 * Uploads patrol data through IsPatrolUploadInfoService and reports the outcome to the attached
 * IsPatrolUploadInfoView. uploadPatrol sends the given parameter map unchanged and runs the
 * request on the IO scheduler. It delivers the UploadTrainBean result, or a failure message, on
 * the Android main thread, and the subscription is kept in the inherited mSubscriptions.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.UploadTrainBean;
import com.ralsavio.constracts.IsPatrolUploadInfoConstract;
import com.ralsavio.requests.IsPatrolUploadInfoService;
import com.ralsavio.utils.RetrofitClient;

import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IsPatrolUploadInfoPresenter extends BasePresenter<IsPatrolUploadInfoConstract.IsPatrolUploadInfoView>
        implements IsPatrolUploadInfoConstract.IsPatrolUploadInfoPresenter {

    @Override
    public void uploadPatrol(Map<String, String> params) {

        // Without an attached view nothing is uploaded and no callback fires.
        final IsPatrolUploadInfoConstract.IsPatrolUploadInfoView view=mViewRef.get();
        if(view!=null){

            Observable<BaseResponse<UploadTrainBean>> observable=
                    RetrofitClient.getInstance(Constants.BASE_URL).create(IsPatrolUploadInfoService.class)
                            .uploadPatrol(params);

            mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<UploadTrainBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport and parsing errors arrive here; getMessage() can be null.
                            view.onUploadPatrolFailed(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse<UploadTrainBean> uploadTrainBeanBaseResponse) {

                            // A null body reaches neither callback. Otherwise isOk() decides
                            // between passing getResult() to the success callback and getMessage()
                            // to the failure callback.
                            if(uploadTrainBeanBaseResponse!=null){

                                if(uploadTrainBeanBaseResponse.isOk()){

                                    view.onUploadPatrolSuccess(uploadTrainBeanBaseResponse.getResult());

                                }else{
                                    view.onUploadPatrolFailed(uploadTrainBeanBaseResponse.getMessage());
                                }

                            }
                        }
                    }));

        }

    }
}
