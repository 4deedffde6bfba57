// Stand-in for the Queen activation SDK's Utils: only the device-info provider interface the app implements.
package com.silence.queen;

public class Utils {

    public interface IPhoneSubInfoProvider {
        String getCurrentChannel();
        String getInstallChannel();
        String getAllImei();
        String getUA();
        String getZtoken();
        String getRegID();
        String getOAID();
        String getImei();
        String getAndroidId();
        String getMacAddress();
    }
}
