// Stand-in for the JsBridge library: a handler that a page's JavaScript can call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
