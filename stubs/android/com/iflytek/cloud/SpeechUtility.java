// Stand-in for iFlytek MSC's SpeechUtility: the SDK set-up call; it keeps and logs the "key=value,..." parameters (e.g. appid).
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechUtility {
    private final Map<String, String> params = new HashMap<>();

    private SpeechUtility(String params) {
        if (params != null) {
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    this.params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }

    public static SpeechUtility createUtility(Context context, String params) {
        SpeechUtility utility = new SpeechUtility(params);
        Log.i("SpeechUtility", "created for " + context.getPackageName() + " with " + utility.params);
        return utility;
    }
}
