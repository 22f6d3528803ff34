// Stand-in for the JsBridge library: the WebViewClient to use with a BridgeWebView. The bridge
// itself is a JavaScript interface of the view, so this client adds nothing.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
