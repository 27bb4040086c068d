/*
 * Settings screen that shows whether a pay password is set, shows the installed version name, and
 * mirrors the server's auto-accept-order flag in a switch. The pay-password flag comes from the
 * launching intent. onCreate creates the presenter and asks it for the auto-accept status, and
 * getAutoReceivedStatusSuccess then sets the switch. Tapping the auto-accept row flips the switch
 * locally and sends the new state through that same presenter. Logout opens the login screen,
 * calls App.me.exitApp, and sends the logout request through a second presenter; its logoutSuccess
 * callback clears the stored user, card and work-status data.
 */
package com.evroro.kc.view.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evroro.kc.App;
import com.evroro.kc.R;
import com.evroro.kc.contract.mine.SettingContract;
import com.evroro.kc.presenter.mine.SettingPresenter;
import com.evroro.kc.util.CommonUtil;
import com.evroro.kc.view.BaseActivity;
import com.evroro.kc.view.LoginActivity;
import com.evroro.kc.view.WebViewActivity;

public class SettingActivity extends BaseActivity implements SettingContract.View {
    @BindView(R.id.actionTitle) TextView actionTitle;
    @BindView(R.id.payPasswordStatus) TextView payPasswordStatus;
    @BindView(R.id.switchButton) Switch switchButton;
    @BindView(R.id.tv_version) TextView tv_version;
    /**
     * Stays -1 when the intent has no such extra. Only 1 counts as set, so any other value gives
     * the "set password" label and opens the set screen instead of the modify screen.
     */
    int isSetPayPassword = -1;
    int type = 0; // 1:开启自动接单功能 0:关闭自动接单功能
    /**
     * Created in onCreate and released in onDestroy. It serves the status query and the toggle but
     * not logout.
     */
    SettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        actionTitle.setText(getResources().getString(R.string.b300_b350_setting));
        isSetPayPassword = getIntent().getIntExtra("isSetPayPassword",-1);
        if (isSetPayPassword==1) {
            payPasswordStatus.setText(getResources().getString(R.string.b350_m_pay_password));
        } else {
            payPasswordStatus.setText(getResources().getString(R.string.b350_pay_password));
        }

        // If the package lookup throws NameNotFoundException, the trace is printed and the version
        // label keeps whatever text the layout gave it.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            tv_version.setText(getString(R.string.app_name) + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        presenter = new SettingPresenter(this);
        // The switch keeps the layout's default state until the reply reaches
        // getAutoReceivedStatusSuccess.
        presenter.getAutoReceivedStatus(pref.getUserInfo().getUserId());
    }

    @Override
    public void showProgress(String message) {
        showProgressDialog(message);
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @OnClick({R.id.saveInviteCodeLayout, R.id.driverRuleLayout, R.id.logout, R.id.aboutLayout, R.id.shareLayout, R.id.payPasswordLayout, R.id.modifyPasswordLayout, R.id.s_o_cLayout, R.id.zdjdLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payPasswordLayout:
                // 是否设置支付密码
                if (isSetPayPassword==1) {
                    startActivity(new Intent(SettingActivity.this,ModifyPayPasswordActivity.class));
                } else {
                    startActivity(new Intent(SettingActivity.this,SetPayPasswordActivity.class));
                }
                break;
            case R.id.modifyPasswordLayout:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case R.id.saveInviteCodeLayout:
                startActivity(new Intent(this, SaveInviteCodeActivity.class));
                break;
            case R.id.driverRuleLayout:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("webViewKey", "driverRule");
                intent1.putExtra("urlKey", "https://driver-rules.example/rules/driver.jsp");
                startActivity(intent1);
                break;
            case R.id.logout:
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                App.me.exitApp();
                // A presenter of its own: exitApp closes this screen, whose onDestroy would cancel the request.
                new SettingPresenter(this).logout(pref.getUserInfo().getUserId());
                break;
            case R.id.aboutLayout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.s_o_cLayout:
                startActivity(new Intent(this,ChargesTableActivity.class));
                break;
            case R.id.zdjdLayout:
                // The click is bound to the row, so the switch is flipped here before it is read;
                // type then follows the new state, e.g. unchecked becomes checked and sends 1.
                switchButton.setChecked(!switchButton.isChecked());
                if (switchButton.isChecked()) {
                    type = 1;
                } else {
                    type = 0;
                }
                presenter.switchAutoReceived(pref.getUserInfo().getUserId(),type);
                break;
            case R.id.shareLayout:
                startActivity(new Intent(this, ShareActivity.class));
                break;
        }
    }

    @Override
    public void logoutSuccess() {
        // Clears stored user and card info and resets the work status to -1 before calling
        // App.me.imLogout.
        CommonUtil.showToast("退出成功");
        pref.removeUserInfo();
        pref.removeCardsInfo();
        pref.setworkStatus(-1);
        App.me.imLogout();
    }

    @Override
    public void getAutoReceivedStatusSuccess(int autoReceived) {
        // Only 0 turns the switch off; any other value, 2 for example, turns it on.
        if(autoReceived == 0){
            switchButton.setChecked(false);
        }else{
            switchButton.setChecked(true);
        }
    }

    @Override
    public void switchAutoReceivedSuccess() {
        CommonUtil.showToast("设置成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only the presenter made in onCreate; the one created for logout is not passed
        // here.
        presenter.onDestroy();
    }
}
