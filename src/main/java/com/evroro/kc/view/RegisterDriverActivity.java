/*
 * Collects a phone number, an SMS verification code and a password and hands them to
 * RegisterDriverPresenter to register a driver account. The 60 s countdown on the code button
 * starts only when the presenter reports that a code was sent. The commit button is disabled while
 * registration is in flight and re-enabled when the presenter dismisses its progress. On success
 * the returned UserInfo is stored and the next registration page opens.
 */
package com.evroro.kc.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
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
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.RegisterDriverContract;
import com.evroro.kc.presenter.RegisterDriverPresenter;
import com.evroro.kc.util.CommonUtil;

public class RegisterDriverActivity extends BaseActivity implements RegisterDriverContract.View {
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.phoneNumber)
    EmojiconEditText phoneNumber;
    @BindView(R.id.checkCode)
    EmojiconEditText checkCode;
    @BindView(R.id.getVCodeButton)
    RoundTextView getVCodeButton;
    @BindView(R.id.password)
    EditText passwordET;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.pwdEye)
    ImageView pwdEye;

    @BindView(R.id.agreements)
    TextView agreements;

    RegisterDriverPresenter presenter;

    boolean isPasswordVisible;

    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b000_d_register));

        presenter = new RegisterDriverPresenter(this);
        String text = getResources().getString(R.string.b000_hint_text) + "<a href='kc_project://agreements'>" + getResources().getString(R.string.b000_hint_text1) + "</a>";
        agreements.setText(Html.fromHtml(text));
        agreements.setMovementMethod(new LinkMovementMethod());

        // The timer runs 60000 ms with 1000 ms ticks. onTick gets the milliseconds left, and
        // integer division turns, for example, 59980 into "59秒". The button stays disabled until
        // onFinish re-enables it and restores its label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                long second = l / 1000;
                getVCodeButton.setText(String.format("%d秒", second));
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
        dismissProgressDialog();
        commit.setEnabled(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // gone.
        countDownTimer.cancel();
        presenter.onDestroy();
    }

    @OnClick({R.id.pwdEye, R.id.getVCodeButton, R.id.commit})
    public void onClick(View view) {
        // The phone number is read on every click, including pwdEye, where it is unused.
        String phone = phoneNumber.getText().toString();

        switch (view.getId()) {
            case R.id.getVCodeButton:
                CommonUtil.closeSoftKeyboard(this, phoneNumber);
                // An empty number is ignored without any message.
                if (!TextUtils.isEmpty(phone))
                    presenter.getVerificationCode(phone);
                break;
            case R.id.commit:
                CommonUtil.closeSoftKeyboard(this, passwordET);
                String pwd = passwordET.getText().toString();
                String ck = checkCode.getText().toString();
                // Any empty field returns silently. Only a password that fails
                // CommonUtil.isPwdValidate gets a toast, and the toast states the 6–20
                // letters-and-digits rule.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(ck))
                    return;
                if (!CommonUtil.isPwdValidate(pwd)) {
                    CommonUtil.showToast("密码只能包含数字和字母,且长度为6到20位");
                    return;
                }
                // Disabled to block repeat submits. dismissProgress is the only place that enables
                // it again.
                commit.setEnabled(false);
                presenter.register(phone, pwd, ck);
                break;
            case R.id.pwdEye:
                // The flag records the current mode: HideReturnsTransformationMethod shows plain
                // text, and PasswordTransformationMethod masks it. setSelection then keeps the
                // caret at the end of the text after the switch.
                if (isPasswordVisible) {
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPasswordVisible = !isPasswordVisible;
                passwordET.postInvalidate();
                passwordET.setSelection(passwordET.getText().length());
                break;
        }
    }

    @Override
    public void getVerificationCodeSuccess() {
        countDownTimer.start();
    }

    @Override
    public void registerSuccess(UserInfo info) {
        // The user info is stored before the next page starts. This activity is not finished here,
        // so back returns to it.
        pref.setUserInfo(info);
        startActivity(new Intent(RegisterDriverActivity.this, RegisterFirstPageActivity.class));
    }
}
