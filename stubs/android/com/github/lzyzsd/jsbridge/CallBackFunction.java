// Replacement for JsBridge's CallBackFunction: receives a reply.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
