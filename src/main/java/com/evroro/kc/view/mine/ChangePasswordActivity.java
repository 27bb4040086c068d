/*
 * Password change screen: the user enters the old and new passwords, can switch each field between
 * masked and plain text, and submits. On submit, both fields must be non-empty and the new one
 * must pass CommonUtil.isPwdValidate. The button is then disabled and both passwords go with the
 * user id to the presenter. dismissProgress re-enables the button, and modifyPasswordSuccess shows
 * a toast and closes the screen.
 */
package com.evroro.kc.view.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.R;
import com.evroro.kc.contract.mine.ChangePasswordContract;
import com.evroro.kc.presenter.mine.ChangePasswordPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.BaseActivity;

public class ChangePasswordActivity extends BaseActivity implements ChangePasswordContract.View {


    ChangePasswordPresenter presenter;
    @BindView(R.id.actionTitle)
    TextView actionTitle;
    @BindView(R.id.oldPassword)
    EditText oldPassword;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Visibility flags for the old (O) and new (N) fields; both start false, so the first tap on
     * an eye icon switches that field to plain text.
     */
    boolean isPasswordVisibleO;
    boolean isPasswordVisibleN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b005_b350_m_password));
        presenter = new ChangePasswordPresenter(this);
    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
        submit.setEnabled(true);

    }

    @OnClick({R.id.submit, R.id.pwdEyeO, R.id.pwdEyeN})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwdEyeO:
                //隐藏或显示密码
                if (isPasswordVisibleO) {
                    // A true flag means the text is currently shown, so this tap masks it again;
                    // the other branch uses HideReturnsTransformationMethod to show the characters
                    // plainly.
                    oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPasswordVisibleO = !isPasswordVisibleO;
                //重置光标
                oldPassword.postInvalidate();
                // Places the cursor after the last character so typing continues at the end once
                // the display mode changes.
                oldPassword.setSelection(oldPassword.getText().length());
                break;
            case R.id.pwdEyeN:
                if (isPasswordVisibleN) {
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPasswordVisibleN = !isPasswordVisibleN;
                //重置光标
                newPassword.postInvalidate();
                newPassword.setSelection(newPassword.getText().length());
                break;
            case R.id.submit:
                String oldPwd = oldPassword.getText().toString().trim();
                String newPwd = newPassword.getText().toString().trim();
                // Blank input after trimming returns with no message; only the format check below
                // shows a toast.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                    return;
                } else if (!CommonUtil.isPwdValidate(newPwd)) {
                    CommonUtil.showToast("密码只能包含数字和字母,且长度为6到20位");
                    return;
                }

                // Stays disabled until dismissProgress, so a second tap cannot send a duplicate
                // request.
                submit.setEnabled(false);
                presenter.modifyPassword(oldPwd, newPwd, pref.getUserInfo().getUserId());
                break;
        }

    }

    @Override
    public void modifyPasswordSuccess() {
        CommonUtil.showToast("修改密码成功");
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
