/*
 * Shows a web page in a custom web view, choosing the address and toolbar title from the
 * "wd_extra_h5_type" and "wd_extra_url" intent extras. onCreate sets the title, initWebView then
 * builds the view and its clients, and only after that does loadPageUrl pick and load the address,
 * because it calls loadUrl on that view. The web-view client intercepts every navigation: it sends
 * app-specific links to hooks that subclasses can fill in and loads http links in the same view.
 * The chrome client drives the progress bar, the title and full-screen video. Back presses walk
 * the page history first, and onDestroy tears the view down.
 */
package com.calvolio.andr.popon.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.ServerActionParams;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.utils.WDX5WebView;

/**
 * Activity that shows a web page in a WDX5WebView.
 */
@Route(path = "/po/userwebview")
public class PoWebViewActivity extends WDBaseActivity {
    /**
     * Black container that covers the screen while a page plays full-screen video.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Claiming every touch keeps the page underneath from reacting while video is shown.
            return true;
        }

    }

    private WDX5WebView webView;
    /**
     * Set by loadPageUrl. It stays null for the link type, which loads directly, and for unknown
     * types, so the shared load step at the end is skipped for them.
     */
    private String loadedUrl;
    /**
     * customView, fullscreenHolder and customViewCallback are set together in showCustomView and
     * cleared together in hideCustomView; a non-null customView means video is full screen.
     */
    private View customView;
    private FullscreenHolder fullscreenHolder;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private Toolbar toolbar;

    private RelativeLayout webContainer;
    private ProgressBar progressBar;
    public String h5Type;
    public String url;
    /**
     * Shared fill-parent params, used both for the video view inside the holder and for the holder
     * on the decor view.
     */
    protected static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_activity_my_web_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_loading);
        webContainer = (RelativeLayout) findViewById(R.id.fl_webView);

        // Either extra may be null; TextUtils.equals accepts null, so a missing or unknown type
        // falls through every branch and keeps the empty title.
        h5Type = getIntent().getStringExtra("wd_extra_h5_type");
        url = getIntent().getStringExtra("wd_extra_url");

        String title = "";
        // Uses the same test as loadPageUrl. A Chinese UI gets the privacy title, otherwise url
        // "type_items" gets the privacy title and any other url, null included, gets the
        // service-terms title.
        if (TextUtils.equals("type_privite", h5Type)) {
            title = "Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode()) ? getString(R.string.wd_user_privacy_policy)
                    : "type_items".equals(url) ? getString(R.string.wd_user_privacy_policy)
                    : getString(R.string.wd_serve_items);
        } else if (TextUtils.equals("type_gcp", h5Type)) {
            title = getString(R.string.gcp);
        } else if (TextUtils.equals("type_service_faq", h5Type)) {
            // the FAQ page keeps an empty title
        } else if (TextUtils.equals("type_link", h5Type)) {
            // For links, the raw url extra is the title until the page reports its own.
            if (!TextUtils.isEmpty(url))
                title = url;
        } else if (TextUtils.equals("type_popcoin", h5Type)) {
            title = getString(R.string.wd_common_problem);
        } else if (TextUtils.equals("type_about_poptutor", h5Type)) {
            title = getString(R.string.wd_about);
        } else if (TextUtils.equals("type_sever_level", h5Type)) {
            title = getString(R.string.wd_sever_level);
        } else if (TextUtils.equals("type_sever_level_init", h5Type)) {
            title = getString(R.string.wd_recruitment);
        }

        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // Order matters: loadPageUrl calls loadUrl on webView, which only exists once initWebView
        // has created it.
        initWebView();
        loadPageUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseWebView();
    }

    /**
     * Blanks the page, clears history, detaches the view, then destroys it. The null check makes a
     * second call do nothing, and any exception is printed and swallowed so teardown cannot crash
     * onDestroy.
     */
    private void releaseWebView() {
        try {
            if (webContainer != null && webView != null) {
                // Loading empty content first stops whatever the page is still doing before
                // destroy.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                webContainer.removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, so it also steps back through web
        // history.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // The tracking call runs on both paths, after the menu item has been handled.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Only when the page has no history left does the activity itself close.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Load url of target page.
     */
    protected void loadPageUrl() {
        // Each branch sets loadedUrl for one type; the link type instead loads straight away, and
        // an unknown type sets nothing.
        if (TextUtils.equals("type_common", h5Type)) {
            if (!TextUtils.isEmpty(url)) {
                loadedUrl = url;
            }
        } else if (TextUtils.equals("type_privite", h5Type)) {
            if ("Chinese".equalsIgnoreCase(WDCommonUtil.getUILanCode())) {
                loadedUrl = "https://www.vendor.example/s_zh/terms-and-privacy/";
            } else if ("type_items".equals(url)) {
                loadedUrl = "https://www.vendor.example/s_en/privacy-policy/";
            } else {
                loadedUrl = "https://www.vendor.example/s_en/terms-of-services/";
            }

        } else if (TextUtils.equals("type_gcp", h5Type)) {
            // The url extra only has to be non-empty here; its value is not part of the address.
            // The address carries the access token, UI language, user id, identity and type.
            if (!TextUtils.isEmpty(url)) {
                loadedUrl = WDApplication.getInstance().getConfigsInfo().user_gcp_url + "?token="
                        + WDApplication.getInstance().getUserInfo().accessToken + "&lang=" + WDCommonUtil.getUILanCode()
                        + "&id=" + WDApplication.getInstance().getUserInfo().userId + "&identity=teacher&type=S";
            }
        } else if (TextUtils.equals("type_service_faq", h5Type)) {
            loadedUrl = WDApplication.getInstance().getConfigsInfo().popon_helper_url + "?lang=" + WDCommonUtil.getUILanCode();
        } else if (TextUtils.equals("type_link", h5Type)) {
            // Known names map to fixed profile pages and any other value is loaded as given.
            // loadedUrl stays unset, so the compatibility rewrite below does not apply.
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.equals(url, "twitter")) {
                    webView.loadUrl("https://twitter.com/exampleapp");
                } else if (TextUtils.equals(url, "facebook")) {
                    webView.loadUrl("https://www.facebook.com/exampleapp/");
                } else if (TextUtils.equals(url, "weibo")) {
                    webView.loadUrl("http://weibo.com/exampleapp");
                } else
                    webView.loadUrl(url);
            }
        } else if (TextUtils.equals("type_popcoin", h5Type)) {
            // Adds the language as the first or a further query parameter, depending on whether
            // the configured address already holds a "?". For example, "a?x=1" becomes
            // "a?x=1&lang=" followed by the code, and "a" becomes "a?lang=" followed by the code.
            StringBuilder sb = new StringBuilder();
            String s_popcoin_instructions_url = WDApplication.getInstance().getConfigsInfo().s_popcoin_instructions_url;
            sb.append(s_popcoin_instructions_url);
            if (!TextUtils.isEmpty(s_popcoin_instructions_url) && s_popcoin_instructions_url.contains("?")) {
                sb.append("&lang=");
            } else {
                sb.append("?lang=");
            }
            sb.append(WDCommonUtil.getUILanCode());
            loadedUrl = sb.toString();
        } else if (TextUtils.equals("type_about_poptutor", h5Type)) {
            StringBuilder sb = new StringBuilder();
            String s_popon_profile_url = WDApplication.getInstance().getConfigsInfo().s_popon_profile_url;
            sb.append(s_popon_profile_url);
            if (!TextUtils.isEmpty(s_popon_profile_url) && s_popon_profile_url.contains("?")) {
                sb.append("&lang=");
            } else {
                sb.append("?lang=");
            }
            sb.append(WDCommonUtil.getUILanCode());
            loadedUrl = sb.toString();
        } else if (TextUtils.equals("type_sever_level", h5Type)) {
            // Both service-level types send the token, UI language, user id, native language and
            // type S; they differ only in the configured base address.
            loadedUrl = WDApplication.getInstance().getConfigsInfo().s_popon_tutor_note_url + "?token="
                    + WDApplication.getInstance().getUserInfo().accessToken + "&lang=" + WDCommonUtil.getUILanCode()
                    + "&userId=" + WDApplication.getInstance().getUserInfo().userId
                    + "&nlang=" + WDApplication.getInstance().getUserInfo().getNativeLng() + "&type=S";
        } else if (TextUtils.equals("type_sever_level_init", h5Type)) {
            loadedUrl = WDApplication.getInstance().getConfigsInfo().tutor_service_level_url + "?token="
                    + WDApplication.getInstance().getUserInfo().accessToken + "&lang=" + WDCommonUtil.getUILanCode()
                    + "&userId=" + WDApplication.getInstance().getUserInfo().userId
                    + "&nlang=" + WDApplication.getInstance().getUserInfo().getNativeLng() + "&type=S";
        } else if (TextUtils.equals("type_book_stu", h5Type)) {
            loadedUrl = "https://api1.vendor.example/statics/ToC/bookHelpStu/index.html?lang=" + WDCommonUtil.getUILanCode();
        } else if (TextUtils.equals("type_book_tutor", h5Type)) {
            loadedUrl = "https://api1.vendor.example/statics/ToC/bookHelpTea/index.html?lang=" + WDCommonUtil.getUILanCode();
        }

        if (!TextUtils.isEmpty(loadedUrl)) {
            // When the address carries the compatibility flag, a value of 0 is rewritten to 2; any
            // other value is left as it is.
            if (loadedUrl.toLowerCase().contains("is_all_app_compatible")) {
                loadedUrl = loadedUrl.replace("is_all_app_compatible=0", "is_all_app_compatible=2");
            }
            webView.loadUrl(loadedUrl);
        }


        // Cookie sync runs for every type, even when this method loaded nothing.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    private void initWebView() {
        try {
            // Hardware acceleration is requested for platform level 11 and up. Any parse failure
            // is ignored and leaves the window flags unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        // Created in code and stretched over the container, so releaseWebView can later remove it
        // from that same container.
        webView = new WDX5WebView(this, null);
        webContainer.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        setupProgressBar();

        //init Webview and setting
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets pages start media without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WDL.d("hdl", "url=" + url);

                /*handle url actions*/
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                // Only the service-level type acts on the apply link. Its JSON payload is parsed
                // into ServerActionParams and passed to onServerAction, and a parse failure is
                // logged instead of thrown.
                if (TextUtils.equals("type_sever_level", h5Type)) {
                    if (url.contains("popon://poApplyServiceAction?params=")) {
                        try {
                            String[] split = url.split("=");
                            if (split.length > 1) {
                                ServerActionParams serviceParams = new Gson().fromJson(split[1], ServerActionParams.class);
                                onServerAction(serviceParams);
                            }
                        } catch (Exception e) {
                            WDL.e(WD_TAG, h5Type + ":", e);
                        }
                    } else if (url.contains("popon://poUpgradeAction")) {
                        // no action
                    } else if (url.contains("popon://poMoreServiceLevelAction")) {
                        // no action
                    }
                } else if (TextUtils.equals("type_gcp", h5Type)) {
                    // Every address on the GCP page goes to handleUrlAction, which does nothing
                    // here unless a subclass overrides it.
                    handleUrlAction(url);
                } else if (TextUtils.equals("type_sever_level_init", h5Type)) {
                    // The dismiss link closes the screen; the http check below still runs
                    // afterwards.
                    if (url.contains("ptCertificateDismissAction")) {
                        finish();
                    }
                }

                // Http and https addresses load in this same view, while other schemes go nowhere.
                // Returning true in every case means the view never navigates on its own.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The bar shows at each page start, and onProgressChanged hides it again once
                // progress reaches 100.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                String title = webView.getTitle();
                // The privacy type keeps the title set in onCreate; every other type takes a
                // non-empty page title. onReceivedTitle applies the same rule.
                if (!TextUtils.isEmpty(title) && null != toolbar && !TextUtils.equals("type_privite", h5Type)) {
                    toolbar.setTitle(title);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String s1, String s2) {
                // Not-found errors show "404", while lookup, connect and timeout errors show the
                // error description. Any other code shows nothing.
                switch (errorCode) {
                    case android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND:
                        showToastByStr("404");
                        break;
                    case android.webkit.WebViewClient.ERROR_HOST_LOOKUP:
                    case android.webkit.WebViewClient.ERROR_CONNECT:
                    case android.webkit.WebViewClient.ERROR_TIMEOUT:
                        showToastByStr(s1);
                        break;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Values below 100 move the bar, and 100 hides it; only the next page start makes
                // it visible again.
                if (progress < 100) {
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                {
                    if (!TextUtils.isEmpty(s) && null != toolbar && !TextUtils.equals("type_privite", h5Type)) {
                        toolbar.setTitle(s);
                    }
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-screen frame is the placeholder shown while video loads.
                FrameLayout frameLayout = new FrameLayout(PoWebViewActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        // The listener's body is empty, so download links start nothing.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }

    private void setupProgressBar() {
        // A maximum of 100 matches the 0–100 progress that the chrome client reports.
        progressBar.setMax(100);
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // If one video view is already shown, the new one is rejected at once through its own
        // callback and the first stays up.
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }

        // The holder is added to the decor view, so it sits above all activity content, toolbar
        // included.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        fullscreenHolder = new FullscreenHolder(PoWebViewActivity.this);
        fullscreenHolder.addView(view, fullscreenParams);
        decorView.addView(fullscreenHolder, fullscreenParams);
        customView = view;
        // Passing false sets FLAG_FULLSCREEN, which hides the status bar while video plays.
        setFullscreenFlag(false);
        this.customViewCallback = customViewCallback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        // Passing true clears FLAG_FULLSCREEN again before the holder is removed.
        setFullscreenFlag(true);
        ((FrameLayout) getWindow().getDecorView()).removeView(fullscreenHolder);
        fullscreenHolder = null;
        customView = null;
        // Tells the web view that its video has left full screen.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setFullscreenFlag(boolean enable) {
        // The mask limits the change to FLAG_FULLSCREEN. true gives 0 and clears the flag, false
        // sets it, so "enable" means a normal window with the status bar.
        int flag = enable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Handle url action, logic must be implemented here or subClass.
     *
     * @param url : url for handling
     */
    protected void handleUrlAction(String url) {
    }

    /**
     * Handle server action, logic must be implemented here or subClass.
     */
    protected void onServerAction(ServerActionParams serviceParams) {
    }

    /**
     * Open activity by type.
     *
     * @param context : activity context
     * @param type    : type for get url to load
     * @param url     : url type for handling
     */
    public static void launch(Context context, String type, String url) {
        // Either extra may be null. A null or unknown type yields an empty title and no address
        // from loadPageUrl.
        Intent intent = new Intent(context, PoWebViewActivity.class);
        intent.putExtra("wd_extra_h5_type", type);
        intent.putExtra("wd_extra_url", url);
        context.startActivity(intent);
    }

    /**
     * Open activity with h5Type only.
     *
     * @param context : activity context
     * @param type    : type for h5 intent.
     */
    public static void launchWithType(Context context, String type) {
        // The url extra is left out and reads as null. The common, link and GCP types then load
        // nothing, and the privacy type shows the service-terms page unless the UI is Chinese.
        Intent intent = new Intent(context, PoWebViewActivity.class);
        intent.putExtra("wd_extra_h5_type", type);
        context.startActivity(intent);
    }
}
