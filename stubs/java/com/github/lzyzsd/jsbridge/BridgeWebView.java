// Stand-in for the JsBridge library: a WebView whose page can call Java handlers by name. The page
// calls window.AppBridge.send(handlerName, data); the handler (or the default handler) runs on the
// main thread, and its answer is passed to window.onBridgeCallback(handlerName, answer) if defined.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String INTERFACE_NAME = "AppBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), INTERFACE_NAME);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    private void dispatch(final String handlerName, String data) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                evaluateJavascript("window.onBridgeCallback && window.onBridgeCallback("
                        + JSONObject.quote(handlerName) + "," + JSONObject.quote(answer) + ");", null);
            }
        });
    }

    /** The object the page sees as window.AppBridge. */
    public class JsInterface {

        /** Called by the page (on a WebView thread); runs the handler on the main thread. */
        @JavascriptInterface
        public void send(final String handlerName, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data);
                }
            });
        }
    }
}
