/*
 * Supplies one identifier string per process and caches it. getOaid returns the cached value once
 * it is set. Otherwise, on older platform versions it takes the value from IPhoneSubInfoUtil;
 * elsewhere it asks MdidSdkHelper, and either the listener or the returned status code stores the
 * supplied OAID or that same fallback. Every store goes through setOaid, so whichever source
 * writes first wins and later values are dropped.
 */
package com.welsatec.mitofun.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper {
    /**
     * Empty means not yet known; volatile so a write made inside the SDK listener is seen by later
     * readers on any thread.
     */
    private volatile String oaid = "";
    private MiitHelper() {
    }
    public static MiitHelper getInstance() {
        return MiitHelper.SingletonInstance.INSTANCE;
    }
    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees that creation happens once.
     */
    private static class SingletonInstance {
        private static final MiitHelper INSTANCE = new MiitHelper();
    }

    /**
     * 获取oaid
     */
    public String getOaid(final Context cxt) {
        if(!cleanIsEmpty(oaid)) {
            return oaid;
        }
        if(isNotUsedOaid()) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            return oaid;
        }
        // If the listener fires only after InitSdk returns, this call returns before any OAID is
        // stored and may hand back an empty string.
        int code = MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                if (idSupplier == null) {
                    return;
                }
                if (isSupport) {
                    // instanceof is false for null, so a null OAID also takes the fallback.
                    if(idSupplier.getOAID() instanceof CharSequence) {
                        // Like the fallbacks, kept only when no value is stored yet.
                        setOaid(idSupplier.getOAID());
                    } else {
                        setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
                    }
                } else {
                    setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
                }
                Log.i("zytag", "MiitHelper-OnSupport-57-" + oaid);
            }
        });
        // Codes 1008611, 1008612, 1008613 and 1008615 store the fallback; 1008614 and any other
        // code only log and leave the value to the listener.
        if (code == 1008612) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            Log.i("zytag", "MiitHelper-getOaid-61-不支持的设备");
        } else if (code == 1008613) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            Log.i("zytag", "MiitHelper-getOaid-66-加载配置文件出错");
        } else if (code == 1008611) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            Log.i("zytag", "MiitHelper-getOaid-70-不支持的设备厂商");
        } else if (code == 1008614) {
            Log.i("zytag", "MiitHelper-getOaid-73-获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (code == 1008615) {
            setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
            Log.i("zytag", "MiitHelper-getOaid-77-反射调用出错");
        } else {
            Log.i("zytag", "MiitHelper-getOaid-80-获取成功");
        }
        return oaid;
    }

    private void setOaid(String value) {
        // The unsynchronized test skips locking once a value exists, and the second test inside
        // the lock stops two racing callers from both writing. Passing null or an empty string
        // leaves the field empty, so a later call can still fill it.
        if(cleanIsEmpty(this.oaid)) {
            synchronized (this) {
                if (cleanIsEmpty(this.oaid)) {
                    this.oaid = value;
                }
            }
        }
    }

    public boolean cleanIsEmpty(String str) {
        try {
            return str == null || str.length() == 0;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * && binds tighter than ||, so this is true below API 21 on any device, or below API 23 when
     * the manufacturer matches case-insensitively; for example, API 22 from another manufacturer
     * gives false.
     */
    public static boolean isNotUsedOaid() {
        return Build.VERSION.SDK_INT < 21 || "meizu".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < 23;
    }


}
