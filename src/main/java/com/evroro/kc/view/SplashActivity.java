/*
 * Chooses the first screen. It starts LocationAndNetworkService, at once if either location
 * permission is held and otherwise after the user grants the request. It then routes via initData.
 * Without a stored user id it waits one second and opens LoginActivity. In a non-main process or
 * with isReal 0 or 3 it opens LoginActivity immediately; otherwise SplashPresenter connects IM,
 * and the view callbacks open MainActivity on success or save a refreshed token and reconnect.
 */
package com.evroro.kc.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evroro.kc.App;
import com.evroro.kc.LocationAndNetworkService;
import com.evroro.kc.R;
import com.evroro.kc.bean.UserInfo;
import com.evroro.kc.contract.SplashContract;
import com.evroro.kc.network.ThreadCompose;
import com.evroro.kc.presenter.SplashPresenter;
import com.evroro.kc.util.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity
        implements SplashContract.View {
    /**
     * Holds the one-second timer subscription so onDestroy can cancel it if the screen closes
     * first.
     */
    CompositeDisposable dises;
    SplashPresenter presenter;

    private void initData() {
        this.dises = new CompositeDisposable();
        this.presenter = new SplashPresenter(this);
        UserInfo userInfo = this.pref.getUserInfo();
        if ((userInfo == null) || (TextUtils.isEmpty(userInfo.getUserId()))) {
            // The timer emits once after one second; finish removes the splash from the back
            // stack.
            Disposable disposable = Observable.timer(1L, TimeUnit.SECONDS).compose(new ThreadCompose<Long>()).subscribe(new Consumer<Long>() {
                public void accept(Long ignored)
                        throws Exception {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            });
            this.dises.add(disposable);
            return;
        }
        // Only the main process with a usable verification state connects to IM
        if ((!getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) || (userInfo.getIsReal() == 0) || (userInfo.getIsReal() == 3)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The result comes back through connectSuccess, or through resetTokenSuccess when a new
        // token is issued.
        this.presenter.connectIm(userInfo.getToken(), userInfo.getUserId());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The request runs only when neither fine nor coarse location is granted; holding either
        // one starts the service directly.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            new RxPermissions(this).request(permission).subscribe(new Consumer<Boolean>() {
                public void accept(Boolean granted) {
                    if (!granted) {
                        // On refusal the service is not started, but navigation still proceeds
                        // through initData.
                        CommonUtil.showToast("您没有授权该权限，可能会影响您的使用！");
                        return;
                    }
                    startService(new Intent(SplashActivity.this, LocationAndNetworkService.class));
                }
            });
        } else {
            startService(new Intent(this, LocationAndNetworkService.class));
        }
        // Runs right away without waiting for the permission answer.
        initData();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // Releases the presenter so its work ends with the activity.
            this.presenter.onDestroy();
        }
        if ((this.dises != null) && (!this.dises.isDisposed())) {
            this.dises.dispose();
        }
    }

    public void connectSuccess(String message) {
        Logger.e(message);
        // finish keeps the user from navigating back to the splash.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The splash shows no progress UI, so this and showProgress do nothing.
     */
    public void dismissProgress() {
    }

    public void resetTokenSuccess(String token) {
        UserInfo userInfo = this.pref.getUserInfo();
        // The new token is saved before reconnecting, so the stored user info matches the token
        // passed to connectIm.
        userInfo.setToken(token);
        this.pref.setUserInfo(userInfo);
        this.presenter.connectIm(token, this.pref.getUserInfo().getUserId());
    }

    public void showProgress(String message) {
    }
}
