/*
 * Changes the pay password: the user types the old and new passwords, each field having its own
 * show/hide toggle. Submit checks that both are non-empty and pass CommonUtil.isPayPwdValidate. It
 * then disables itself and passes both to the presenter with the user id. dismissProgress
 * re-enables submit, and success shows a toast and closes the screen.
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
import com.evroro.kc.contract.mine.ModifyPayPasswordContract;
import com.evroro.kc.presenter.mine.ModifyPayPasswordPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.BaseActivity;

public class ModifyPayPasswordActivity extends BaseActivity implements ModifyPayPasswordContract.View {
    @BindView(R.id.actionTitle)
    TextView actionTitle;

    @BindView(R.id.oldPassword)
    EditText oldPassword;

    @BindView(R.id.newPassword)
    EditText newPassword;

    @BindView(R.id.submit)
    TextView submit;

    ModifyPayPasswordPresenter presenter;

    /**
     * One flag per field, false while masked; each tap flips the flag and switches the
     * transformation.
     */
    boolean isPasswordVisibleO, isPasswordVisibleN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_password);
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.modify_pay_password));
        presenter = new ModifyPayPasswordPresenter(this);
    }

    @Override
    public void showProgress(String loadMsg) {
        showProgressDialog(loadMsg);
    }

    @Override
    public void dismissProgress() {
        // Re-enables submit whenever a request ends, so a failed change can be retried.
        submit.setEnabled(true);
        dismissProgressDialog();
    }

    @Override
    public void modifyPayPasswordSuccess() {
        CommonUtil.showToast("修改支付密码成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @OnClick({R.id.pwdEyeO, R.id.pwdEyeN, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwdEyeO:
                // When visible, the field returns to masked dots; otherwise
                // HideReturnsTransformationMethod shows the plain text.
                if (isPasswordVisibleO) {
                    oldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    oldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPasswordVisibleO = !isPasswordVisibleO;
                // Redraws the field with its new transformation.
                oldPassword.postInvalidate();
                oldPassword.setSelection(oldPassword.getText().length());//移动光标到结尾
                break;
            case R.id.pwdEyeN:
                if (isPasswordVisibleN) {
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isPasswordVisibleN = !isPasswordVisibleN;
                newPassword.postInvalidate();
                newPassword.setSelection(newPassword.getText().length());//移动光标到结尾
                break;
            case R.id.submit:
                String oldPwd = oldPassword.getText().toString().trim();
                String newPwd = newPassword.getText().toString().trim();
                // An empty field makes submit return with no message.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) return;
                // The old password is validated first, so with both invalid only the first toast
                // shows.
                if (!CommonUtil.isPayPwdValidate(oldPwd)) {
                    CommonUtil.showToast("请输入正确的6位纯数字支付密码");
                    return;
                }
                if (!CommonUtil.isPayPwdValidate(newPwd)) {
                    CommonUtil.showToast("新的支付密码必须由6位纯数字组成");
                    return;
                }
                // Disabled to block double submits until dismissProgress turns it back on.
                submit.setEnabled(false);
                // Trimmed values are sent, so leading or trailing spaces in either field are not
                // part of the password.
                presenter.modifyPayPassword(pref.getUserInfo().getUserId(), oldPwd, newPwd);
                break;
        }
    }
}
