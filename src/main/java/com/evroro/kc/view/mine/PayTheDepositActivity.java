/*
 * Lets the user pay the security deposit with WeChat Pay or Alipay. On create it fetches the paid
 * and required amounts. Choosing a method sets typeId, and submit asks the presenter for the
 * pay-password status, which opens either the password-entry popup or the set-password popup. An
 * InputPayPwdDoneEvent arriving on RxBus triggers payDeposit. Its callback hands the returned
 * string to the Alipay SDK or sends a WeChat PayReq, whose result returns as a WeChatPayEvent.
 * Success marks the stored user as deposited and closes the screen, and viewEnabled blocks repeat
 * taps while a step is pending.
 */
package com.evroro.kc.view.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evroro.kc.R;
import com.evroro.kc.bean.GetDepositReturnInfo;
import com.evroro.kc.bean.PayReqEntity;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.mine.PayTheDepositContract;
import com.evroro.kc.event.InputPayPwdDoneEvent;
import com.evroro.kc.event.SetPayPwdEvent;
import com.evroro.kc.event.WeChatPayEvent;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.presenter.mine.PayTheDepositPresenter;
import com.evroro.kc.util.AmountUtils;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.util.RxBus;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.widget.InputPayPwdPop;
import com.evroro.kc.view.widget.SetPayPwdPop;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 缴纳保证金页面
 */
public class PayTheDepositActivity extends BaseActivity implements PayTheDepositContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.paid)
    TextView paid;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.wxCheck)
    ImageView wxCheck;

    @BindView(R.id.zfbCheck)
    ImageView zfbCheck;

    @BindView(R.id.wxLayout)
    RelativeLayout wxLayout;

    @BindView(R.id.zfbLayout)
    RelativeLayout zfbLayout;

    @BindView(R.id.submit)
    TextView submit;

    SetPayPwdPop setPayPwdPop;

    InputPayPwdPop inputPayPwdPop;

    /**
     * Payment method: -1 means none chosen, 0 is Alipay and 1 is WeChat. Submit refuses -1, and
     * payDepositCallBack treats every value other than 0 as WeChat.
     */
    int typeId = -1;

    /**
     * Required amount from getDepositSuccess, and 0 until that arrives. This is the amount shown
     * in both popups and sent to payDeposit.
     */
    long payMoney;

    Disposable disposable;

    PayTheDepositPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_the_deposit);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b006_b300_p_t_d));
        presenter = new PayTheDepositPresenter(this);

        presenter.getDeposit(pref.getUserInfo().getUserId());

        // Both methods start unselected, matching typeId == -1.
        wxCheck.setImageResource(R.drawable.bxz_icon);
        zfbCheck.setImageResource(R.drawable.bxz_icon);

        // One subscription handles every bus event of the payment flow and lives until onDestroy
        // disposes it.
        disposable = RxBus.get().toObservable().subscribe(t -> {
            if (t instanceof InputPayPwdDoneEvent) {
                presenter.payDeposit(typeId, pref.getUserInfo().getUserId(), payMoney);
            } else if (t instanceof SetPayPwdEvent) {
                CommonUtil.showToast("设置支付密码");
                // Closes the set-password popup if it is open before opening
                // SetPayPasswordActivity.
                if (setPayPwdPop != null && setPayPwdPop.isShowing()) {
                    setPayPwdPop.dismiss();
                }
                startActivity(new Intent(this, SetPayPasswordActivity.class));
            } else if (t instanceof WeChatPayEvent) {
                WeChatPayEvent weChatPayEvent = (WeChatPayEvent) t;
                // WeChat results split three ways: ERR_OK completes the payment, ERR_USER_CANCEL
                // only shows a toast, and any other code shows a failure toast and logs the code.
                if (weChatPayEvent.getCode() == BaseResp.ErrCode.ERR_OK) { //支付成功
                    paySuccess();
                } else if (weChatPayEvent.getCode() == BaseResp.ErrCode.ERR_USER_CANCEL) { // 取消支付
                    CommonUtil.showToast("取消缴纳保证金");
                } else { //支付失败
                    CommonUtil.showToast("支付失败");
                    Log.e("KcProject", "|| weChatPayResultStatus:" + weChatPayEvent.getCode());
                }
            }
        });
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        // Re-enables the method choices and submit whenever a request's progress ends, so a
        // finished step never leaves them disabled.
        viewEnabled(true);
        dismissProgressDialog();
    }

    @Override
    public void getDepositSuccess(GetDepositReturnInfo getDepositReturnInfo) {
        viewEnabled(true);
        paid.setText("已缴纳保证金" + AmountUtils.changeF2Y(getDepositReturnInfo.getDepositMoney()) + "元");
        money.setText(AmountUtils.changeF2Y(getDepositReturnInfo.getNeedMoney()));
        // Stored in the raw units the response carries. The stored user's deposit flag is
        // refreshed from the same response.
        payMoney = getDepositReturnInfo.getNeedMoney();
        UserInfo userInfo = pref.getUserInfo();
        userInfo.setIsDeposit(getDepositReturnInfo.getIsDeposit());
        pref.setUserInfo(userInfo);
    }

    @Override
    public void getPayPasswordStatusSuccess(int status) {
        // Status 1 opens the password-entry popup and any other value opens the set-password
        // popup. Both disable the controls while open, and on dismiss they restore the controls
        // and the window alpha.
        if (status == 1) {
            String txt = "缴纳金额" + AmountUtils.changeF2Y(payMoney);
            inputPayPwdPop = new InputPayPwdPop(this, txt);
            inputPayPwdPop.setOnDismissListener(() -> {
                CommonUtil.setBackAlpha(PayTheDepositActivity.this, 1.0f);
                viewEnabled(true);
            });
            viewEnabled(false);
            inputPayPwdPop.show(this);
        } else {
            String txt = "缴纳金额" + AmountUtils.changeF2Y(payMoney);
            setPayPwdPop = new SetPayPwdPop(this, txt);
            setPayPwdPop.setOnDismissListener(() -> {
                CommonUtil.setBackAlpha(PayTheDepositActivity.this, 1.0f);
                viewEnabled(true);
            });
            viewEnabled(false);
            setPayPwdPop.show(this);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void payDepositCallBack(String info) {
        // The entry popup is closed first, and its dismiss listener re-enables the controls before
        // the payment UI takes over.
        if (inputPayPwdPop != null && inputPayPwdPop.isShowing()) {
            inputPayPwdPop.dismiss();
        }
        if (typeId == 0) { //支付宝支付
            // payV2 is a blocking call, so it is wrapped in an Observable and scheduled through
            // ThreadCompose. Its result map is handled in the subscriber.
            Observable.create((ObservableOnSubscribe<Map<String, String>>) e -> {
                PayTask alipay = new PayTask(PayTheDepositActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                e.onNext(result);
            }).compose(new ThreadCompose<>()).subscribe(v -> {
                // Each key is read only when present, so resultStatus keeps its initial value if
                // the map lacks it.
                String resultStatus = "";
                String result = "";
                String memo = "";
                if (v.containsKey("resultStatus")) {
                    resultStatus = v.get("resultStatus");
                }
                if (v.containsKey("result")) {
                    result = v.get("result");
                }
                if (v.containsKey("memo")) {
                    memo = v.get("memo");
                }
                // "9000" completes the payment through the same path as WeChat, and "6001" is
                // treated as a user cancel. Any other status shows Alipay's memo and logs all
                // three fields.
                if (resultStatus.equals("9000")) { //缴纳保证金成功
                    paySuccess();
                } else if (resultStatus.equals("6001")) {
                    CommonUtil.showToast("取消缴纳保证金");
                } else {
                    CommonUtil.showToast(memo);
                    Log.e("KcProject", "|| resultStatus:" + resultStatus + ",memo:" + memo + "result:" + result);
                }
            }, Throwable::printStackTrace);
        } else { //微信支付
            // 将该app注册到微信
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            msgApi.registerApp("YOUR_WECHAT_APP_ID");

            // The callback string is parsed as JSON whose fields fill the PayReq. packageValue is
            // the fixed "Sign=WXPay" that WeChat app payments expect.
            PayReqEntity payReqEntity = new Gson().fromJson(info, PayReqEntity.class);
            PayReq request = new PayReq();
            request.appId = payReqEntity.getAppid();
            request.partnerId = payReqEntity.getPartnerid();
            request.prepayId = payReqEntity.getPrepayid();
            request.nonceStr = payReqEntity.getNoncestr();
            request.timeStamp = payReqEntity.getTimestamp();
            request.packageValue = "Sign=WXPay";
            request.sign = payReqEntity.getSign();
            // sendReq only launches WeChat. The outcome arrives later as a WeChatPayEvent, which
            // the subscriber in onCreate handles.
            msgApi.sendReq(request);
        }
    }

    /**
     * Shared success path for both methods: it sets the stored user's deposit flag to 1, saves it
     * and finishes the screen.
     */
    private void paySuccess() {
        CommonUtil.showToast("缴纳保证金成功");
        UserInfo userInfo = pref.getUserInfo();
        userInfo.setIsDeposit(1);
        pref.setUserInfo(userInfo);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from starting payments or activities after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        presenter.onDestroy();
    }

    @OnClick({R.id.submit, R.id.wxLayout, R.id.zfbLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wxLayout:
                typeId = 1;
                wxCheck.setImageResource(R.drawable.xz_icon);
                zfbCheck.setImageResource(R.drawable.bxz_icon);
                break;
            case R.id.zfbLayout:
                typeId = 0;
                zfbCheck.setImageResource(R.drawable.xz_icon);
                wxCheck.setImageResource(R.drawable.bxz_icon);
                break;
            case R.id.submit:
                // Controls are disabled at once to block double taps. The no-method case
                // re-enables them immediately; otherwise the popups or dismissProgress re-enable
                // them.
                viewEnabled(false);
                if (-1 == typeId) {
                    CommonUtil.showToast("请选择支付方式");
                    viewEnabled(true);
                    return;
                }
                presenter.getPayPasswordStatus(pref.getUserInfo().getUserId());
                break;
        }
    }

    /**
     * The method rows and submit are always switched together.
     */
    private void viewEnabled(boolean enabled) {
        wxLayout.setEnabled(enabled);
        zfbLayout.setEnabled(enabled);
        submit.setEnabled(enabled);
    }


}
