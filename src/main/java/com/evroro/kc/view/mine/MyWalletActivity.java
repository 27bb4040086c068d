/*
 * Wallet hub that shows the withdrawable and under-review amounts passed in as intent extras. Taps
 * are routed to the balance, deposit, bank card, under-review and withdrawal screens. The
 * bank-binding flag starts from an extra and is overwritten by any BindingBankEvent posted on
 * RxBus while this activity lives, so the card screen receives the last value seen. That
 * subscription is disposed in onDestroy. showProgress and dismissProgress do nothing here.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.contract.mine.MyWalletContract;
import com.evroro.kc.event.BindingBankEvent;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;

import io.reactivex.disposables.Disposable;

public class MyWalletActivity extends BaseActivity implements MyWalletContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.withdraw)
    TextView withdraw;

    @BindView(R.id.checkBalance)
    TextView checkBalance;

    /**
     * Withdrawable amount from "cashWealth", -1 when the extra is absent. It is forwarded
     * unchanged to both the withdrawal screen and the balance screen.
     */
    long cashWealth;

    /**
     * Amount under review from "auditWealth", -1 when absent. It is only displayed.
     */
    long auditWealth;

    /**
     * 0 when the extra is absent. It is replaced by the value of each BindingBankEvent and
     * forwarded to CardsActivity.
     */
    int isBindingBank;

    Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

        actionTitle.setText(getResources().getString(R.string.b300_b330_my_wallet));

        cashWealth = getIntent().getLongExtra("cashWealth", -1);
        auditWealth = getIntent().getLongExtra("auditWealth", -1);
        isBindingBank = getIntent().getIntExtra("isBindingBank", 0);

        checkBalance.setText(getResources().getString(R.string.b330_checking) + " ￥" + AmountUtils.changeF2Y(auditWealth));

        withdraw.setText("￥" + AmountUtils.changeF2Y(cashWealth));

        // Events of any other type posted on the shared bus are ignored.
        disposable = RxBus.get().toObservable().subscribe(o -> {
            if (o instanceof BindingBankEvent) {
                isBindingBank = ((BindingBankEvent) o).getIsBindingBank();
            }

        });
    }

    @OnClick({R.id.balanceLayout, R.id.bzjLayout, R.id.cardLayout, R.id.checkBalance, R.id.withdrawLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdrawLayout: //提现
                Intent intent = new Intent(this, WithdrawalsActivity.class);
                intent.putExtra("cashWealth", cashWealth);
                startActivity(intent);
                break;
            case R.id.balanceLayout: //我的余额
                Intent balanceIntent = new Intent(this, MyBalanceActivity.class);
                balanceIntent.putExtra("cashWealth", cashWealth);
                startActivity(balanceIntent);
                break;
            case R.id.bzjLayout: //我的保证金
                // The deposit and under-review screens are opened without extras.
                startActivity(new Intent(this, ExtractTheDepositActivity.class));
                break;
            case R.id.cardLayout: //我的银行卡
                Intent cardIntent = new Intent(this, CardsActivity.class);
                cardIntent.putExtra("isBindingBank", isBindingBank);
                startActivity(cardIntent);
                break;
            case R.id.checkBalance: //审核中余额
                startActivity(new Intent(this, UnderReviewActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from updating a destroyed activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void dismissProgress() {

    }
}
