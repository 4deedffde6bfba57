// Stand-in for the Queen activation SDK: keeps what it is handed and reads the device info once; sends nothing.
package com.silence.queen;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Queen {
    public static boolean isInited;

    private static String host;
    private static Context context;
    private static boolean logEnable;
    private static IsMainProcessListener isMainProcessListener;
    private static Queen instance;

    /** The device info read by init. */
    private final Map<String, String> info = new LinkedHashMap<>();

    public static void setHOST(String host) {
        Queen.host = host;
    }

    public static void initContext(Context context) {
        Queen.context = context;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setIsMainProcessListener(IsMainProcessListener listener) {
        isMainProcessListener = listener;
    }

    public static synchronized Queen getInstance(Context context) {
        if (instance == null) instance = new Queen();
        return instance;
    }

    public void init(Context context, Utils.IPhoneSubInfoProvider provider) {
        info.put("currentChannel", provider.getCurrentChannel());
        info.put("installChannel", provider.getInstallChannel());
        info.put("allImei", provider.getAllImei());
        info.put("ua", provider.getUA());
        info.put("ztoken", provider.getZtoken());
        info.put("regId", provider.getRegID());
        info.put("oaid", provider.getOAID());
        info.put("imei", provider.getImei());
        info.put("androidId", provider.getAndroidId());
        info.put("macAddress", provider.getMacAddress());
        isInited = true;
        if (logEnable) Log.d("Queen", "init for " + host + ": " + info);
    }

    /** The real SDK listens for system broadcasts to report activation; the stand-in has nothing to report. */
    public void registerBoratcast() {
    }

    public interface IsMainProcessListener {
        boolean isMainProcess();
    }
}
