// Stand-in for the shyz AggAnalytics client SDK's AggAnalyticsConfig: keeps what it is handed, reads the device info once; sends nothing.
package com.shyz.bigdata.clientanaytics.lib;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AggAnalyticsConfig {
    private static String host;
    private static Context context;
    private static IDeviceInfo deviceInfo;
    private static IGetActivityCount activityCount;
    private static OnErrorListener onErrorListener;
    private static OnHandleListener onHandleListener;
    private static boolean debug;
    /** The device info and activity count read by init. */
    private static final Map<String, String> info = new LinkedHashMap<>();

    public static void initHost(String host) {
        AggAnalyticsConfig.host = host;
    }

    public static void init(Context context, IDeviceInfo deviceInfo, IGetActivityCount activityCount) {
        AggAnalyticsConfig.context = context;
        AggAnalyticsConfig.deviceInfo = deviceInfo;
        AggAnalyticsConfig.activityCount = activityCount;
        info.put("manufacture", deviceInfo.manufacture());
        info.put("androidId", deviceInfo.androidId());
        info.put("imei", deviceInfo.imei());
        info.put("wifi", deviceInfo.wifi());
        info.put("ua", deviceInfo.ua());
        info.put("oaid", deviceInfo.oaid());
        info.put("density", deviceInfo.density());
        info.put("versionRelease", deviceInfo.versionRelease());
        info.put("regID", deviceInfo.regID());
        info.put("coid", deviceInfo.coid());
        info.put("deviceModel", deviceInfo.deviceModel());
        info.put("iimei", deviceInfo.iimei());
        info.put("currentChannel", deviceInfo.currentChannel());
        info.put("utdid", deviceInfo.utdid());
        info.put("resolution", deviceInfo.resolution());
        info.put("macAddress", deviceInfo.macAddress());
        info.put("zToken", deviceInfo.zToken());
        info.put("vercode", deviceInfo.vercode());
        info.put("channel", deviceInfo.channel());
        info.put("unionId", deviceInfo.unionId());
        info.put("ncoid", deviceInfo.ncoid());
        info.put("verName", deviceInfo.verName());
        info.put("sdk_ver", deviceInfo.sdk_ver());
        info.put("firstLinkTime", deviceInfo.firstLinkTime());
        info.put("installChannel", deviceInfo.installChannel());
        info.put("activityCount", String.valueOf(activityCount.getActivityCount()));
        if (debug) Log.d("AggAnalytics", "init for " + host + ": " + info);
    }

    public static void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public static void setOnHandleListener(OnHandleListener listener) {
        onHandleListener = listener;
    }

    public static void debugable(boolean debug) {
        AggAnalyticsConfig.debug = debug;
    }

    public interface IDeviceInfo {
        String manufacture();
        String androidId();
        String imei();
        String wifi();
        String ua();
        String oaid();
        String density();
        String versionRelease();
        String regID();
        String coid();
        String deviceModel();
        String iimei();
        String currentChannel();
        String utdid();
        String resolution();
        String macAddress();
        String zToken();
        String vercode();
        String channel();
        String unionId();
        String ncoid();
        String verName();
        String sdk_ver();
        String firstLinkTime();
        String installChannel();
    }
}
