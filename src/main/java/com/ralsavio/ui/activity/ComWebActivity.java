/*
 * Full-screen web page with no app header. It loads the URL passed under LOAD_URL into a
 * BridgeWebView and closes itself when the page calls the handler registered under
 * Constants.KEY_H5_RETURNAPP. Calls from the page to any handler that is not registered go to the
 * library's DefaultHandler.
 */
package com.ralsavio.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.ralsavio.base.ABaseActivity;
import com.ralsavio.constants.Constants;
import com.alvetor.changankaoqing.R;

public class ComWebActivity extends ABaseActivity {

    public static final String LOAD_URL = "ComWebActivity_LOAD_URL";
    public static final String LOAD_TITLE = "ComWebActivity_LOAD_TITLE";

    @BindView(R.id.mWebView)
    BridgeWebView mWebView;

    private String mUrl;
    private String mTitle;

    @Override
    public boolean isShowHeader() {
        return false;
    }

    @Override
    public void initData() {
        // 设置setDefaultHandler 用于处理默认回调
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        mWebView.setWebChromeClient(new WebChromeClient());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            mUrl = bundle.getString(LOAD_URL);
            mTitle = bundle.getString(LOAD_TITLE);
        }

        //加载传入的url
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void setListener() {
        mWebView.registerHandler(Constants.KEY_H5_RETURNAPP, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data sent by the page and its callback function are both ignored, so the
                // page gets no reply before the activity finishes.
                finish();
            }
        });
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.activity_comweb;

    }

    /**
     * Overrides nothing, so page loading and bridge message handling follow BridgeWebViewClient
     * unchanged.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

}
