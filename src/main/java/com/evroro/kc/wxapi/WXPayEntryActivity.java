/*
 * Receives WeChat's payment callback intent, lets the WeChat API object parse it, and passes the
 * response on as a WeChatPayEvent on RxBus before closing. A first launch and a re-delivered
 * intent both go through handleIntent, which calls back onReq or onResp here; an intent it cannot
 * handle closes the screen at once.
 */
package com.evroro.kc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evroro.kc.event.WeChatPayEvent;
import com.evroro.kc.util.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns the result of a payment to this screen; it posts it as WeChatPayEvent and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id that PayTheDepositActivity registers.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent returns false for an intent it does not understand; the screen then
        // finishes, since no callback would close it.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the launch intent so later getIntent calls see this callback rather than the
        // first one.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // WeChat sends no requests to the payment callback.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The response's errCode goes on the bus unchanged, and the screen finishes whatever the
        // code is.
        RxBus.get().send(new WeChatPayEvent(baseResp.errCode));
        finish();
    }
}
