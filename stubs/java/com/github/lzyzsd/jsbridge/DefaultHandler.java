// Stand-in for the JsBridge library: the handler for calls to no registered name. It answers with
// a fixed acknowledgement.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("received");
        }
    }
}
