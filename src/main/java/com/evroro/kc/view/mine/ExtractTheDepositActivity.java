/*
 * Runs the deposit-refund flow: it loads the deposit amount on start, and on submit it fetches the
 * bound bank list, then the pay-password status, then opens one of two popups. The bank-list
 * response is saved into pref, and the RxBus handler later reads the card id from there. When the
 * input popup posts an InputPayPwdDoneEvent, the handler calls depositCash with that saved card
 * id. On success a toast shows and the screen closes. A SetPayPwdEvent closes the set-password
 * popup and opens SetPayPasswordActivity.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.contract.mine.ExtractTheDepositContract;
import com.evroro.kc.event.InputPayPwdDoneEvent;
import com.evroro.kc.event.SetPayPwdEvent;
import com.evroro.kc.presenter.mine.ExtractTheDepositPresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.InputPayPwdPop;
import com.evroro.kc.view.widget.SetPayPwdPop;

import io.reactivex.disposables.Disposable;

public class ExtractTheDepositActivity extends BaseActivity implements ExtractTheDepositContract.View {
    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.submit)
    TextView submit;

    ExtractTheDepositPresenter presenter;
    InputPayPwdPop inputPayPwdPop;
    SetPayPwdPop setPayPwdPop;

    /**
     * Set only by getPayDepositInfoSuccess and 0 until then; submit treats 0 as no deposit, and
     * the same value is shown in the popups and sent to depositCash.
     */
    long depositMoney;

    Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_the_deposit);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b006_b300_p_t_d));
        presenter = new ExtractTheDepositPresenter(this);
        presenter.getPayDepositInfo(pref.getUserInfo().getUserId());
        // Reacts to any InputPayPwdDoneEvent on the shared bus while this activity lives, using
        // the card info stored by getBindBankListSuccess, so the bank list must load before a
        // password can be submitted; disposed in onDestroy.
        disposable = RxBus.get().toObservable().subscribe(rxBusBaseMessage -> {
            if (rxBusBaseMessage instanceof InputPayPwdDoneEvent) {
                presenter.depositCash(pref.getUserInfo().getUserId(), depositMoney, pref.getCardsInfo().getId(), ((InputPayPwdDoneEvent) rxBusBaseMessage).getInputPayPwd());
            } else if (rxBusBaseMessage instanceof SetPayPwdEvent) {
                // The popup is closed before leaving so it isn't left over this screen when the
                // user returns.
                if (setPayPwdPop != null && setPayPwdPop.isShowing()) setPayPwdPop.dismiss();
                startActivity(new Intent(ExtractTheDepositActivity.this, SetPayPasswordActivity.class));
            }
        });
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // With depositMoney 0, whether nothing was paid or the info hasn't loaded yet, only a
        // toast shows and no request starts.
        if (depositMoney != 0) {
            // Disabled so repeated taps don't start parallel chains; dismissProgress or a popup's
            // dismiss listener turns it back on.
            submit.setEnabled(false);
            presenter.getBindBankList(pref.getUserInfo().getUserId());
        } else {
            CommonUtil.showToast("未缴纳保证金");
        }
    }

    @Override
    public void showProgress(String loadMsg) {
        showProgressDialog(loadMsg);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
        // Runs when any presenter request ends, so a failed bank-list or status call leaves submit
        // usable for a retry.
        submit.setEnabled(true);

    }

    @Override
    public void getPayDepositInfoSuccess(long depositMoney) {
        this.depositMoney = depositMoney;
        money.setText(AmountUtils.changeF2Y(depositMoney));
    }

    @Override
    public void getPayPasswordStatusSuccess(int isSetPayPassword) {
        // Only 1 leads to password entry; every other value, 0 or anything else, shows the
        // set-password popup.
        if (isSetPayPassword == 1) {
            String message = "退还金额" + AmountUtils.changeF2Y(depositMoney);
            inputPayPwdPop = new InputPayPwdPop(this, message);
            // On close, by cancel or after input, the window alpha goes back to 1.0f and submit is
            // enabled again.
            inputPayPwdPop.setOnDismissListener(() -> {
                CommonUtil.setBackAlpha(ExtractTheDepositActivity.this, 1.0f);
                submit.setEnabled(true);
            });
            // Disabled while the popup is open, so another tap can't stack a second popup.
            submit.setEnabled(false);
            inputPayPwdPop.show(this);
        } else {
            String message = "退还金额" + AmountUtils.changeF2Y(depositMoney);
            setPayPwdPop = new SetPayPwdPop(this, message);
            setPayPwdPop.setOnDismissListener(() -> {
                CommonUtil.setBackAlpha(ExtractTheDepositActivity.this, 1.0f);
                submit.setEnabled(true);

            });
            submit.setEnabled(false);
            setPayPwdPop.show(this);
        }
    }

    @Override
    public void depositCashSuccess() {
        CommonUtil.showToast("提交成功..");
        finish();
    }

    @Override
    public void getBindBankListSuccess(GetBindBankListReturnInfo getBindBankListReturnInfo) {
        // Must run before the status request: the bus handler reads this card info's id when the
        // password comes back.
        pref.setCardsInfo(getBindBankListReturnInfo);
        presenter.getPayPasswordStatus(pref.getUserInfo().getUserId());
    }

    @Override
    public void unBindBankCard() {
        // The extra isBindingBank is set to 0 for CardsActivity.
        Intent intent = new Intent(this, CardsActivity.class);
        intent.putExtra("isBindingBank", 0);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is released before the presenter, so an event arriving during teardown
        // can't call depositCash.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        presenter.onDestroy();
    }
}
