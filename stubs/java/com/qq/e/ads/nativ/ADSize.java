// Stand-in for Tencent GDT SDK's ADSize: the requested express ad size in dp.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int widthDp, int heightDp) {
    }
}
