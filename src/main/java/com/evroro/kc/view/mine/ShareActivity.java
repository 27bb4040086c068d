/*
 * Shows no screen of its own: it only launches a share chooser with a plain-text invitation, then
 * goes away.
 */
package com.evroro.kc.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evroro.kc.R;

/**
 * Shares the invitation to download the app through Android's share sheet, then closes.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        send.putExtra(Intent.EXTRA_TEXT, "我在用" + appName + "接单，快来下载" + appName + "司机端，一起赚钱吧！");
        // createChooser asks for a target every time instead of reusing a default app.
        startActivity(Intent.createChooser(send, "分享到"));
        // Finishing at once removes this activity from the back stack, so returning from the share
        // target lands on the previous screen.
        finish();
    }
}
