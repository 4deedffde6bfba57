// Stand-in for the shyz AggAnalytics client SDK's OnHandleListener.
package com.shyz.bigdata.clientanaytics.lib;

public interface OnHandleListener {
    void onRequestFail();
    void onRequestSuccess();
    void onRequestSend();
}
