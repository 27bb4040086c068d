/*
 * Runs the withdrawal screen. It fetches the user's bound bank cards and the pay-password status,
 * then submits a withdrawal of a given amount to a chosen card, authorised by the pay password.
 * All three requests share one CompositeDisposable, which onDestroy disposes. Non-success results
 * surface as toasts with the server's message, and only cash opens a progress dialog of its own,
 * though every method calls dismissProgress on its failure paths.
 */
package com.evroro.kc.presenter.mine;

import com.evroro.kc.bean.CashReq;
import com.evroro.kc.bean.Result;
import com.evroro.kc.contract.mine.WithdrawalsContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WithdrawalsPresenter implements WithdrawalsContract.Presenter {
    WithdrawalsContract.View view;
    CompositeDisposable dises;
    public WithdrawalsPresenter(WithdrawalsContract.View view){
        this.view=view;
        dises=new CompositeDisposable();
    }
    @Override
    public void getBindBankList(String userId) {
        Disposable dis=ServiceManager.getKcCashService()
                .getBindBankList(userId)
                .compose(new ThreadCompose<>())
                .subscribe(result->{
                    result.handleResult(()->{
                        view.getBindBankListSuccess(result.getData());
                    },()->{
                        // A return value of 99 triggers unBindBankCard before the toast. Any other
                        // failure code only toasts and dismisses the progress.
                        if (result.getReturnValue()==99){
                            view.unBindBankCard();//未绑定银行卡需要前往绑定
                        }
                        CommonUtil.showToast(result.getErrMsg());
                        view.dismissProgress();
                    });
                },e->{
                    e.printStackTrace();
                    view.dismissProgress();
                });
        dises.add(dis);
    }

    @Override
    public void getPayPasswordStatus(String userId) {
        Disposable dis=ServiceManager.getKcUserService().getPayPasswordStatus(userId)
                .compose(new ThreadCompose<Result<Integer>>())
                .subscribe(result->{
                    result.handleResult(()->{
                        // The Integer data goes straight to the view, which decides what each
                        // status value means. Failures close the progress and toast the server
                        // message instead.
                        view.getPayPasswordStatusSuccess(result.getData());
                    },()->{
                        view.dismissProgress();
                        CommonUtil.showToast(result.getErrMsg());
                    });

                },e->{
                    e.printStackTrace();
                    view.dismissProgress();
                });
        dises.add(dis);
    }

    @Override
    public void cash(String userId, long money, long bankId, String payPwd) {
        CashReq req=new CashReq();
        req.setUserId(userId);
        req.setMoney(money);
        req.setBankId(bankId);
        req.setPayPassword(CommonUtil.md5UpperCase(payPwd));
        Disposable dis=ServiceManager.getKcCashService().cash(req)
                .compose(new ThreadCompose<Result>())
                .doOnSubscribe(disposable -> view.showProgress("正在提交..."))
                .subscribe(result->{
                    result.handleResult(()->{
                        view.dismissProgress();
                        view.cashSuccess();
                    },()->{
                        view.dismissProgress();
                        CommonUtil.showToast(result.getErrMsg());
                    });
                },e->{
                    view.dismissProgress();
                    CommonUtil.showToast("网络异常，请稍后重试");
                    e.printStackTrace();
                });
        dises.add(dis);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        if (dises!=null&&!dises.isDisposed())dises.dispose();
    }
}
