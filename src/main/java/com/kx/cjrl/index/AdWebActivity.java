/*
 * Shows a web page passed in by intent and decides where to go when it closes. The intent supplies
 * the url to load, a from marker, a fallback title and an ad data bean. Links clicked in the page
 * load in the same WebView, and the title bar shows the page's own title when it has one. Closing
 * returns to the caller when from is "main"; otherwise it opens MainActivity and passes the ad
 * bean on.
 */
package com.kx.cjrl.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kx.cjrl.R;
import com.kx.cjrl.common.base.CommunalActivity;
import com.kx.cjrl.index.jsonBean.CjrlAdBean;

public class AdWebActivity extends CommunalActivity {
    @BindView(R.id.ad_webviwe) WebView adWebviwe;
    @BindView(R.id.back_adweb) RelativeLayout backAdweb;
    @BindView(R.id.text_webtitle) TextView textWebtitle;
    private String url,mTitle;
    private CjrlAdBean.DataBean dataBeanl;
    private String from;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindingView(R.layout.activity_ad);
        url = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
        mTitle = getIntent().getStringExtra("title");
        // Kept only to pass to MainActivity in closeThis, which reads it as its "data" extra.
        dataBeanl = (CjrlAdBean.DataBean) getIntent().getSerializableExtra("data");

        adWebviwe.setWebViewClient(new MyWebViewClient());
        adWebviwe.setWebChromeClient(new MyWebChromeClient());
        adWebviwe.getSettings().setJavaScriptEnabled(true);
        adWebviwe.getSettings().setBuiltInZoomControls(true);
        adWebviwe.getSettings().setDisplayZoomControls(true);
        adWebviwe.getSettings().setLoadsImagesAutomatically(true);
        adWebviwe.loadUrl(url);

    }

    @OnClick({R.id.back_adweb, R.id.text_webtitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_adweb:
                closeThis();
                break;
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        closeThis();
    }

    public void closeThis() {
        if (from.equals("main")){
            finish();
        }else {
            // Reached when this page was not opened from the main screen; MainActivity receives
            // the bean through the same "data" key it reads in init.
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("data",dataBeanl);
            startActivity(intent);
            finish();
        }
    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            adWebviwe.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && !"".equals(title)){
                textWebtitle.setText(title);
            }else {
                textWebtitle.setText(mTitle);
            }
        }
    }
}
