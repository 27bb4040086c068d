/*
 * Password reset screen: the user requests a verification code for a phone number, then submits
 * the phone number, new password and code. The presenter answers through
 * getVerificationCodeSuccess, which starts a 60-second countdown that locks the code button, and
 * through modifySuccess, which closes the screen. The commit button stays disabled while a request
 * runs and is re-enabled in dismissProgress. onDestroy cancels the timer and releases the
 * presenter.
 */
package com.evroro.kc.view;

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
import com.rockerhieu.emojicon.EmojiconEditText;
import com.evroro.kc.R;
import com.evroro.kc.contract.ForgetPasswordContract;
import com.evroro.kc.presenter.ForgetPasswordPresenter;
import com.evroro.kc.util.CommonUtil;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View {
    @BindView(R.id.actionTitle)
    TextView          actionTitle;
    @BindView(R.id.phoneNumber)
    EmojiconEditText  phoneNumber;
    @BindView(R.id.checkCode)
    EmojiconEditText  checkCode;
    @BindView(R.id.getVCodeButton)
    RoundTextView getVCodeButton;
    @BindView(R.id.password)
    EditText          passwordET;
    @BindView(R.id.pwdEye)
    ImageView         pwdEye;
    @BindView(R.id.commit)
    TextView          commit;
    
    ForgetPasswordPresenter presenter;
    
    CountDownTimer countDownTimer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        
        actionTitle.setText(this.getResources().getString(R.string.b004_forget_password));
        presenter = new ForgetPasswordPresenter(this);
    
        // Runs for sixty seconds and ticks once per second; for example, with 42,300 ms left the
        // integer division shows 42.
        countDownTimer = new CountDownTimer(60 * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                getVCodeButton.setText(String.format("%d秒", time));
                // Disabling the button on every tick keeps it locked for the whole countdown so no
                // second code can be requested; onFinish unlocks it and restores the label.
                getVCodeButton.setEnabled(false);
                
            }
            
            @Override
            public void onFinish() {
    
                getVCodeButton.setEnabled(true);
                getVCodeButton.setText("获取验证码");
            }
        };
    }
    

    @OnClick({R.id.getVCodeButton, R.id.pwdEye, R.id.commit})
    public void onClick(View view) {
        // Read once before the switch because both the code request and the commit need it.
        String phoneNumberStr = phoneNumber.getText().toString();
        switch (view.getId()) {
            case R.id.getVCodeButton:
                // An empty number is ignored with no request and no message.
                if (TextUtils.isEmpty(phoneNumberStr))
                    return;
                presenter.getVerificationCode(phoneNumberStr);
                break;
            case R.id.pwdEye:
                // isPasswordVisible starts false, so the first tap shows the password as plain
                // text and the next tap masks it again.
                if (isPasswordVisible)
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                isPasswordVisible = !isPasswordVisible;
                passwordET.postInvalidate();
                // Puts the cursor after the last character once the text has been redrawn.
                passwordET.setSelection(passwordET.getText().length());
                break;
            case R.id.commit:
                String password = passwordET.getText().toString();
                String checkCodeStr = checkCode.getText().toString();
                // An empty field aborts without feedback; only a badly formed password gets a
                // toast.
                if (TextUtils.isEmpty(phoneNumberStr)
                        || TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(checkCodeStr))
                    return;
                if (!CommonUtil.isPwdValidate(password)) {
                    CommonUtil.showToast("密码只能包含数字和字母,且长度为6到20位");
                    return;
                }
                // Blocks a duplicate submission; dismissProgress turns the button back on when the
                // request ends.
                commit.setEnabled(false);
                presenter.modifyPassword(phoneNumberStr,password,checkCodeStr);
                break;
            default:
        }
    }
    
    @Override
    public void showProgress(String title) {
        showProgressDialog(title);
    }
    
    @Override
    public void dismissProgress() {
        this.dismissProgressDialog();
        commit.setEnabled(true);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        presenter.onDestroy();
    }
    
    boolean isPasswordVisible;
    
    @Override
    public void getVerificationCodeSuccess() {
        countDownTimer.start();
    }
    
    @Override
    public void modifySuccess() {
        this.finish();
    }
}
