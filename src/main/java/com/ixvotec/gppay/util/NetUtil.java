/*
 * Static network queries built on ConnectivityManager and TelephonyManager. getNetworkState sorts
 * the active connection into the NETWORK_TYPE_ codes using the subtype helpers at the end. The
 * other methods answer yes/no connectivity questions, read the SIM country code, or resolve host
 * names. Most of them return a neutral value (false, null or NETWORK_TYPE_UNKNOWN) on a null
 * context or an exception instead of throwing. The two Up checks scan every network, not only the
 * active one.
 */
package com.ixvotec.gppay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class NetUtil {

    /**
     * 未知网络
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;

    /**
     * 2G网络
     */
    public static final int NETWORK_TYPE_2G = 1;

    /**
     * 3G网络
     */
    public static final int NETWORK_TYPE_3G = 2;

    /**
     * 移动wifi网络
     */
    public static final int NETWORK_TYPE_WIFI = 3;

    /**
     * 4G网络
     */
    public static final int NETWORK_TYPE_4G = 5;

    /**
     * 无网络
     */
    public static final int NETWORK_TYPE_NONE = 4;

    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private static final String TAG = "NetUtil";

    // Cmwap是中国移动的WAP方式
    private static final String CMWAP = "cmwap";

    // ctwap(中国电信接入点)
    private static final String CTWAP = "ctwap";

    // UNIWAP(中国联通)
    private static final String UNIWAP = "uniwap";

    // 3gwap(3g网络)
    private static final String THREEGWap = "3gwap";

    /**
     * A null context gives UNKNOWN, and no active connected network gives NONE. The codes are not
     * ordered by generation (NONE is 4 and 4G is 5), so a range check such as >= NETWORK_TYPE_3G
     * would also match NONE.
     */
    public static int getNetworkState(Context context) {

        if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        }

        int result = NETWORK_TYPE_UNKNOWN;
        try {
            ConnectivityManager connecMger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connecMger.getActiveNetworkInfo();

            // A connected network whose type or subtype is not recognised stays UNKNOWN, such as a
            // mobile subtype missing from the helpers below.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                // 已连接但未识别的连接类型按未知网络处理
                result = NETWORK_TYPE_UNKNOWN;
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Asks ConnectivityManager again, so if WiFi drops between the two queries the
                    // result stays UNKNOWN.
                    if (isWiFiActive(context)) {
                        result = NETWORK_TYPE_WIFI;
                    }
                } else { // NetworkInfo.TYPE_MOBILE
                    // Any type other than WiFi is treated as mobile and classified by its subtype.
                    int subType = activeNetInfo.getSubtype();
                    if (isMobile2G(subType)) {
                        result = NETWORK_TYPE_2G;
                    } else if (isMobile3G(subType)) {
                        result = NETWORK_TYPE_3G;
                    } else if (isMobile4G(subType)) {
                        result = NETWORK_TYPE_4G;
                    }
                }
            } else {
                result = NETWORK_TYPE_NONE;
            }
        } catch (Exception e) {

        }
        // After an exception, whatever result was set so far is returned.
        return result;
    }

    /**
     * True only when the active network is connected WiFi. A null context or an exception gives
     * false.
     */
    public static boolean isWiFiActive(Context context) {
        if (context == null) {
            return false;
        }

        boolean result = false;
        try {
            ConnectivityManager connecMger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connecMger.getActiveNetworkInfo();

            result = activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Both available and connected must hold for the active network.
     */
    public static boolean isNetworkAvailable(Context context) {

        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return (info != null && info.isAvailable() && info.isConnected());
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 手机SDK版本
     */
    public static int getPhoneSDKByInt() {
        // Returns 0 only if reading SDK_INT throws.
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception ignored) {
            return 0;
        }
    }


    /**
     * 获取mcc信息
     */
    public static String getMCC(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator string starts with the three-digit mobile country code followed by the
        // network code, so "12345" yields "123". A shorter or null string gives null.
        String operator = telephonyManager.getSimOperator();

        if (operator != null) {
            if (operator.length() >= 3) {
                operator = operator.substring(0, 3);
            } else {
                operator = null;
            }
        } else {
            operator = null;
        }

        return operator;
    }

    /**
     * Returns only the host part, dropping any port and path. An empty address, or one that URL
     * cannot parse, gives null.
     */
    public static String getHostNameByUrl(String address) {
        String hostName = null;
        if (TextUtils.isEmpty(address)) {
            return hostName;
        }
        try {
            URL url = new URL(address);
            hostName = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return hostName;
    }

    /**
     * Resolves only when isNetworkAvailable is true and otherwise returns null without a lookup.
     * getByName blocks on DNS, so call this off the main thread. Returns the address getByName
     * gives in text form, or null on failure.
     */
    public static String getServerIP(Context context, String domainName) {
        if (TextUtils.isEmpty(domainName)) {
            return null;
        }
        String ip = null;
        if (NetUtil.isNetworkAvailable(context)) {
            try {
                InetAddress inetAddress = InetAddress.getByName(domainName);
                //如果没有网络抛出UnknownHostException
                if (inetAddress != null) {
                    ip = inetAddress.getHostAddress();
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ip;
    }

    /**
     * 判断wifi是否连接
     */
    public static boolean isWifiNetworkUp(Context context) {
        // Unlike isWiFiActive, this scans every network the system reports, not only the active
        // one, and matches the type name case-insensitively.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netinfo = connectivity.getAllNetworkInfo();
        for (NetworkInfo net : netinfo) {
            if (net.getTypeName().equalsIgnoreCase("WIFI") && net.isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkUp(Context context) {
        // True if any WIFI or MOBILE network is connected. Networks with other type names are
        // ignored.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netinfo = connectivity.getAllNetworkInfo();
        for (NetworkInfo net : netinfo) {
            if (net.getTypeName().equalsIgnoreCase("WIFI")) {
                if (net.isConnected()) {
                    return true;
                }
            }
            if (net.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (net.isConnected()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Matches the older 2G radio technologies. getNetworkState checks this before the 3G and 4G
     * helpers.
     */
    private static boolean isMobile2G(int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断是否是3G网络
     *
     * @param subType telephonyManager.getNetworkType( )返回值
     * @return 网络为3g返回true
     */
    private static boolean isMobile3G(int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断是否是4G网络
     *
     * @param subType telephonyManager.getNetworkType( )返回值
     * @return 网络为4g返回true
     */
    private static boolean isMobile4G(int subType) {
        // Only LTE counts as 4G, so newer subtypes fall through to UNKNOWN in getNetworkState.
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }
}
