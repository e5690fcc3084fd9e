/*
 * Opens the page whose address arrives in the adv_url extra in a WebView, after adding channel and
 * app version parameters. The title bar starts blank and takes the page's title once loading
 * finishes. Links inside the page keep loading in the same WebView, and the back button closes the
 * screen.
 */
package com.tellevel.live.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.util.Utils;

/**
 * 获取广告提供的页面，显示至webview
 */

public class AdvOpenActivity extends BaseActivity {
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.title_name)
    TextView title;
    @Bind(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_adv_open);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Stays blank until onPageFinished supplies the page title.
        title.setText("");
        String url = getIntent().getStringExtra("adv_url");
        // Tracking parameters are added only to a non-empty URL. For example, page becomes
        // page?channel=<channel>&mversion=<version>, and page?a=1 becomes page?a=1&channel=...
        if (url != null && !url.equals("")){
            url = url + (url.contains("?") ? "&" : "?") + "channel=" + MyApplication.getMyChannel()+"&mversion="+ Utils.getAppVersion(this);
        }

        WebSettings webSettings = webView.getSettings();
        // Turns on multiple windows, JavaScript, script-opened windows, zoom controls and DOM
        // storage for the page, and raises the minimum font size 8 above the WebView default.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new MyWebViewClient());

        // A missing or empty extra leaves the WebView unloaded, showing an empty page.
        if (url != null && !url.equals("")){
            webView.loadUrl(url);
        }

    }

    /**
     * Only the back id is bound here, so any tap that reaches this method closes the page.
     */
    @OnClick(R.id.back)
    public void onClick(View v) {
        finish();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView itself load links and redirects inside the page.
            return false;
        }

        /**
         * Newer Android versions call this overload with a WebResourceRequest, and forwarding its
         * URL makes both paths behave alike.
         */
        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A missing title, or one containing about:blank, clears the title bar instead of
            // showing it.
            if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().contains("about:blank")) {
                title.setText(view.getTitle());
            } else {
                title.setText("");
            }
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }
}
