/*
 * Login screen: the phone number and password go to the presenter. On success it returns a
 * UserInfo, which is saved to preferences before the presenter connects to the IM service with
 * that token and user id. A successful connection opens MainActivity and finishes this screen.
 * When the presenter issues a new token, resetTokenSuccess stores it in the saved user info and
 * connects again. The screen also toggles password visibility and opens the forgot-password and
 * driver registration screens.
 */
package com.evroro.kc.view;

import android.content.Intent;
import android.os.Bundle;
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

import com.evroro.kc.R;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.LoginContract;
import com.evroro.kc.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity implements LoginContract.View {
    
    @BindView(R.id.phoneNumber)
    EditText  phoneNumberET;
    @BindView(R.id.password)
    EditText  passwordET;
    @BindView(R.id.pwdEye)
    ImageView pwdEye;
    @BindView(R.id.loginButton)
    TextView  loginButton;
    @BindView(R.id.registerButton)
    TextView  registerButton;
    
    LoginPresenter presenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        ButterKnife.bind(this);
        // pref is read here, so it must already be set when super.onCreate returns; the presenter
        // starts from the previously saved user info.
        presenter = new LoginPresenter(this, pref.getUserInfo());
    }
    
    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }
    
    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }
    
    @OnClick({R.id.pwdEye, R.id.loginButton, R.id.forgetPass, R.id.registerButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwdEye:
                if (isPasswordVisible)
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                else
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // The flag starts false, so the first tap reveals the password and the next tap
                // masks it.
                isPasswordVisible = !isPasswordVisible;
                passwordET.postInvalidate();
                passwordET.setSelection(passwordET.getText().length());
                break;
            case R.id.loginButton:
                String phoneNumberStr = phoneNumberET.getText().toString();
                String password = passwordET.getText().toString();
                
                // Empty fields stop the login silently.
                if (TextUtils.isEmpty(phoneNumberStr) || TextUtils.isEmpty(password))
                    return;
                presenter.login(phoneNumberStr, password);
                break;
            case R.id.forgetPass:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.registerButton:
                startActivity(new Intent(LoginActivity.this, RegisterDriverActivity.class));
                break;
            
            default:
        }
    }
    
    boolean isPasswordVisible;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
    
    
    @Override
    public void loadLoginDataSuccess(UserInfo data) {
        // Saved before connecting so resetTokenSuccess can later read and patch the stored info.
        pref.setUserInfo(data);
        presenter.connectIm(data.getToken(), data.getUserId());
    }
    
    
    @Override
    public void connectSuccess(String userId) {
        // MainActivity opens only after the IM connection succeeds, not right after login.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        
    }
    
    
    @Override
    public void isEnabled(boolean status) {
        // Lets the presenter enable or disable the login button.
        loginButton.setEnabled(status);
    }
    
    @Override
    public void resetTokenSuccess(String token) {
        // Reads the stored info, swaps in the new token and writes it back, then reconnects with
        // the user id from the saved copy.
        UserInfo info = pref.getUserInfo();
        info.setToken(token);
        pref.setUserInfo(info);
        presenter.connectIm(token,pref.getUserInfo().getUserId());
    }
}
