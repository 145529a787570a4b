/*
 * Connects a Unity game to channel ad and payment SDKs through a lazily created singleton. It
 * forwards game calls to ad objects from AdsFactory and to the pay agent from PayAgentHolder.
 * Results go back to the game through UnityPlayer.UnitySendMessage, addressed to game object names
 * stored at init. ChannelAdsInit and AsyncPayInit should run first, since they set mActivity and
 * the target names that the instance calls and callbacks use. Static helpers read flags from
 * DataConfigUtil, where only "1" means true, probe the device for a display cutout and cache the
 * result, and can end the app's processes.
 */
package com.torsavo.cnchannel.nativeutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.torsavo.cnchannel.base.Login.ILogIn;
import com.torsavo.cnchannel.base.ad.BaseAd;
import com.torsavo.cnchannel.base.ad.IAd;
import com.torsavo.cnchannel.base.ad.IAdListener;
import com.torsavo.cnchannel.base.net.HttpUtil;
import com.torsavo.cnchannel.base.pay.AbsPayAgent;
import com.torsavo.cnchannel.base.pay.IExitGame;
import com.torsavo.cnchannel.base.pay.IPayCallBack;
import com.torsavo.cnchannel.base.pay.PayStatusCode;
import com.torsavo.cnchannel.base.permission.PermissionCallback;
import com.torsavo.cnchannel.base.permission.PermissonActivity;
import com.torsavo.cnchannel.base.report.IInfocReport;
import com.torsavo.cnchannel.base.util.DataConfigUtil;
import com.torsavo.cnchannel.channel.ad.AdsFactory;
import com.torsavo.cnchannel.channel.pay.PayAgentHolder;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelNativeUtility {
    /**
     * Shared by the ad and pay paths and set by both ChannelAdsInit and AsyncPayInit, so whichever
     * ran last wins. While it is null, AsyncShowAd returns false and the pay calls hand null to
     * the agent.
     */
    private Activity mActivity;
    /**
     * Receives every ad callback message. It stays empty until ChannelAdsInit sets it.
     */
    private String mGameobjectAd = "";
    /**
     * Receives the pay, login and exit messages and is set by AsyncPayInit. The pay and exit paths
     * check it for emptiness; the login callback sends to it without a check.
     */
    private String mGameobjectPay = "";
    /**
     * Cleared by each AsyncShowAd, set by IRewardVideoOnAdRewarded and read by
     * IRewardVideoOnAdClosed. The close handler sends whatever value is held at that moment, so
     * "1" is sent only if the rewarded callback came before close.
     */
    private boolean isRewardAd_CompleteAndShouldSendReward = false;
    /**
     * Not assigned anywhere else in this class, so logging is normally governed by the "log"
     * config key alone.
     */
    private static boolean isDebug = false;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ChannelNativeUtility sInstance;
    /**
     * Null means the cutout probe has not run yet; after the first probe it holds the cached
     * answer.
     */
    private static Boolean sAllowDisplayToCutout;

    public static ChannelNativeUtility getInstance() {
        // The first null check skips the lock once the instance exists. The second check inside
        // the lock stops threads that raced past the first one from building a second instance.
        if (sInstance == null) {
            synchronized (ChannelNativeUtility.class) {
                if (sInstance == null) {
                    sInstance = new ChannelNativeUtility();
                }
            }
        }

        return sInstance;
    }

    private static void LogInfo(String msg) {
        // The config is read again on every call, so changing the "log" value takes effect without
        // a restart. Output goes to standard out, not to the Android log.
        if (("1".equals(DataConfigUtil.getStringByKey("log")))
        ||(isDebug)) {
            System.out.println("ChannelNativeUtility  "+msg);
        }
    }

    // ==========================广告功能相关卡牌函数===========================
    public void ChannelAdsInit(final Activity activity, String gameObject) {
        // Stores the activity and the ad target object, initializes the ad SDK with the
        // Application, then fetches the image and video ad instances. Both share mIAdListener, and
        // either may be null, in which case it is skipped at every step.
        LogInfo("ChannelAdsInit");
        mActivity = activity;
        mGameobjectAd = gameObject;

        // Empty reporter attached to both ads, so their report events are discarded.
        IInfocReport infocReport = new IInfocReport() {
            @Override
            public void doInfocReport(int adType, int adStep, int adCf, int errorcode, int videoPlayDuration, String suuid, String gameVersion) {

            }
        };

        // Runs before either ad instance is fetched or given its initSdk call.
        AdsFactory.getInstance().InitAdSdk(mActivity.getApplication());
        final IAd adImage = AdsFactory.getInstance().getAdInstance(BaseAd.TYPE_AD_IMAGE, mIAdListener);
        if(adImage != null) {
            adImage.setIInfocReport(infocReport);
            adImage.initSdk(activity);
        }

        final IAd adVedio = AdsFactory.getInstance().getAdInstance(BaseAd.TYPE_AD_VIDEO, mIAdListener);
        if(adVedio != null){
            adVedio.setIInfocReport(infocReport);
            adVedio.initSdk(activity);
        }

        //무수권검사
        if (DataConfigUtil.getStringByKey("ChannelName").equals("taptap")) {
            // For the channel name tested above, both ads are prepared at once without a
            // permission request. They get false as the second argument, where AsyncLoadAd passes
            // true.
            if(adImage != null) {
                adImage.prepareAd(activity,false);
            }
            if(adVedio != null) {
                adVedio.prepareAd(activity,false);
            }
        } else {
             // Every other channel goes through PermissonActivity.request with a null permission
             // argument. Ads are prepared only inside onPermissionOver, so preloading waits until
             // the permission flow reports back.
             PermissonActivity.request(mActivity, null, new PermissionCallback() {
                 @Override
                 public void onPermissionOver(String permission) {
                     if(adImage != null) {
                         adImage.prepareAd(activity,false);
                     }
                     if(adVedio != null) {
                         adVedio.prepareAd(activity,false);
                     }
                 }
             });

        }
    }

    public void AsyncLoadAd(int ad_type) {
        // The ad_type goes straight to AdsFactory; a type with no instance gives null, and the
        // call then does nothing. It uses mActivity, so ChannelAdsInit should have run first.
        LogInfo("AsyncLoadAd : params = "+ad_type);
        IAd adAbsAd = AdsFactory.getInstance().getAdInstance(ad_type,mIAdListener);
        if(adAbsAd != null) {
            adAbsAd.prepareAd(mActivity,true);
        }
    }
    public boolean AsyncCanShowAd(int ad_type) {
        // Returns false when no instance exists for the type; otherwise the ad itself decides,
        // given mActivity.
        boolean res = false;
        IAd adAbsAd = AdsFactory.getInstance().getAdInstance(ad_type,mIAdListener);
        if(adAbsAd != null) {
            res = adAbsAd.canAdShow(mActivity);
        }
        LogInfo("AsyncCanShowAd : adtype = "+ad_type+"  return = "+res);
        return res;
    }

    public boolean AsyncShowAd(int ad_type) {
        // Reset before every show so that a reward from an earlier video cannot leak into this
        // video's close messages.
        isRewardAd_CompleteAndShouldSendReward = false;
        LogInfo("AsyncShowAd : params = "+ad_type);
        IAd adAbsAd = AdsFactory.getInstance().getAdInstance(ad_type,mIAdListener);
        // Both an ad for the type and a stored activity are required; otherwise false is returned
        // without calling showAd.
        if((adAbsAd != null)&&(mActivity != null)) {
            return adAbsAd.showAd(mActivity);
        }
        return false;
    }

    /**
     * One listener shared by every ad instance. Each string callback forwards its ret unchanged to
     * the matching Handle method on mGameobjectAd; only the reward pair behaves differently.
     */
    IAdListener mIAdListener = new IAdListener() {
        @Override
        public void IInterstitialOnAdLoaded(String ret) {
            LogInfo("IInterstitialOnAdLoaded");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplInterstitialOnAdLoaded", ret);
        }

        @Override
        public void IInterstitialOnAdFailedToLoad(String ret) {
            LogInfo("IInterstitialOnAdFailedToLoad");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplInterstitialOnAdFailedToLoad", ret);
        }

        @Override
        public void IInterstitialOnAdOpening(String ret) {
            LogInfo("IInterstitialOnAdOpening");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplInterstitialOnAdOpening", ret);
        }

        @Override
        public void IInterstitialOnAdClosed(String ret) {
            LogInfo("IInterstitialOnAdClosed");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplInterstitialOnAdClosed", ret);
        }

        @Override
        public void IInterstitialOnAdClick(String ret) {
            LogInfo("IInterstitialOnAdClick");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplInterstitialOnAdClick", ret);
        }

        @Override
        public void IInterstitialShowFailed(String ret) {
            LogInfo("IInterstitialShowFailed");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplInterstitialShowFailed", ret);
        }

        // rewardvideo
        @Override
        public void IRewardVideoOnAdLoaded(String ret) {
            LogInfo("IRewardVideoOnAdLoaded");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplRewardVideoOnAdLoaded", ret);
        }

        @Override
        public void IRewardVideoOnAdFailedToLoad(String ret) {
            LogInfo("IRewardVideoOnAdFailedToLoad");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplRewardVideoOnAdFailedToLoad", ret);
        }

        @Override
        public void IRewardVideoOnAdOpening(String ret) {
            LogInfo("IRewardVideoOnAdOpening");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplRewardVideoOnAdOpening", ret);
        }

        @Override
        public void IRewardVideoOnAdClosed(String ret) {
            LogInfo("IRewardVideoOnAdClosed  先close后reward  isRewardAd= " + isRewardAd_CompleteAndShouldSendReward);
            // Close ignores ret and sends two messages carrying the same flag, as "1" or "0":
            // first closed, then rewarded. This is the only point where the game hears about a
            // reward.
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplRewardVideoOnAdClosed", isRewardAd_CompleteAndShouldSendReward ? "1" : "0");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplRewardVideoOnAdRewarded", isRewardAd_CompleteAndShouldSendReward ? "1" : "0");
        }

        @Override
        public void IRewardVideoOnAdRewarded(boolean isComplete) {
            LogInfo("IRewardVideoOnAdRewarded isRewardAd=" + isComplete);
            // Only stores the result; nothing reaches Unity until the close callback reads it.
            isRewardAd_CompleteAndShouldSendReward = isComplete;
        }

        @Override
        public void IRewardVideoOnAdClick(String ret) {
            LogInfo("IRewardVideoOnAdClick");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplRewardVideoOnAdClick", ret);
        }

        @Override
        public void IRewardVideoShowFailed(String ret) {
            LogInfo("IRewardVideoShowFailed");
            UnityPlayer.UnitySendMessage(mGameobjectAd, "HandleCNChannelAdImplRewardVideoShowFailed", ret);
        }
    };


    // ==========================支付功能相关卡牌函数===========================
    private IPayCallBack mIPayCallBack = new IPayCallBack() {
        @Override
        public void onPayCallBack(int status, String message, String userID,String productID, String orderID) {
            // Builds the JSON for the game with count and isSandBox fixed at 0 and orderId
            // duplicated into originalTransactionId. For example, status PAY_SUCESSED with order
            // "A1" gives orderId and originalTransactionId both "A1".
            LogInfo("into onPayCallBack : status = "+status+"message = "+message+" productId = "+productID+ "orderId = "+orderID);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", status);
                jsonObject.put("message", message);
                jsonObject.put("count", 0);
                jsonObject.put("isSandBox", 0);
                jsonObject.put("userId", userID);
                jsonObject.put("productId", productID);
                jsonObject.put("orderId", orderID);
                jsonObject.put("originalTransactionId", orderID);

                // 支付成功或补单时通知服务端消耗订单
                if ((status == PayStatusCode.PAY_SUCESSED) || (status == PayStatusCode.ISSUE_SUCESSED)) {
                    LogInfo("into  HttpUtil.AsyncConsume ");
                    // Asynchronous consume request for paid or reissued orders, keyed by the
                    // ChannelId and GameCode config values. The game is notified below without
                    // waiting for this request, and its failure is never passed on.
                    HttpUtil.AsyncConsume(userID, DataConfigUtil.getStringByKey("ChannelId"),
                            orderID, DataConfigUtil.getStringByKey("GameCode"), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // string() drains the whole body. The response is only logged,
                                    // so a failed consume leaves no trace beyond the log.
                                    LogInfo(response.message() + "      " + response.body().string());
                                }
                            });
                }
                // If AsyncPayInit never set a target, the result is logged and dropped.
                if (!TextUtils.isEmpty(mGameobjectPay)) {
                    LogInfo("into onPayCallBack UnitySendMessage success" + jsonObject.toString());
                    UnityPlayer.UnitySendMessage(mGameobjectPay, "onPayCallBack", jsonObject.toString());
                } else {
                    LogInfo("into onPayCallBack UnitySendMessage fail");
                }
            } catch (Exception exception) {
                // Any exception, from building the JSON or starting the consume request, skips the
                // Unity message for this callback.
                LogInfo("into onPayCallBack: Exception =" + exception.getMessage());
            }
        }
    };

    public void AsyncPayInit(final Activity activity, String userID, String gameobject) {
        // Overwrites the mActivity that ChannelAdsInit may have set. Without an agent, nothing
        // else happens, including the activity handoff and auto-login.
        LogInfo("into AsyncPayInit : userID = "+userID);
        mActivity = activity;
        mGameobjectPay = gameobject;
        AbsPayAgent pay = PayAgentHolder.createInstance().getThirdPartyPay();

        if (pay != null) {
            pay.setmActRef(mActivity);

            // init runs before auto-login and the order query, so both act on an agent that
            // already holds mIPayCallBack.
            pay.init(mActivity, userID, mIPayCallBack);
            // Auto-login runs only when isautologin is exactly "1".
            if(DataConfigUtil.getStringByKey("isautologin").equals("1")) {
                AsyncLoginAccount();
            }

            // The query runs here only when both QueryOrders and QueryOrdersBeforeLogin are "1".
            // Its reissued orders come back through the pay callback, which needs mGameobjectPay,
            // set just above.
            if(DataConfigUtil.getStringByKey("QueryOrders").equals("1") &&
                    DataConfigUtil.getStringByKey("QueryOrdersBeforeLogin").equals("1")){
                // 查询订单
                AsyncQueryOrders(userID);
            }
        }
    }

    public void AsyncBuyProduct(String userID, String productID, String productName, String price) {
        // The price stays a string and is passed through unchanged. The outcome arrives later
        // through the pay callback registered in AsyncPayInit, not through a return value.
        LogInfo("into AsyncBuyProduct : userID = "+userID + " productID = "+productID+" productName = "+productName+" price = "+price);

        AbsPayAgent pay = PayAgentHolder.createInstance().getThirdPartyPay();
        if (pay != null) {
            pay.pay(mActivity, userID, productID, productName, price);
        }
    }

    public void AsyncLoginAccount() {

        LogInfo("into AsyncLoginAccount :");
        // Without an agent, no login starts and the game gets no onLoginCallBack.
        AbsPayAgent pay = PayAgentHolder.createInstance().getThirdPartyPay();
        if (pay != null){
            pay.login(mActivity, new ILogIn() {
                @Override
                public void onLoginCallBack(int code, String errorMsg, String ssoID,String displayName) {
                    try {
                        JSONObject jsObj = new JSONObject();
                        jsObj.put("code", code);
                        jsObj.put("errormsg", errorMsg);

                        if(code == PayStatusCode.LOGIN_SUCESSED){
                            // Only on success is the id prefixed with GameCode, then ChannelId.
                            // For example, GameCode "g1", ChannelId "c2" and ssoID "u3" give
                            // "g1c2u3". On failure the raw id is sent as it came.
                            ssoID = DataConfigUtil.getStringByKey("GameCode") + DataConfigUtil.getStringByKey("ChannelId") + ssoID;
                        }

                        jsObj.put("ssoid", ssoID);
                        jsObj.put("displayname", displayName);
                        LogInfo("AsyncLoginIn" + jsObj.toString());
                        // A JSONException while building the object drops the message silently, so
                        // the game then waits for a reply that never comes.
                        UnityPlayer.UnitySendMessage(mGameobjectPay, "onLoginCallBack", jsObj.toString());

                    } catch (JSONException ex) {
                    }
                }
            });
        }
    }

    public void AsyncGameExit() {
        // The agent runs its own exit flow and calls onExitGame only if the player confirms. In
        // that case the game is told first when a target exists, then the process is ended.
        // Without an agent, nothing happens.
        LogInfo("into AsyncGameExit");

        AbsPayAgent pay = PayAgentHolder.createInstance().getThirdPartyPay();
        if(pay != null) {
            pay.exitGame(new IExitGame() {
                @Override
                public void onExitGame() {
                    LogInfo("into AsyncGameExit : onExitGame");
                    if (!TextUtils.isEmpty(mGameobjectPay)) {
                        LogInfo("into onExitGame UnitySendMessage success");
                        UnityPlayer.UnitySendMessage(mGameobjectPay, "onExitGameCallback", "");
                        // exitGameProcess ends with System.exit, so the game must handle the
                        // message without expecting to run any later code.
                        exitGameProcess(mActivity);

                    } else {
                        LogInfo("into onExitGame UnitySendMessage fail");
                        exitGameProcess(mActivity);
                    }
                }
            });
        }
    }

    public void AsyncQueryOrders(final String userId){
        // Asks the server for this user's outstanding orders for the configured channel and game.
        // A network failure is ignored without a retry or a message to the game.
        LogInfo("into AsyncQueryOrders "+userId);
        HttpUtil.queryInventoryAsync(userId,DataConfigUtil.getStringByKey("ChannelId"),DataConfigUtil.getStringByKey("GameCode"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status is only logged.
                if(response.isSuccessful()){
                    String responseString =  response.body().string();
                    LogInfo("queryInventoryAsync response.isSuccessful()"+responseString);
                    try {
                        JSONObject ret = new JSONObject(responseString);
                        int retcode = ret.getInt("code");
                        // Only code 0 is processed. The expected shape is
                        // {"code":0,"data":[{"productCode":...,"orderId":...}, ...]}.
                        if (retcode == 0) {
                            // 成功
                            // 数据结构为数组
                            JSONArray dataArray = ret.getJSONArray("data");
                            // Each entry is replayed as ISSUE_SUCESSED through the agent's stored
                            // pay callback. When that callback is mIPayCallBack, every order
                            // triggers a consume request and an onPayCallBack message. A missing
                            // field throws and skips all later entries.
                            if((dataArray != null) && (dataArray.length() > 0)) {
                                for(int i = 0;i < dataArray.length();i++){
                                    JSONObject data = dataArray.getJSONObject(i);
                                    String productCode = data.getString("productCode");
                                    String orderId = data.getString("orderId");
                                    // 返回一个通知, 通知正在补发中
                                    if(PayAgentHolder.createInstance().getThirdPartyPay() != null){
                                        PayAgentHolder.createInstance().getThirdPartyPay().getPayCallBack().onPayCallBack(PayStatusCode.ISSUE_SUCESSED, "queryInventoryAsync_success", userId, productCode, orderId);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        //解析json异常
                    }
                }else{
                    LogInfo(response.body().string());
                }
            }
        });
    }

    // ==========================宿主工具类函数===========================
    public static boolean ChannelToolsIsRewardAdAvaiable(Activity activity) {
        // Like the other ChannelTools flag getters, this returns true only when the config value
        // is exactly "1".
        String value = DataConfigUtil.getStringByKey("isrewardadiconavaliable");
        boolean ret = value.equals("1");
        LogInfo("ChannelToolsIsRewardAdAvaiable = "+ret);

        return ret;
    }

    public static boolean ChannelToolsIsAdSDKAvaiable(Activity activity) {
        String value = DataConfigUtil.getStringByKey("isadsdkavaliable");
        boolean ret = value.equals("1");
        LogInfo("ChannelToolsIsAdSDKAvaiable = "+ret);

        return ret;
    }

    public static boolean ChannelToolsIsSupportRemoveAd(Activity activity) {
        String value = DataConfigUtil.getStringByKey("issupportremovead");
        boolean ret = value.equals("1");
        LogInfo("ChannelToolsIsSupportRemoveAd = "+ret);

        return ret;
    }

    public static String ChannelToolsGetChannelName(Activity activity) {
        // Returns the raw configured channel name, the same key ChannelAdsInit compares against.
        String ret = DataConfigUtil.getStringByKey("ChannelName");
        LogInfo("ChannelToolsGetChannelName = "+ret);
        return ret;
    }

    public static String ChannelToolsGetDataConfig(Activity activity, String key) {
        // Pass-through for any config key, so the game can read values that no dedicated getter
        // covers.
        String ret = DataConfigUtil.getStringByKey(key);
        LogInfo("ChannelToolsGetDataConfig  key= "+key+"  value="+ret);
        return ret;
    }
    public static void ChannelToolsExitGame(Activity activity, final String GameObjName) {
        // Static variant: it sends HandleOnExitGameCallback to the named object but does not end
        // the process itself. With no agent, there is no exit flow and no message.
        AbsPayAgent pay = PayAgentHolder.createInstance().getThirdPartyPay();
        if (pay == null) {
            return;
        }
        pay.exitGame(new IExitGame() {
            @Override
            public void onExitGame() {
                UnityPlayer.UnitySendMessage(GameObjName, "HandleOnExitGameCallback", "");
            }
        });
    }

    public static boolean ChannelToolsIsSupportThirdSdkQuit(Activity activity) {
        // 是否支持渠道退出功能， 配置画板 issupportexit
        String value = DataConfigUtil.getStringByKey("issupportexit");
        boolean ret = value.equals("1");
        LogInfo("ChannelToolsIsSupportThirdSdkQuit = "+ret);
        return ret;
    }

    public static boolean ChannelToolsIsSupportShared(Activity activity) {
        String value = DataConfigUtil.getStringByKey("issupportshared");
        boolean ret = value.equals("1");
        LogInfo("ChannelToolsIsSupportShared = "+ret);
        return ret;
    }

    public static boolean ChannelToolsIsHeteromorphismScreen(Activity activity) {
        // Calls allowDisplayToCutout twice; the first call fills the cache, so the second only
        // reads it.
        LogInfo("IsHeteromorphismScreen   "+allowDisplayToCutout(activity));
        return allowDisplayToCutout(activity);
    }

    public static boolean ChannelToolsIsShowThirdPartGameCenter(Activity activity) {
        String value = DataConfigUtil.getStringByKey("issupportcentericon");
        boolean ret = value.equals("1");
        LogInfo("ChannelIsSupportGameCenterIcon = "+ret);
        return ret;
    }

    public static void ChannelToolsShowThirdPartGameCenter(Activity activity) {
        LogInfo("ChannelToolsShowThirdPartGameCenter   ");
        // Asks the agent to handle an intent carrying the game-center action constant from
        // AbsPayAgent. With no agent, nothing happens.
        AbsPayAgent pay = PayAgentHolder.createInstance().getThirdPartyPay();
        if (pay != null) {
            pay.onNewIntent(activity, new Intent().setAction(AbsPayAgent.Oppo_Action_GameCenter));
        }
    }

    public static boolean ChannelToolsIsTimeAuto(Activity activity) {
        boolean result = false;
        try {
            // True when the global automatic-time setting is above 0. If the setting is missing,
            // the stack trace is printed and false is returned.
            result = Settings.Global.getInt(activity.getContentResolver(),Settings.Global.AUTO_TIME) > 0;
        }catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 判断是否为刘海屏手机
    private static boolean allowDisplayToCutout(Activity activity) {
        // Probes run in a fixed order and stop at the first true. The result, true or false, is
        // cached in the static field, so later calls with any activity skip probing.
        if (sAllowDisplayToCutout == null) {
            Context context = activity.getApplicationContext();
            if (hasCutout_Huawei(context)) {
                return sAllowDisplayToCutout = true;
            }
            if (hasCutout_OPPO(context)) {
                return sAllowDisplayToCutout = true;
            }
            if (hasCutout_VIVO(context)) {
                return sAllowDisplayToCutout = true;
            }
            if (hasCutout_XIAOMI(context)) {
                return sAllowDisplayToCutout = true;
            }
            return sAllowDisplayToCutout = false;
        }
        return sAllowDisplayToCutout;
    }

    // 华为是否有刘海屏
    private static boolean hasCutout_Huawei(Context context) {
        boolean notchScreen = false;
        try {
            // Reflective lookup of a class present only on some devices, calling its
            // hasNotchInScreen with the class object as receiver. Any failure, such as a missing
            // class or method, gives false. This probe has no manufacturer check, unlike the three
            // that follow.
            ClassLoader classLoader = context.getClassLoader();
            Class<?> aClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            if (aClass != null) {
                Method get = aClass.getMethod("hasNotchInScreen");
                notchScreen = (boolean) get.invoke(aClass);
            }
        } catch (Exception e) {
            notchScreen = false;
        }
        return notchScreen;
    }

    // OPPO是否有刘海屏
    private static boolean hasCutout_OPPO(Context context) {
        // The system feature is queried only when Build.MANUFACTURER matches, ignoring case.
        if (!Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    // VIVO是否有刘海屏
    private static boolean hasCutout_VIVO(Context context) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("vivo")){
            return false;
        }
        boolean notchScreen = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Loads android.util.FtFeature by reflection and calls isFeatureSupport with the fixed
            // int flag below. Any exception, for example the class being absent, yields false.
            Class<?> aClass = classLoader.loadClass("android.util.FtFeature");
            if (aClass != null) {
                Method get = aClass.getMethod("isFeatureSupport",int.class);
                notchScreen = (boolean) get.invoke(aClass,0x00000020);
            }
        } catch (Exception e) {
            notchScreen = false;
        }
        return notchScreen;
    }

    // 小米是否有刘海屏
    private static boolean hasCutout_XIAOMI(Context context) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("xiaomi")){
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Reads the system property ro.miui.notch through reflection on
            // SystemProperties.getInt, with 0 as the default when it is unset.
            @SuppressLint("PrivateApi") Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");

            // 参数类型
            Class<?>[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", paramTypes);

            //参数
            Object[] params = new Object[2];
            params[0] = "ro.miui.notch";
            params[1] = 0;

            Integer hasNotch = (Integer) getInt.invoke(SystemProperties, params);

            // Only the exact value 1 counts; 0, or any other number, stays false.
            if (hasNotch == 1) {
                ret =  true;
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    // 结束当前应用的所有进程并退出
    private void exitGameProcess(Activity activity) {
        try {
            LogInfo("exitGameProcess   ");
            // Collects the pids whose process name equals the package name exactly. Processes with
            // a suffixed name such as "pkg:remote" do not match and are left running until
            // System.exit.
            ArrayList<Integer> pids = new ArrayList<Integer>();
            final ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
            // A null or empty process list leaves pids empty, so only finish and exit run.
            Iterator<ActivityManager.RunningAppProcessInfo> list = (infoList == null || infoList.isEmpty()) ? null : infoList.iterator();

            if (list != null) {
                final String packageName = activity.getPackageName();
                while (list.hasNext()) {
                    ActivityManager.RunningAppProcessInfo runinfo = list.next();
                    if (runinfo.processName.equals(packageName)) {
                        pids.add(runinfo.pid);
                    }
                }
            }
            // The activity is finished before any process is killed, and only if it is not already
            // finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
            for (int pid : pids) {
                // A pid of 0 is skipped rather than passed to killProcess.
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            System.exit(0);

        } catch (Exception ex) {
            // Even if any step above throws, the process still exits with status 0.
            System.exit(0);
        }
    }

}
