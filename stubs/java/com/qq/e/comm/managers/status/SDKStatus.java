// Stand-in for Tencent GDT SDK's SDKStatus: reports the stand-in's own version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "gdt-standin-1.0";
    }
}
