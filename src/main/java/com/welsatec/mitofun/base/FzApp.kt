/*
 * Sets up the application process. It keeps a static handle to the application and tracks activity
 * lifecycles, then on the main thread initializes preferences, entry config, Umeng, AliOss and the
 * ad SDKs before handing activation reporting to a background executor. The order in onCreate
 * matters: instance must be set and AppEnterConfig initialized before the privacy flag is read or
 * any device-info callback runs. Queen and the aggregate analytics SDK are fully started only
 * after the user has agreed to the privacy terms, and Queen also needs READ_PHONE_STATE. Device
 * identifiers reach both SDKs through callback objects read on demand, and the analytics SDK gets
 * the started-activity count through getActivityCounts.
 */
package com.welsatec.mitofun.base

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.bun.miitmdid.core.JLibrary
import com.welsatec.mitofun.BuildConfig
import com.welsatec.mitofun.ad.TTAdManagerHolder
import com.welsatec.mitofun.R
import com.welsatec.mitofun.config.AliOss
import com.welsatec.mitofun.config.AppEnterConfig
import com.welsatec.mitofun.umeng.UmengHelper
import com.welsatec.mitofun.util.AppUtils
import com.welsatec.mitofun.util.IPhoneSubInfoUtil
import com.welsatec.mitofun.util.PhoneUtils
import com.welsatec.mitofun.util.UIUtils
import com.welsatec.mitofun.util.Utils
import com.welsatec.mitofun.utils.FzPrefUtil
import com.qq.e.comm.managers.GDTADManager
import com.shyz.bigdata.clientanaytics.lib.AggAnalyticsConfig
import com.shyz.bigdata.clientanaytics.lib.IGetActivityCount
import com.shyz.bigdata.clientanaytics.lib.OnErrorListener
import com.shyz.bigdata.clientanaytics.lib.OnHandleListener
import com.silence.queen.Queen
import com.silence.queen.Utils.IPhoneSubInfoProvider
import com.ut.device.UTDevice

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Application subclass, so the framework creates it once per process before any activity.
 */
class FzApp : Application() {
    companion object {
        /**
         * Set at the start of onCreate; reading it earlier, as attachBaseContext would, throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Application
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        try {
            // Runs before onCreate, as soon as the base context exists; any Exception is printed
            // and swallowed so a failure here does not stop startup.
            JLibrary.InitEntry(base)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must come first, because the Umeng calls below and every device-info callback read
        // instance.
        instance = this
        // Registered before any activity can start, so count and mActivitys see every activity
        // from the first one.
        registerActivityListener()
        AppUtils.init(this)
        FzPrefUtil.init(this)
        // Must be initialized before isAgreePrivacy is read below and again later on the
        // background thread.
        AppEnterConfig.init(this)
        val umengHelper = UmengHelper()
        // With privacy agreed the full init runs; otherwise only preInit runs.
        if (AppEnterConfig.isAgreePrivacy) {
            umengHelper.startInit(instance)
        } else {
            umengHelper.preInit(instance)
        }
        AliOss.init()
        initAdSDK()

        active()
    }

    private fun initAdSDK() {
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID")
        TTAdManagerHolder.get("YOUR_TT_APP_ID")
    }

    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor never creates threads beyond its
     * core size. Tasks therefore run one at a time on a single worker, and the maximum of 2 and
     * the one-minute keep-alive for extra threads have no effect.
     */
    val executor = ThreadPoolExecutor(1, 2, 1, TimeUnit.MINUTES, LinkedBlockingQueue())

    /**
     * 激活上报
     */
    private fun active() {
        // Both calls share one task, so initQueen finishes before initClientAnalytics starts, and
        // neither runs on the main thread.
        executor.execute {
            initQueen()
            initClientAnalytics()
        }
    }

    /**
     * Initialized in the constructor, before onCreate; its methods read instance only when called.
     * Prefixing with "" + turns a null into the text "null", so getUA, getOAID, getAndroidId and
     * getMacAddress never return null, while getImei and getAllImei return the util result as is.
     */
    val phoneSubInfoProvider: IPhoneSubInfoProvider = object : IPhoneSubInfoProvider {
        override fun getCurrentChannel(): String {
            return ""
        }

        override fun getInstallChannel(): String {
            return ""
        }

        override fun getAllImei(): String {
            return IPhoneSubInfoUtil.getAllImei(instance)
        }

        override fun getUA(): String {
            return "" + PhoneUtils.getUA()
        }

        override fun getZtoken(): String {
            return ""
        }

        override fun getRegID(): String {
            return ""
        }

        override fun getOAID(): String? {
            return "" + PhoneUtils.getOaid()
        }

        override fun getImei(): String? {
            return IPhoneSubInfoUtil.getImeiAndSaveSharedFile(instance)
        }

        override fun getAndroidId(): String? {
            return "" + PhoneUtils.getAndroidId(instance)
        }

        override fun getMacAddress(): String? {
            return "" + PhoneUtils.newGetMacAddress()
        }
    }

    /**
     * 初始化 Queen 激活统计
     */
    private fun initQueen() {
        Queen.setHOST("http://active.host.example/")
        Queen.initContext(instance);
        Queen.setLogEnable(BuildConfig.DEBUG)
        Queen.setIsMainProcessListener { Utils.isMainProcess(instance) }
        // The nested ifs require both privacy consent and READ_PHONE_STATE; if either is missing,
        // only the setters above have run.
        if (AppEnterConfig.isAgreePrivacy)
            if (ActivityCompat.checkSelfPermission(
                    instance,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Init and broadcast registration run only while Queen.isInited is false.
                if (!Queen.isInited)
                    Queen.getInstance(instance).apply {
                        this.init(instance, phoneSubInfoProvider)
                        Queen.getInstance(instance).registerBoratcast()
                    }
            }
    }

    fun initClientAnalytics() {
        // The lambda reads count each time it is invoked, not once, so the SDK gets the value
        // current at that moment.
        var iGetActivityCount =
            IGetActivityCount {
            getActivityCounts()
        }
        if (AppEnterConfig.isAgreePrivacy) {//确定同意开启sdk
            //标准通用框架 设置域名
            //标准通用框架 初始化+获取当前展示的activity处理类
            AggAnalyticsConfig.initHost("http://act.host.example/")
            AggAnalyticsConfig.init(
                instance,
                object : AggAnalyticsConfig.IDeviceInfo {
                    override fun manufacture(): String? {
                        return "" + PhoneUtils.getDeviceManufacturer()//手机品牌
                    }

                    override fun androidId(): String? {
                        return "" + PhoneUtils.getAndroidId(instance)
                    }

                    override fun imei(): String? {
                        return IPhoneSubInfoUtil.getImeiAndSaveSharedFile(instance)
                    }

                    override fun wifi(): String? {
                        return "" + PhoneUtils.getWifi()
                    }

                    override fun ua(): String? {
                        return "" + PhoneUtils.getUA()
                    }

                    override fun oaid(): String? {
                        return "" + PhoneUtils.getOaid()
                    }

                    override fun density(): String? {
                        // System display density as text, e.g. "2.75".
                        return "" + Resources.getSystem().displayMetrics.density
                    }

                    override fun versionRelease(): String? {
                        return "" + Build.VERSION.RELEASE;
                    }

                    override fun regID(): String? {
                        return ""
                    }

                    override fun coid(): String {
                        return "13"
                    }

                    override fun deviceModel(): String? {
                        return "" + PhoneUtils.getDeviceModel()
                    }

                    override fun iimei(): String? {
                        return IPhoneSubInfoUtil.getAllImei(instance)
                    }

                    override fun currentChannel(): String? {
                        return ""
                    }

                    override fun utdid(): String? {
                        return "" + UTDevice.getUtdid(instance)
                    }

                    override fun resolution(): String? {
                        // Width and height joined by '*', e.g. "1080*2340".
                        return "" + UIUtils.getWidth(instance) + "*" + UIUtils.getHeight(instance)
                    }

                    override fun macAddress(): String? {
                        return "" + PhoneUtils.newGetMacAddress()
                    }

                    override fun zToken(): String? {
                        return ""
                    }

                    override fun vercode(): String? {
                        return "" + PhoneUtils.getVersionCode(instance)
                    }

                    override fun channel(): String? {
                        // The !! throws if applicationContext is null.
                        return instance.applicationContext!!.getString(R.string.channel_id)
                    }

                    override fun unionId(): String? {
                        return ""
                    }

                    override fun ncoid(): String? {
                        return "9"
                    }

                    override fun verName(): String? {
                        return "" + PhoneUtils.getVersionName(instance)
                    }

                    override fun sdk_ver(): String? {
                        return "" + PhoneUtils.getAndroidSDKVersion()
                    }

                    override fun firstLinkTime(): String? {
                        return "" + PhoneUtils.getFirstLinkTime()
                    }

                    override fun installChannel(): String? {
                        return ""
                    }
                },
                iGetActivityCount
            )
            //标准通用框架 数据回调
            AggAnalyticsConfig.setOnErrorListener(object : OnErrorListener {
                override fun onErrorCode(errCode: Int) {}

                override fun onError(throwable: Throwable?) {}
            })
            // Both listeners have empty bodies, so error codes and request results from the SDK
            // are dropped here.
            AggAnalyticsConfig.setOnHandleListener(object : OnHandleListener {
                override fun onRequestFail() {}

                override fun onRequestSuccess() {}

                override fun onRequestSend() {}
            })
            //标准通用框架 打开调试模式
            AggAnalyticsConfig.debugable(BuildConfig.DEBUG)
        }
    }

    /**
     * Number of activities started but not yet stopped: A starts (1), B starts over it (2), A
     * stops (1).
     */
    private var count = 0
    private fun getActivityCounts(): Int {
        return count
    }

    /**
     * 用于保存activity
     */
    private var mActivitys: MutableList<Activity> = Collections
        .synchronizedList(LinkedList())

    //监听 activity 生命周期，记录已创建的 activity 和前台数量
    private fun registerActivityListener() {
        // registerActivityLifecycleCallbacks exists from API 14; below that nothing is tracked and
        // count stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    pushActivity(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    count++
                }

                override fun onActivityResumed(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityStopped(activity: Activity) {
                    count--
                }

                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityDestroyed(activity: Activity) {
                    // An activity created before registration, or already removed, fails the
                    // contains check and is ignored.
                    if (mActivitys.isEmpty()) return
                    if (mActivitys.contains(activity)) popActivity(activity)
                }
            })
        }
    }

    private fun pushActivity(activity: Activity) {
        mActivitys.add(activity)
    }

    private fun popActivity(activity: Activity?) {
        mActivitys.remove(activity)
    }
}
