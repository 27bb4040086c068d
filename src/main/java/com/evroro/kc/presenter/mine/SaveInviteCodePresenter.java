/*
 * Sends a user's invite code to the user service and tells the view only when the response is
 * handled as a success. Transport errors are printed and nothing else happens. The Disposable
 * field keeps the latest request so onDestroy can cancel it when the screen is torn down.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.Result;
import com.evroro.kc.bean.SaveInviteCodeReq;
import com.evroro.kc.contract.mine.SaveInviteCodeContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;

import io.reactivex.disposables.Disposable;

public class SaveInviteCodePresenter implements SaveInviteCodeContract.Presenter {
    Disposable disposable;
    SaveInviteCodeContract.View view;
    public SaveInviteCodePresenter(SaveInviteCodeContract.View view){
        this.view=view;
    }
    @Override
    public void saveInviteCode(String userId, String code) {
        // No progress dialog is shown for this call. A non-success result produces no view call at
        // all, because only a success callback is given to handleResult.
        disposable= ServiceManager.getKcUserService()
                .saveInviteCode(new SaveInviteCodeReq(userId,code))
                .compose(new ThreadCompose<Result>())
                .subscribe(result->
                        result.handleResult(()->{
                            view.saveInviteCodeSuccess();
                        })
                ,e->{
                    e.printStackTrace();
                },()->{});
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (disposable!=null&&!disposable.isDisposed())disposable.dispose();
    }
}
