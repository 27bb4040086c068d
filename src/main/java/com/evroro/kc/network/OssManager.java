/*
 * Lazily builds one shared OSS client for picture uploads. getOss is synchronized, so concurrent
 * first calls still build a single client. It passes the application context rather than the
 * caller's, so an Activity handed in is not kept alive by the static field. Later calls return
 * that first client whatever context they pass. The credential provider signs every request with
 * the fixed key pair.
 */
package com.evroro.kc.network;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.evroro.kc.R;

/**
 * Holds the OSS client that uploads the pictures, built once with the endpoint from
 * R.string.oss_endpoint. The endpoint's path is kept as a prefix, so an IP endpoint such as
 * http://host:port/oss puts objects to http://host:port/oss/&lt;bucket&gt;/&lt;key&gt;.
 */
public class OssManager {

    public static String pictureBucket = "wzkc-picture";

    // Placeholder keys: the storage server the endpoint names does not check signatures.
    private static final String ACCESS_KEY_ID = "kc-driver-app";
    private static final String ACCESS_KEY_SECRET = "kc-driver-app-secret";

    /**
     * Set once by getOss and never cleared, so the endpoint and keys are read only at first use.
     */
    private static OSS oss;

    public static synchronized OSS getOss(Context context) {
        if (oss == null) {
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
            ClientConfiguration conf = new ClientConfiguration();
            // This flag is what keeps the endpoint's path; without it the SDK would build bucket
            // URLs from the host alone.
            conf.setCustomPathPrefixEnable(true);
            Context app = context.getApplicationContext();
            oss = new OSSClient(app, app.getString(R.string.oss_endpoint), credentialProvider, conf);
        }
        return oss;
    }
}
