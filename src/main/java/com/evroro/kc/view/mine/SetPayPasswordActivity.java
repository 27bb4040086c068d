/*
 * Collects a phone number, login password, verification code and new payment password, then
 * submits them through SetPayPasswordPresenter. The get-code button asks the presenter to send a
 * code, and sendVCodeSuccess starts a 60-second countdown that disables the button and shows the
 * seconds left. On commit the fields are checked in order, and the commit button stays disabled
 * until dismissProgress turns it back on. setPayPasswordSuccess closes the screen. The two eye
 * buttons toggle whether each password field shows its text.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.evroro.kc.R;
import com.evroro.kc.contract.mine.SetPayPasswordContract;
import com.evroro.kc.presenter.mine.SetPayPasswordPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.BaseActivity;

public class SetPayPasswordActivity extends BaseActivity implements SetPayPasswordContract.View {

    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.loginPassword)
    EditText passwordET;

    @BindView(R.id.pwdEye)
    ImageView pwdEye;
    @BindView(R.id.payPassword)
    EditText payPwd;
    @BindView(R.id.payPwdEye)
    ImageView payPwdEye;
    @BindView(R.id.checkCode)
    EditText checkCode;
    @BindView(R.id.getVCodeButton)
    RoundTextView getVCodeButton;
    @BindView(R.id.commit)
    TextView commit;

    SetPayPasswordPresenter presenter;
    /**
     * Created once in onCreate and reused. start is called on every successful send, and cancel is
     * called in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Both flags start false, so the first tap on each eye reveals that field's text.
     */
    boolean isPasswordVisible;
    boolean isPayPwdVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.set_pay_passworld));
        presenter=new SetPayPasswordPresenter(this);
        // The timer runs 60000 ms in 1000 ms steps, and onTick receives the remaining
        // milliseconds. Integer division gives whole seconds, so 59400 ms left shows 59.
        countDownTimer=new CountDownTimer(60000,1*1000) {
            @Override
            public void onTick(long l) {
                long second=l/1000;
                getVCodeButton.setText(String.format("%d秒", second));
                // Disabling inside every tick keeps the button off for the whole countdown.
                // onFinish turns it back on and restores the label.
                getVCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                getVCodeButton.setEnabled(true);
                getVCodeButton.setText("获取验证码");
            }
        };
    }

    @Override
    public void showProgress(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void dismissProgress() {
        // Every call turns commit back on, undoing the isViewEnabled(false) set when the request
        // was sent.
        isViewEnabled(true);
        dismissProgressDialog();
    }

    @Override
    public void sendVCodeSuccess() {
        // This is the only place the countdown starts, so a send that never succeeds leaves the
        // button usable.
        countDownTimer.start();
    }

    @Override
    public void setPayPasswordSuccess() {
        CommonUtil.showToast("支付密码设置成功");
        finish();
    }

    @OnClick({R.id.pwdEye,R.id.payPwdEye,R.id.getVCodeButton,R.id.commit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pwdEye:
                if (isPasswordVisible){
                    //当前可见，隐藏密码
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    //当前隐藏，显示密码
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPasswordVisible=!isPasswordVisible;
                passwordET.postInvalidate();
                // Moving the caret to the end after switching the transformation keeps new typing
                // appended to the existing text.
                passwordET.setSelection(passwordET.getText().length());
                break;
            case R.id.payPwdEye:
                if (isPayPwdVisible){
                    //当前可见，隐藏密码
                    payPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    //当前隐藏，显示密码
                    payPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPayPwdVisible=!isPayPwdVisible;
                payPwd.postInvalidate();
                payPwd.setSelection(payPwd.getText().length());
                break;
            case R.id.getVCodeButton:
                // The phone text is not trimmed in this branch. An empty number sends nothing and
                // shows no message.
                CommonUtil.closeSoftKeyboard(this,phoneNumber);
                String phone = phoneNumber.getText().toString();
                if (!TextUtils.isEmpty(phone))
                presenter.sendVCode(phone,2);
                break;
            case R.id.commit:
                CommonUtil.closeSoftKeyboard(this,passwordET);
                String pwd = passwordET.getText().toString().trim();
                String phoneNo=phoneNumber.getText().toString().trim();
                String vcode = checkCode.getText().toString().trim();
                String payPassword=payPwd.getText().toString().trim();

                // Checks run in this order and stop at the first failure with a toast: login
                // password, phone number, code, payment password, then the payment-password format
                // check in CommonUtil.
                if (TextUtils.isEmpty(pwd)){
                    CommonUtil.showToast("登录密码不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(phoneNo)){
                    CommonUtil.showToast("手机号码不能为空!");
                    return;

                }
                if (TextUtils.isEmpty(vcode)){
                    CommonUtil.showToast("验证码不能为空!");
                    return;

                }
                if (TextUtils.isEmpty(payPassword)){
                    CommonUtil.showToast("支付密码不能为空!");
                    return;

                }
                if (!CommonUtil.isPayPwdValidate(payPassword)){
                    CommonUtil.showToast("支付密码必须由6位纯数字组成");
                    return;
                }

                // The user id comes from the stored user info. Commit is disabled right after the
                // request is made so it cannot be submitted again while the request is pending.
                presenter.setPayPassword(pref.getUserInfo().getUserId(),phoneNo,pwd,payPassword,vcode);
                isViewEnabled(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from writing to the button after the screen is gone.
        countDownTimer.cancel();
        presenter.onDestroy();
    }

    /**
     * Only the commit button is toggled, so the other inputs stay editable while a request is
     * pending.
     */
    private void isViewEnabled(boolean enabled){
        commit.setEnabled(enabled);
    }
}
