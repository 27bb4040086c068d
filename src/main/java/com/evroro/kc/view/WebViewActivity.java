/*
 * Opens one page, given through the launching intent, in an embedded WebView.
 */
package com.evroro.kc.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evroro.kc.R;

/**
 * Shows a web page: the "urlKey" extra is the address, the "webViewKey" extra names the page for
 * the title.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView actionTitle = (TextView) findViewById(R.id.actionTitle);
        WebView webView = (WebView) findViewById(R.id.webView);

        // Only the driverRule key changes the title; any other key, or none, keeps the layout's
        // own title.
        if ("driverRule".equals(getIntent().getStringExtra("webViewKey"))) {
            actionTitle.setText("司机规则");
        }
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Loading starts last, after the WebViewClient is set, so the first page also opens inside
        // the screen.
        webView.loadUrl(getIntent().getStringExtra("urlKey"));
    }
}
