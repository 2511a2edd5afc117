/*
 * Loads the page from the "url" extra in a WebView. Links stay inside it, and back first walks the
 * page history before closing the screen.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.widget.ProgressWebView;

/**
 * 帮助: shows the help or about page named by the "url" extra; the page's own title becomes the
 * screen title.
 */
public class HelpActivity extends BaseActivity {

    private ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        String tag = getIntent().getStringExtra("tag");
        setGoogleTag(TextUtils.isEmpty(tag) ? "/in/androidD/help/help" : tag);
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        webView = (ProgressWebView) findViewById(R.id.web_view);
        // The WebView writes the page's title into this toolbar view.
        webView.setTitle((TextView) findViewById(R.id.title));
        // Links of the help pages open here, so back walks through them.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript is enabled for the loaded pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; only with no history left does the screen close
        // with its exit transition.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            ActivityTransitionUtil.finishActivityTransition(this);
        }
    }
}
