// Stand-in for the JsBridge library: the way a handler answers the JavaScript that called it.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
