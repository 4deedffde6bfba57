/*
 * Collects the device's IMEI values and their IMSI values from several sources and turns them into
 * lists, joined strings or one identifier. getMap is the core: it tries the public
 * TelephonyManager API, IPhoneSubInfo binder services reached by reflection on ServiceManager, the
 * MSimTelephonyManager class, and per-slot TelephonyManager methods, in that order. Each source
 * sits in its own try block, so one that fails does not stop the later ones. Results go into a map
 * keyed by IMEI through updateMap. Every public helper calls getMap again rather than caching it.
 * getImeiAndSaveSharedFile also keeps one chosen identifier in a dot-named file under external
 * storage and returns that stored value on later calls.
 */
package com.welsatec.mitofun.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 通过 TelephonyManager 及反射 IPhoneSubInfo 等多种途径收集 IMEI 与 IMSI
 */

public class IPhoneSubInfoUtil   {

    public static final String TAG = IPhoneSubInfoUtil.class.getSimpleName();

    /**
     * Returns a new HashMap from IMEI to IMSI; an empty map means no source produced a non-empty
     * IMEI. Missing classes or methods are not fatal: getMethod returns null, invoking a null
     * Method throws NullPointerException, and the surrounding catch moves on to the next source.
     */
    public static Map<String, String> getMap(Context context) {

        long startTime = System.currentTimeMillis();

        Map<String, String> map = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


        try {
            // The permission check guards only this public-API block; the reflective blocks below
            // run either way and rely on the catch clauses when a call is refused.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                String imei = tm.getDeviceId();
                String imsi = tm.getSubscriberId();
                if (!TextUtils.isEmpty(imei)) {
                    updateMap("API", map, imei, imsi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            List<Object> objList = new ArrayList<Object>();

            // These lookups come first, so a missing ServiceManager or IPhoneSubInfo stub class
            // skips the whole reflective block, including the fallback service names and the
            // reading loop.
            Class<?> cls_sm = Class.forName("android.os.ServiceManager");
            Method m_listservice = getMethod(cls_sm, "listServices", null);
            Method m_getservice = getMethod(cls_sm, "getService", String.class);
            Class<?> cls_stub = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
            Method m_asintf = getMethod(cls_stub, "asInterface", IBinder.class);

            // Method 1  getService using listServices()
            do {
                String[] services = (String[]) m_listservice.invoke(null);
                for (String service : services) {
                    // Every service whose name contains "iphonesubinfo" is bound and turned into
                    // an interface proxy, so there can be one proxy per SIM slot.
                    if (service != null && service.contains("iphonesubinfo")) {
                        Log.e(TAG, "getMap(listServices) found " + service + " service");
                        IBinder b = (IBinder) m_getservice.invoke(null, service);
                        Object obj = m_asintf.invoke(null, b);
                        objList.add(obj);
                    }
                }

                if (objList.size() >= 1) {
                    break;
                }

            } while (false);

            // Method 2  getService assuming services known
            do {
                // The fixed-name fallback runs only when listServices found no matching service.
                if (objList.size() >= 1) {
                    break;
                }

                String[] list = new String[]{
                        "iphonesubinfo",
                        "iphonesubinfo1",
                        "iphonesubinfo2",
                        "iphonesubinfo3",
                        "iphonesubinfo4",
                        "iphonesubinfo5"
                };

                for (String service : list) {
                    // getService gives null for a name that is not registered, so only names that
                    // exist are bound.
                    IBinder b = (IBinder) m_getservice.invoke(null, service);
                    if (b != null) {
                        Log.e(TAG, "getMap(blackbox) found " + service + " service");
                        Object obj = m_asintf.invoke(null, b);
                        objList.add(obj);
                    }
                }
            } while (false);

            Class<?> cls_iphonesubinfo = Class.forName("com.android.internal.telephony.IPhoneSubInfo");
            Method m_getimei = getMethod(cls_iphonesubinfo, "getDeviceId", null);
            Method m_getimsi = getMethod(cls_iphonesubinfo, "getSubscriberId", null);
            // The dual-SIM methods may not exist; getMethod then returns null and the check below
            // skips the per-slot loop instead of failing.
            Method m_getdualimei = getMethod(cls_iphonesubinfo, "getDualDeviceId", int.class);
            Method m_getdualimsi = getMethod(cls_iphonesubinfo, "getDualSubscriberId", int.class);

            for (Object obj : objList) {
                String imei = (String) m_getimei.invoke(obj);
                String imsi = (String) m_getimsi.invoke(obj);
                if (!TextUtils.isEmpty(imei)) {
                    // 因为方法同名，这里为了显示区分
                    updateMap("IPhoneSubInfo.getMethod", map, imei, imsi);
                }

                if (m_getdualimei != null && m_getdualimsi != null) {

                    // Slots 0 to 4 are asked in turn; an exception from any call leaves the whole
                    // reflective block, so remaining slots and proxies are not read.
                    for (int i = 0; i < 5; i++) {
                        String imei1 = (String) m_getdualimei.invoke(obj, i);
                        String imsi1 = (String) m_getdualimsi.invoke(obj, i);
                        if (imei1 != null && imei1.length() > 0) {
                            updateMap("IPhoneSubInfo.getDualMethod", map, imei1, imsi1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 多卡 MSimTelephonyManager
        try {
            Class<?> cls_multiSimTM = Class.forName("android.telephony.MSimTelephonyManager");
            Method m_multiSimGetDefault = getMethod(cls_multiSimTM, "getDefault", null);
            Method m_multiSimGetPhoneCount = getMethod(cls_multiSimTM, "getPhoneCount", null);
            Method m_multiSimGetDeviceId = getMethod(cls_multiSimTM, "getDeviceId", int.class);
            Method m_multiSimGetSubscriberId = getMethod(cls_multiSimTM, "getSubscriberId", int.class);

            // getDefault is static, hence the null receiver; the returned object is the instance
            // used for the per-slot calls.
            Object multiSimTM = m_multiSimGetDefault.invoke(null);
            // The boxed result is unboxed; a null here throws, which the catch below absorbs.
            int phoneCount = (Integer) m_multiSimGetPhoneCount.invoke(multiSimTM);
            for (int i = 0; i < phoneCount; i++) {
                String imei = (String) m_multiSimGetDeviceId.invoke(multiSimTM, i);
                String imsi = (String) m_multiSimGetSubscriberId.invoke(multiSimTM, i);
                if (!TextUtils.isEmpty(imei)) {
                    updateMap("MSimTelephonyManager", map, imei, imsi);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SDK_INT above 20 means API level 21 or later, where per-slot methods are looked up on
        // TelephonyManager itself.
        if (Build.VERSION.SDK_INT > 20) {
            try {
                Class<?> cls_multiSimTM = Class.forName("android.telephony.TelephonyManager");
                Method m_multiSimGetDefault = getMethod(cls_multiSimTM, "getDefault", null);
                Method m_multiSimGetPhoneCount = getMethod(cls_multiSimTM, "getPhoneCount", null);
                Method m_multiSimGetDeviceId = getMethod(cls_multiSimTM, "getDeviceId", int.class);
                Method m_multiSimGetSubscriberId = getMethod(cls_multiSimTM, "getSubscriberId", int.class);

                Object multiSimTM = m_multiSimGetDefault.invoke(null);
                int phoneCount = (Integer) m_multiSimGetPhoneCount.invoke(multiSimTM);
                for (int i = 0; i < phoneCount; i++) {
                    String imei = (String) m_multiSimGetDeviceId.invoke(multiSimTM, i);
                    String imsi = (String) m_multiSimGetSubscriberId.invoke(multiSimTM, i);
                    if (!TextUtils.isEmpty(imei)) {
                        updateMap("SDK_INT>20", map, imei, imsi);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The elapsed time is logged because getMap does several reflective lookups and is called
        // again by every helper.
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "IPhoneSubInfoUtil getMap 方法运行时间：" + (endTime - startTime) + "ms");
        return map;
    }

    /**
     * Keeps the first non-empty IMSI seen for an IMEI; an entry whose IMSI is null or empty may
     * still be replaced. Example: ("A", null) is stored, a later ("A", "X") replaces it, and a
     * later ("A", "Y") is ignored.
     */
    private static void updateMap(String method, Map<String, String> map, String imei, String imsi) {
        Log.e(TAG, "updateMap(" + method + ") IMEI:" + imei + " -> IMSI:" + imsi);
        if (map.containsKey(imei) && !TextUtils.isEmpty(map.get(imei))) {
            Log.e(TAG, "updateMap() already have valid value, not updating");
            return;
        }
        map.put(imei, imsi);
    }

    /**
     * Looks up public methods only, including inherited ones, with zero or one parameter; a
     * missing method is logged and yields null rather than an exception.
     */
    private static Method getMethod(Class<?> cls, String name, Class<?> parameterType) {
        try {
            if (null == parameterType) {
                return cls.getMethod(name);
            } else {
                return cls.getMethod(name, parameterType);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the map's keys in HashMap iteration order, unsorted, so the order may differ from
     * getAllImei.
     */
    public static List<String> getImeiList(Context context) {
        List<String> ret = new ArrayList<String>();

        Map<String, String> map = getMap(context);
        Set<Entry<String, String>> sets = map.entrySet();
        for (Entry<String, String> entry : sets) {
            ret.add(entry.getKey());
        }

        Log.e(TAG, "getImeiList()" + ret.toString());

        return ret;
    }

    /**
     * Values may be null, and two IMEIs sharing one IMSI give that IMSI twice; the order follows
     * getImeiList's map iteration, not the key order of another call.
     */
    public static List<String> getImsiList(Context context) {
        List<String> ret = new ArrayList<String>();

        Map<String, String> map = getMap(context);
        Set<Entry<String, String>> sets = map.entrySet();
        for (Entry<String, String> entry : sets) {
            ret.add(entry.getValue());
        }

        Log.e(TAG, "getImsiList()" + ret.toString());

        return ret;
    }


    /**
     * Orders strings ignoring case; the callers replace nulls with "null" first, since a null
     * argument would throw.
     */
    public static class StringComparator implements Comparator<String> {
        public int compare(String arg0, String arg1) {
            return arg0.compareToIgnoreCase(arg1);
        }
    }


    /**
     * Returns the IMEIs sorted case-insensitively and joined with commas, e.g. keys "b" and "A"
     * give "A,b"; an empty map gives an empty string.
     */
    public static String getAllImei(Context context) {
        StringBuilder sb = new StringBuilder();

        List<String> list = new ArrayList<String>();

        Map<String, String> map = getMap(context);
        Set<Entry<String, String>> sets = map.entrySet();
        for (Entry<String, String> entry : sets) {
            if (null == entry.getKey()) {
                list.add("null");
            } else {
                list.add(entry.getKey());
            }
        }

        Collections.sort(list, new StringComparator());

        // The flag puts a comma between items only, never before the first or after the last.
        boolean isfirst = true;
        for (String imei : list) {
            if (!isfirst) {
                sb.append(",");
            }

            sb.append(imei);
            isfirst = false;
        }

        String allImei = sb.toString();
        Log.e(TAG, "getAllImei()" + allImei);

        return allImei;
    }

    /**
     * Picks the case-insensitive minimum IMEI so the same device tends to give the same value
     * whatever order getMap's HashMap yields.
     */
    public static String getSmallestImei(Context context) {
        String ret = null;

        Map<String, String> map = getMap(context);
        Set<Entry<String, String>> sets = map.entrySet();
        for (Entry<String, String> entry : sets) {
            if (null == ret) {
                ret = entry.getKey();
            } else {
                if (entry.getKey().compareToIgnoreCase(ret) < 0) {
                    ret = entry.getKey();
                }
            }
        }

        // With no IMEI at all the result is the literal text "null", which
        // getImeiAndSaveSharedFile tests for.
        if (null == ret) {
            ret = "null";
        }

        Log.e(TAG, "getSmallestImei()" + ret);

        return ret;
    }

    /**
     * Synchronized on the class so two concurrent calls cannot both find the file absent and write
     * different values. A non-empty value already in the file wins over the current hardware IMEI,
     * so the result stays stable across calls.
     */
    public synchronized static String getImeiAndSaveSharedFile(Context context) {


        // Without READ_EXTERNAL_STORAGE the file is neither read nor written, and the live
        // smallest IMEI is returned instead.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "getImeiAndSaveSharedFile() 没用 存储权限，确保保存到共享文件。");
            return getSmallestImei(context);
        }

        String sharedFileDir = Environment.getExternalStorageDirectory() + "/Android/";

        String sharedFileName = ".agguser";


        File fileDir = new File(sharedFileDir);

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        File sharedFile = new File(sharedFileDir + sharedFileName);
        if (sharedFile.exists()) {
            String fileImei = null;
            try {
                fileImei = FileUtil2.readFile(sharedFileDir, sharedFileName);
            } catch (IOException e) {
                e.printStackTrace();
                //读不出时不覆盖已存的值
                return getSmallestImei(context);
            }
            // An empty file is handled like a missing one: a value is computed, written and
            // returned.
            if (TextUtils.isEmpty(fileImei)) {
                String smallestImei = getSmallestImei(context);
                String fileImei1;
                if ("null".equals(smallestImei)) {
                    // Math.random() * 9 + 1 lies in [1, 10), so the number lies in [10^10, 10^11)
                    // and always has 11 digits, e.g. 0.5 gives 5.5 and "FAKE55000000000".
                    long fakeImei = (long) (10000000000L * ((Math.random() * 9 + 1)));
                    fileImei1 = "FAKE" + fakeImei;
                } else {
                    fileImei1 = smallestImei;
                }

                try {
                    // A write failure is only logged; the value is still returned but not stored,
                    // so a later call may produce a different fake value.
                    FileUtil2.writeFile(sharedFileDir, sharedFileName, fileImei1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return fileImei1;
            } else {
                return fileImei;
            }

        } else {
            // With no file yet, the same choice is made as for an empty file: the smallest IMEI,
            // or a "FAKE" value when none exists.
            String smallestImei = getSmallestImei(context);
            String fileImei;
            if ("null".equals(smallestImei)) {
                long fakeImei = (long) (10000000000L * ((Math.random() * 9 + 1)));
                fileImei = "FAKE" + fakeImei;
            } else {
                fileImei = smallestImei;
            }
            try {
                FileUtil2.writeFile(sharedFileDir, sharedFileName, fileImei);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fileImei;
        }

    }

    /**
     * Same sorting and joining as getAllImei, applied to the IMSI values; a null IMSI appears as
     * "null" and duplicate IMSIs are kept.
     */
    public static String getAllImsi(Context context) {
        StringBuilder sb = new StringBuilder();

        List<String> list = new ArrayList<String>();

        Map<String, String> map = getMap(context);
        Set<Entry<String, String>> sets = map.entrySet();
        for (Entry<String, String> entry : sets) {
            if (null == entry.getValue()) {
                list.add("null");
            } else {
                list.add(entry.getValue());
            }
        }

        Collections.sort(list, new StringComparator());

        boolean isfirst = true;
        for (String imsi : list) {
            if (!isfirst) {
                sb.append(",");
            }

            sb.append(imsi);
            isfirst = false;
        }

        String allImsi = sb.toString();
        Log.e(TAG, "getAllImsi()" + allImsi);

        return allImsi;
    }

    /**
     * Joins manufacturer, model and OS release with "|" and removes every space, e.g. "Maker|X
     * 1|10" becomes "Maker|X1|10".
     */
    public static String getPattern() {
        return (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE).replace(" ", "");
    }

    /**
     * MTK Only
     */
    static void mtk(Context context) {
        // Two separate attempts read the SIM slot ids GEMINI_SIM_1 and GEMINI_SIM_2 from the
        // hidden Phone class. The first calls getDeviceIdGemini and getSubscriberIdGemini on the
        // default manager. The second asks getDefault(int) for one manager per slot. Each attempt
        // has its own catch, so the second runs even if the first fails, and both record through
        // updateMap into a map local to this method.
        Map<String, String> map = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        do {
            try {
                Class<?> cls = Class.forName("com.android.internal.telephony.Phone");
                Field fields1 = cls.getField("GEMINI_SIM_1");
                fields1.setAccessible(true);
                int simId_1 = (Integer) fields1.get(null);
                Field fields2 = cls.getField("GEMINI_SIM_2");
                fields2.setAccessible(true);
                int simId_2 = (Integer) fields2.get(null);

                // getDeclaredMethod finds only methods declared on TelephonyManager itself, not
                // inherited ones.
                Method mImei = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
                String imei1 = (String) mImei.invoke(tm, simId_1);
                String imei2 = (String) mImei.invoke(tm, simId_2);

                Method mImsi = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
                String imsi1 = (String) mImsi.invoke(tm, simId_1);
                String imsi2 = (String) mImsi.invoke(tm, simId_2);

                if (!TextUtils.isEmpty(imei1)) {
                    updateMap("MTK1", map, imei1, imsi1);
                }

                if (!TextUtils.isEmpty(imei2)) {
                    updateMap("MTK1", map, imei2, imsi2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);

        do {
            try {
                Class<?> cls = Class.forName("com.android.internal.telephony.Phone");
                Field fields1 = cls.getField("GEMINI_SIM_1");
                fields1.setAccessible(true);
                int simId_1 = (Integer) fields1.get(null);
                Field fields2 = cls.getField("GEMINI_SIM_2");
                fields2.setAccessible(true);
                int simId_2 = (Integer) fields2.get(null);

                // getDefault(int) is looked up as a public method; a missing one throws
                // NoSuchMethodException here, which ends this attempt.
                Method getDefaultMethod = TelephonyManager.class.getMethod("getDefault", int.class);
                TelephonyManager tm1 = (TelephonyManager) getDefaultMethod.invoke(tm, simId_1);
                TelephonyManager tm2 = (TelephonyManager) getDefaultMethod.invoke(tm, simId_2);

                String imei1 = tm1.getDeviceId();
                String imei2 = tm2.getDeviceId();

                String imsi1 = tm1.getSubscriberId();
                String imsi2 = tm2.getSubscriberId();

                if (!TextUtils.isEmpty(imei1)) {
                    updateMap("MTK2", map, imei1, imsi1);
                }

                if (!TextUtils.isEmpty(imei2)) {
                    updateMap("MTK2", map, imei2, imsi2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);

    }

    /**
     * 获取IMSI
     */
    public static String getUserIMSI(Context mContext) {
        // Returns null when READ_PHONE_STATE is not granted or no telephony service exists.
        // Otherwise it returns the subscriber ID upper-cased in the default locale, which leaves
        // digits unchanged.
        String m_szImsiCode = null;


        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return m_szImsiCode;
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) return null;

            m_szImsiCode = telephonyManager.getSubscriberId();
            return m_szImsiCode == null ? null : m_szImsiCode.toUpperCase(Locale.getDefault());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reached only after an exception, returning whatever was read before it, possibly null.
        return m_szImsiCode;
    }


}
