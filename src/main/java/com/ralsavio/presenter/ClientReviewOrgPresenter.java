/*
 * Requests the review-org team list for a user, role and org id and reports the result to
 * ClientReviewOrgView, using the same IO-to-main-thread Retrofit flow as the other presenters.
 */
package com.ralsavio.presenter;

import com.valtelix.baseframework.http.BaseResponse;
import com.ralsavio.constants.Constants;
import com.ralsavio.bean.Team;
import com.ralsavio.constracts.IClientReviewOrgConstract;
import com.ralsavio.requests.ClientReviewOrgService;
import com.ralsavio.utils.RetrofitClient;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClientReviewOrgPresenter extends BasePresenter<IClientReviewOrgConstract.ClientReviewOrgView>
        implements IClientReviewOrgConstract.ClientReviewOrgPresenter {
    @Override
    public void requestClientReviewOrg(String UserID, String RoleID, String Orgid) {
        // With no view attached, the method returns without calling the service.
        final IClientReviewOrgConstract.ClientReviewOrgView view = mViewRef.get();
        if (view != null) {
            // The three arguments are passed to getClientReviewOrgInfo in the order user, role,
            // org. Reordering them changes which parameter the service sees.
            Observable<BaseResponse<List<Team>>> observable = RetrofitClient.getInstance(Constants.BASE_URL).
                    create(ClientReviewOrgService.class).getClientReviewOrgInfo(UserID, RoleID, Orgid);
            mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<List<Team>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.onGetClientReviewOrgFailed(e.getMessage());
                }

                @Override
                public void onNext(BaseResponse<List<Team>> listBaseResponse) {
                    // isOk picks the branch: an ok response hands getResult to the success
                    // callback, otherwise getMessage goes to the failure callback. A null response
                    // triggers neither.
                    if (listBaseResponse != null) {
                        if (listBaseResponse.isOk()) {
                            view.onGetClientReviewOrgSuccess(listBaseResponse.getResult());
                        } else {
                            view.onGetClientReviewOrgFailed(listBaseResponse.getMessage());
                        }
                    }
                }
            }));
        }
    }
}
