/*
 * Shows the terms and privacy page in a WebView. It picks the Chinese page when the UI language
 * code equals "Chinese" in any letter case, and the English page otherwise. Each branch loads the
 * chosen address and then hands the same address to the analytics helper's loadUrl2.
 */
package com.calvolio.andr.popon.activity.accsplash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.popon.R;

/**
 * 隐私协议
 */
public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_privacy);
        WebView webView = findViewById(R.id.webview);
        if ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) {
            webView.loadUrl("https://resource.app.example/s_zh/terms-and-privacy/");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "https://resource.app.example/s_zh/terms-and-privacy/");
        } else {
            webView.loadUrl("https://resource.app.example/s_en/privacy-policy/");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "https://resource.app.example/s_en/privacy-policy/");
        }
    }
}
