/*
 * Binds a bank card and lists the cards a user has bound. addBindBank copies the view's input into
 * an AddBindBankReq and sends it through the cash service; both calls pass the reply to the view
 * or show it as a toast. Every subscription goes into one CompositeDisposable created in the
 * constructor, so onDestroy cancels all running calls together. Under RxJava's rules, a request
 * started after onDestroy is disposed as soon as it is added.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.AddBindBankReq;
import com.evroro.kc.contract.mine.CardsContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CardsPresenter implements CardsContract.Presenter {

    CardsContract.View view;
    CompositeDisposable dises;

    public CardsPresenter(CardsContract.View view) {
        this.view = view;
        dises = new CompositeDisposable();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (dises != null && !dises.isDisposed()) {
            dises.dispose();
        }
    }

    @Override
    public void addBindBank(String userId, String name, String cardNo, String bankName, String city, String branchName) {
        AddBindBankReq req = new AddBindBankReq();
        req.setUserId(userId);
        req.setName(name);
        req.setCardNo(cardNo);
        req.setBankName(bankName);
        req.setCity(city);
        req.setBranchName(branchName);
        // The subscribe-time lambda is named disposable1 because a lambda parameter may not reuse
        // the name of the local variable declared in this statement, which is already in scope.
        // showProgress runs on subscribe, and dismissProgress runs on success, server failure and
        // thrown error alike, so no path leaves the progress showing.
        Disposable disposable = ServiceManager.getKcCashService()
                .addBindBank(req)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(disposable1 -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                    view.dismissProgress();
                    view.addBindBankSuccess(result.getData());
                }, () -> {
                    view.dismissProgress();
                    CommonUtil.showToast(result.getErrMsg());
                }), e -> {
                    view.dismissProgress();
                    e.printStackTrace();
                });
        dises.add(disposable);
    }

    @Override
    public void getBindBankList(String userId) {
        // This call never calls showProgress, so neither callback dismisses it; a failed reply
        // only shows result.getErrMsg() as a toast.
        Disposable disposable = ServiceManager.getKcCashService()
                .getBindBankList(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result -> result.handleResult(() -> {
                    view.getBindBankListSuccess(result.getData());
                }, () -> CommonUtil.showToast(result.getErrMsg())),
                    e -> e.printStackTrace());
        dises.add(disposable);
    }
}
