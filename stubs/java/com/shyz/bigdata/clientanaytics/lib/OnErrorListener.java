// Stand-in for the shyz AggAnalytics client SDK's OnErrorListener.
package com.shyz.bigdata.clientanaytics.lib;

public interface OnErrorListener {
    void onErrorCode(int errCode);
    void onError(Throwable throwable);
}
