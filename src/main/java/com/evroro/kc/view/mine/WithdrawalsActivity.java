/*
 * Withdrawal screen. The user types an amount in yuan, which is kept in money in hundredths, and
 * submits it against the balance passed in as cashWealth. Submit validates the amount and then
 * starts a chain: fetch the bound bank card and store it in prefs, query the pay-password status,
 * and show either a password-entry popup or a set-password popup. Finishing password entry arrives
 * as an RxBus event, which calls presenter.cash with money and the stored card id; cashSuccess
 * closes the screen. The submit button stays disabled while this chain or a popup is active.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.contract.mine.WithdrawalsContract;
import com.evroro.kc.event.InputPayPwdDoneEvent;
import com.evroro.kc.event.SetPayPwdEvent;
import com.evroro.kc.presenter.mine.WithdrawalsPresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.InputPayPwdPop;
import com.evroro.kc.view.widget.SetPayPwdPop;

import io.reactivex.disposables.Disposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * - 帐户提现
 */
public class WithdrawalsActivity extends BaseActivity implements WithdrawalsContract.View {

    @BindView(R.id.actionTitle) TextView actionTitle;
    @BindView(R.id.actionRight) TextView actionRight;
    @BindView(R.id.paid) TextView paid;
    @BindView(R.id.mEt) EditText mEt;
    @BindView(R.id.submit) TextView submit;

    WithdrawalsPresenter presenter;
    SetPayPwdPop setPayPwdPop;
    /**
     * Amount in hundredths of a yuan. The text watcher recomputes it after every edit and sets it
     * to 0 when the field is empty.
     */
    long money = 0;
    /**
     * Balance in the same hundredths unit, read from the intent with a default of 0. With that
     * default, any nonzero amount fails the balance check.
     */
    long cashWealth;

    /** 支付密码输入框 **/
    InputPayPwdPop inputPayPwdPop;
    Disposable disposable;
    // 设置EditText的显示方式
    InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        // A lone "." typed into an empty field becomes "0.". Once the text already holds two
        // digits after its point, the substring from "." has length 3 and every insertion is
        // dropped by returning "", wherever the cursor is. Returning null keeps the input
        // unchanged.
        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";
        }
        if (dest.toString().contains(".")) {
            int index = dest.toString().indexOf(".");
            String mlength = dest.toString().substring(index);
            if (mlength.length() == 3) {
                return "";
            }
        }
        return null;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);

        actionTitle.setText(getResources().getString(R.string.b330_b331_b332_withdraw));
        actionRight.setText(getResources().getString(R.string.b331_b336_withdraw_list));

        presenter = new WithdrawalsPresenter(this);

        cashWealth = getIntent().getLongExtra("cashWealth",0);

        paid.setText(getResources().getString(R.string.b331_hint1) + AmountUtils.changeF2Y(cashWealth) + getResources().getString(R.string.yuan));

        mEt.setFilters(new InputFilter[]{inputFilter});

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The digits, with the point removed, are scaled by how many decimals were typed:
                // "12.34" gives 1234, "12.3" gives 123*10 = 1230, and "12" or "12." gives 12*100 =
                // 1200.
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (editable.toString().contains(".") && !editable.toString().endsWith(".")) {  // 判断输入框是否有 "."
                        // 小数点后是否有两位
                        if (editable.toString().substring(editable.toString().indexOf(".")).length() == 3) {
                            money = Long.valueOf(getNumbers(editable.toString())); // 利用正则表达式取出输入框逗号和"."
                        } else {
                            money = Long.valueOf(getNumbers(editable.toString())) * 10;
                        }
                    } else {
                        money = Long.valueOf(getNumbers(editable.toString())) * 100;
                    }
                } else {
                    money = 0;
                }
            }
        });

        // The subscription lasts until onDestroy. The cash call reads money and the card stored by
        // getBindBankListSuccess, so it depends on that chain having run first.
        disposable = RxBus.get().toObservable().subscribe(busObject -> {
            if (busObject instanceof InputPayPwdDoneEvent) { // 支付密码输入完成
                presenter.cash(pref.getUserInfo().getUserId(), money, pref.getCardsInfo().getId(), ((InputPayPwdDoneEvent) busObject).getInputPayPwd());
            } else if (busObject instanceof SetPayPwdEvent) { // 去设置支付密码
                // The popup is closed before the set-password screen opens. Its dismiss listener
                // restores the window alpha and re-enables submit.
                if (null != setPayPwdPop && setPayPwdPop.isShowing()) {
                    setPayPwdPop.dismiss();
                }
                startActivity(new Intent(this,SetPayPasswordActivity.class));
            }
        });

    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
        // Re-enabling here leaves the button usable after any request ends.
        // getPayPasswordStatusSuccess disables it again while a popup is shown.
        submit.setEnabled(true);
    }

    @OnClick({R.id.actionRight,R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionRight:
                startActivity(new Intent(this, WithdrawalsListActivity.class));
                break;
            case R.id.submit: // 查询绑定银行卡信息
                CommonUtil.closeSoftKeyboard(this,mEt);
                // Checks run in order: zero or empty, below 10000 (100 yuan), then above the
                // balance. For example, "50" gives 5000 and fails the minimum.
                if (money == 0) {
                    CommonUtil.showToast("请输入金额");
                } else if (money < 10000) {
                    CommonUtil.showToast("最低提现金额为100元");
                } else if (money > cashWealth) {
                    CommonUtil.showToast("可提现金额不足");
                } else {
                    // Stays disabled until dismissProgress runs or a popup is dismissed, which
                    // blocks repeated submits.
                    submit.setEnabled(false);
                    presenter.getBindBankList(pref.getUserInfo().getUserId());
                }

                break;
        }
    }

    private String getNumbers(String content) {
        // Removes every non-digit character, so "1,234.5" becomes "12345" before scaling.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("").trim();
    }

    @Override
    public void getBindBankListSuccess(GetBindBankListReturnInfo returnInfo) {
        // Stored so the later cash call can read the card id from prefs.
        pref.setCardsInfo(returnInfo);
        presenter.getPayPasswordStatus(pref.getUserInfo().getUserId()); // 查询支付密码是否设置
    }

    @Override
    public void unBindBankCard() {
        // 跳转至绑定银行卡页面
        Intent intent = new Intent(this, CardsActivity.class);
        intent.putExtra("isBindingBank", 0); // 解绑
        startActivity(intent);
    }


    @Override
    public void getPayPasswordStatusSuccess(int type) {
        // Any value other than 1 takes the set-password branch. Both popups show the amount in
        // yuan, and each dismiss listener resets the alpha to 1.0 and re-enables submit.
        if (type == 1) { // 1表示支付密码已经设置
            final String title = "提现金额"+AmountUtils.changeF2Y(money);
            inputPayPwdPop = new InputPayPwdPop(this,title);
            inputPayPwdPop.setOnDismissListener(() -> {
                CommonUtil.setBackAlpha(this,1.0f);
                submit.setEnabled(true);
            });
            submit.setEnabled(false);
            inputPayPwdPop.show(this);
        } else { // 0 没有设置（ 弹出设置支付密码捷径 ）
            final String title = "提现金额"+AmountUtils.changeF2Y(money);
            setPayPwdPop = new SetPayPwdPop(this,title);
            setPayPwdPop.setOnDismissListener(() -> {
                CommonUtil.setBackAlpha(this,1.0f);
                submit.setEnabled(true);
            });
            submit.setEnabled(false);
            setPayPwdPop.show(this);
        }
    }

    @Override
    public void cashSuccess() {
        CommonUtil.showToast("提交成功...");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the RxBus subscription, so later events no longer reach this screen's
        // presenter.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        presenter.onDestroy();
    }
}
