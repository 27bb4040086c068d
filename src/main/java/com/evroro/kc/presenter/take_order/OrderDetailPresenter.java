/*
 * Runs the four server calls behind the order detail screen, and all of them have one shape:
 * progress on subscribe, dismissProgress on every outcome, then the matching view method. They
 * differ in how failures reach the view. getOrderInfo and receiveOrder toast the server's message
 * and only log network errors. pushOrderMsg reports every failure through its failure method, and
 * the cash payment passes a message to its failure method instead of toasting. All subscriptions
 * share one CompositeDisposable, which onDestroy disposes.
 */
package com.evroro.kc.presenter.take_order;

import com.evroro.kc.bean.PushOrderMsgReq;
import com.evroro.kc.contract.take_order.OrderDetailContract;
import com.evroro.kc.network.ServiceManager;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Order detail: loads an order, takes it from the list, answers a pushed order and records a cash
 * payment. Every failure of pushOrderMsg ends in pushOrderFailed, which closes the screen.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    OrderDetailContract.View view;
    /**
     * After onDestroy disposes it, add disposes each new request at once, so late calls never
     * reach the view.
     */
    CompositeDisposable dises;

    public OrderDetailPresenter(OrderDetailContract.View view) {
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
    public void getOrderInfo(String orderNo, String userId) {
        // orderNo comes before userId here and in the cash call, matching the service signatures;
        // both are Strings, so a swap would still compile.
        Disposable disposable = ServiceManager.getDriverOrderService()
                .getOrderInfo(orderNo, userId)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在加载..."))
                .subscribe(result -> result.handleResult(() -> {
                            view.dismissProgress();
                            view.getOrderInfoSuccess(result.getData());
                        },
                        () -> {
                            view.dismissProgress();
                            CommonUtil.showToast(result.getErrMsg());
                        }),
                        e -> {
                            // Network errors only leave a stack trace, and the screen keeps
                            // whatever it showed before.
                            e.printStackTrace();
                            view.dismissProgress();
                        });
        dises.add(disposable);
    }

    @Override
    public void receiveOrder(String userId, String orderNo) {
        // The server answers with the number of the order taken.
        Disposable disposable = ServiceManager.getDriverOrderService()
                .receiveOrder(userId, orderNo)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在接单..."))
                .subscribe(result -> result.handleResult(() -> {
                            view.dismissProgress();
                            // The view receives the order number from the server's reply, not the
                            // orderNo argument.
                            view.receiveOrderSuccess(result.getData());
                        },
                        () -> {
                            view.dismissProgress();
                            CommonUtil.showToast(result.getErrMsg());
                        }),
                        e -> {
                            e.printStackTrace();
                            view.dismissProgress();
                        });
        dises.add(disposable);
    }

    @Override
    public void pushOrderMsg(String userId, String orderNo, long templeId, int isAccept) {
        // The driver is identified by userId through setDriverId, and templeId and isAccept are
        // sent exactly as passed, with no checks.
        PushOrderMsgReq req = new PushOrderMsgReq();
        req.setDriverId(userId);
        req.setOrderNo(orderNo);
        req.setTempleId(templeId);
        req.setIsAccept(isAccept);
        Disposable disposable = ServiceManager.getDriverOrderService()
                .pushOrderMsg(req)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                            view.dismissProgress();
                            view.pushOrderMsgSuccess();
                        },
                        () -> {
                            view.dismissProgress();
                            CommonUtil.showToast(result.getErrMsg());
                            // The toast is shown before pushOrderFailed, so the message appears
                            // before the view reacts.
                            view.pushOrderFailed();
                        }),
                        e -> {
                            e.printStackTrace();
                            view.dismissProgress();
                            // Unlike getOrderInfo and receiveOrder, a network error here still
                            // reaches the view, through the same pushOrderFailed.
                            view.pushOrderFailed();
                        });
        dises.add(disposable);
    }

    @Override
    public void payOrderByOutOfPocketExpense(String orderNo, String userId) {
        Disposable disposable = ServiceManager.getDriverOrderService()
                .payOrderByOutOfPocketExpense(orderNo, userId)
                .compose(new ThreadCompose<>())
                .doOnSubscribe(d -> view.showProgress("正在提交..."))
                .subscribe(result -> result.handleResult(() -> {
                            view.dismissProgress();
                            view.payOrderByOutOfPocketExpenseSuccess();
                        },
                        () -> {
                            view.dismissProgress();
                            // The server's text goes to the view instead of a toast, so the view
                            // decides how to show it.
                            view.payOrderByOutOfPocketExpenseFailed(result.getErrMsg());
                        }),
                        e -> {
                            e.printStackTrace();
                            view.dismissProgress();
                            // Network errors get a fixed retry message, so this path always gives
                            // the view text to show.
                            view.payOrderByOutOfPocketExpenseFailed("网络异常，请稍后重试");
                        });
        dises.add(disposable);
    }
}
