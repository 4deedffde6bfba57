package com.welsatec.mitofun.util

import android.content.Context
import android.os.Build
import android.provider.Settings

/**
 * Device and app facts sent with requests and reports.
 */
object PhoneUtils {

    fun getVersionName(ctx: Context): String =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(ctx: Context): Int =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode

    /**
     * Always uses the application context, whichever screen calls it.
     */
    fun getImei(): String = IPhoneSubInfoUtil.getImeiAndSaveSharedFile(AppUtils.getAppContext()) ?: ""

    /**
     * Empty without READ_PHONE_STATE or a SIM.
     */
    fun getIMSI(ctx: Context): String = IPhoneSubInfoUtil.getUserIMSI(ctx) ?: ""

    /**
     * The time of the first read, in ms, kept from then on.
     */
    fun getFirstLinkTime(): String {
        // An empty stored value means not yet set. The first call writes the current time; later
        // calls return that same value.
        if (UserProperty.firstLinkTime.isEmpty()) {
            UserProperty.firstLinkTime = System.currentTimeMillis().toString()
        }
        return UserProperty.firstLinkTime
    }

    /**
     * The MSA OAID, kept in UserAccount once known. It may still be empty right after launch,
     * while the SDK answers asynchronously.
     */
    fun getOaid(): String {
        if (UserAccount.oaid.isEmpty()) {
            // An empty answer is not remembered as final, so each call asks MiitHelper again until
            // it yields one.
            UserAccount.oaid = MiitHelper.getInstance().getOaid(AppUtils.getAppContext()) ?: ""
        }
        return UserAccount.oaid
    }

    fun getDeviceManufacturer(): String = Build.MANUFACTURER

    fun getDeviceModel(): String = Build.MODEL

    fun getDeviceBrand(): String = Build.BRAND

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    fun getAndroidSDKVersion(): Int = Build.VERSION.SDK_INT

    /**
     * A null ANDROID_ID becomes an empty string.
     */
    fun getAndroidId(ctx: Context): String =
        Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getPackageName(ctx: Context): String = ctx.packageName

    /**
     * Null when the system property is unset.
     */
    fun getUA(): String? = System.getProperty("http.agent")

    /**
     * 1 on Wi-Fi, 0 otherwise.
     */
    fun getWifi(): Int =
        if (NetworkUtils.getNetworkState(AppUtils.getAppContext()) == NetworkUtils.NETWORK_WIFI) 1 else 0

    fun newGetMacAddress(): String? = MacUtils.getMobileMAC(AppUtils.getAppContext())
}
