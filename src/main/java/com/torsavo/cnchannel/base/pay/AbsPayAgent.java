/*
 * Base for channel payment agents. It holds the payment callback, the game and channel settings
 * read from the app's manifest meta-data, the current user id and a shared weak reference to the
 * active Activity. It also declares the init, login, logout, pay and exit operations each channel
 * implements. initDataConfig has to run before the getters mean anything, since gameCode and
 * channelId stay -1 until it succeeds. The lifecycle hooks default to doing nothing.
 */
package com.torsavo.cnchannel.base.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torsavo.cnchannel.base.IActivity;
import com.torsavo.cnchannel.base.Login.ILogIn;
import com.torsavo.cnchannel.base.Login.ILogOut;
import com.torsavo.cnchannel.base.net.SystemUtil;
import com.torsavo.cnchannel.base.util.DataConfigUtil;

import java.lang.ref.WeakReference;

/**
 * 除了支持生命周期的回调函数以外，还有个支付结果的回调函数
 */

public abstract class AbsPayAgent implements IActivity {

    public final static String Oppo_Action_GameCenter = "gamecenter";

    private IPayCallBack mPayCallBack;
    private   boolean    isLog=false;
    private   String     mCurrentOId="";
    private   int        gameCode=-1;
    private   int        channelId=-1;
    private   String     userId="";
    /**
     * Starts true, but a successful initDataConfig overwrites it and reads false when the
     * meta-data key is absent.
     */
    private   boolean    isAutoLogin =  true;
    private   boolean    isWhiteUsers =  false;
    /**
     * Static, so every agent instance shares the last Activity set; held weakly so the Activity
     * can still be collected.
     */
    private   static WeakReference<Activity> mActRef;

    /**
     * pay call back
     * @param payCallBack
     */
    public void setPayCallBack(IPayCallBack payCallBack){
        this.mPayCallBack=payCallBack;
    }

    public IPayCallBack getPayCallBack(){
        return this.mPayCallBack;
    }

    /**
     * The result is dropped silently when no callback has been set.
     */
    public void onPayCallback(int status,String message,String userId,String productId,String orderId){
        if (mPayCallBack != null){
            mPayCallBack.onPayCallBack(status,message,userId,productId,orderId);
        }
    }

    public void setmActRef(Activity mAct){
        mActRef = new WeakReference<>(mAct);
    }

    /**
     * Returns null when nothing was set or once the Activity has been collected.
     */
    public Activity getmActRef(){
        return mActRef != null ? mActRef.get() : null;
    }

    public String getmCurrentOId() {
        return mCurrentOId;
    }


    public void initDataConfig(final Activity mAct){
        try {
            // If the package lookup throws, the exception is swallowed: every field keeps its
            // default and the user id stays empty.
            ApplicationInfo applicationInfo = mAct.getPackageManager().getApplicationInfo(mAct.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, so an absent game code or channel id
            // becomes 0 rather than staying -1.
            gameCode = applicationInfo.metaData.getInt("cnchannel_gamecode");
            channelId = applicationInfo.metaData.getInt("cnchannel_channelid");
            isAutoLogin = applicationInfo.metaData.getBoolean("cnchannel_autologin");
            // Overwritten only when the key exists, so the default false survives otherwise.
            if (applicationInfo.metaData.containsKey("cnchannel_whiteuser")){
                isWhiteUsers = applicationInfo.metaData.getBoolean("cnchannel_whiteuser");
            }
            // Runs after channelId is read because getUniqueId takes the channel id as input.
            setUserId(SystemUtil.getUniqueId(getChannelId(),mAct));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public int getGameCode(){
        return this.gameCode;
    }
    public int getChannelId(){
        return this.channelId;
    }
    public String getUserId(){
        return this.userId;
    }

    public void setUserId(String userid){
        this.userId=userid;
    }

    public boolean getIsAutoLogin(){
        return this.isAutoLogin;
    }

    public boolean getIsWhiteUser(){
        return this.isWhiteUsers;
    }

    /**
     * Prints only when the config key log equals "1" or isLog is true, prefixed with the concrete
     * class name.
     */
    public void showLog(String log){
        if ("1".equals(DataConfigUtil.getStringByKey("log")) || isLog ){
            System.out.println(getClass().getName() + "  " + log);
        }
    }

    /**
     * init sdk
     * @param activity
     */
    public abstract void init(Activity activity,final String userId, final IPayCallBack iPayCallBack);

    /**
     * cp login interface
     * @param activity
     */
    public abstract void login(Activity activity, ILogIn iLogIn);

    /**
     * cp logout interface
     * @param activity
     */
    public abstract void logout(Activity activity, ILogOut iLogOut);


    /**
     * if user  logined
     *
     */
    public abstract boolean isAccountLogin();

    /**
     * purchase product interface
     * @param activity
     * @param userId
     * @param productId
     * @param productName
     * @param price
     */
    public abstract void pay(final Activity activity,final String userId, final String productId,final String productName,final String price);
    /**
     *
     * exitgame interface
     * @param exitGame
     */
    public abstract void exitGame(IExitGame exitGame);


    @Override
    public void onCreate(Activity skinActivity) {

    }

    @Override
    public void onRestart(Activity skinActivity) {

    }

    @Override
    public void onStart(Activity skinActivity) {

    }

    @Override
    public void onResume(Activity skinActivity) {

    }

    @Override
    public void onPause(Activity skinActivity) {

    }

    @Override
    public void onStop(Activity skinActivity) {

    }

    @Override
    public void onDestroy(Activity skinActivity) {

    }

    @Override
    public void onActivityResult(Activity skinActivity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity skinActivity, Intent intent) {

    }

    @Override
    public boolean onBackPressed(Activity skinActivity) {
        // False leaves back-press handling to the caller.
        return false;
    }
}
