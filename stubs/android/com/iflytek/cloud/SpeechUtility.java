// Stand-in for iFlytek MSC's SpeechUtility: the SDK set-up call; it logs the "key=value,..." parameters (e.g. appid).
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        Log.i("SpeechUtility", "created for " + context.getPackageName() + " with " + params);
        return new SpeechUtility();
    }
}
