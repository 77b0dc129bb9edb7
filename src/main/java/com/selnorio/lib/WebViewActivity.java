/*
 * Builds a WebView in code as the whole content view and loads one asset page into it.
 */
package com.selnorio.lib;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 隐私政策 / 用户协议页面，由 PAGE_TYPE 选择
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);

        String pageType = getIntent().getStringExtra("PAGE_TYPE");
        // Only the exact string USER_SERVICE_URL selects the service page; any other value, or a
        // missing extra, gives the privacy page.
        webView.loadUrl("USER_SERVICE_URL".equals(pageType) ? Constants.USER_SERVICE_URL : Constants.USER_PRIVACY_URL);
    }
}
