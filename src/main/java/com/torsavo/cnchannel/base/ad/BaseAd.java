/*
 * Base class for ad implementations. It stores the ad listener and the report sink, and supplies
 * empty defaults for the Activity lifecycle hooks it overrides, so subclasses override only the
 * ones they need. TYPE_AD_IMAGE and TYPE_AD_VIDEO are the two ad kind codes.
 */
package com.torsavo.cnchannel.base.ad;

import android.app.Activity;
import android.content.Intent;

import com.torsavo.cnchannel.base.IActivity;
import com.torsavo.cnchannel.base.report.IInfocReport;
import com.torsavo.cnchannel.base.util.DataConfigUtil;

public abstract class BaseAd implements IAd,IActivity {

    public final static int TYPE_AD_IMAGE=1;
    public final static int TYPE_AD_VIDEO=2;

    private boolean isLog=false;

    private IInfocReport mIInfocReport;

    @Override
    public void setIInfocReport(IInfocReport iInfocReport){
        this.mIInfocReport=iInfocReport;
    }

    public IInfocReport getIInfocReport(){
        return this.mIInfocReport;
    }



    private IAdListener mIAdListener;

    @Override
    public void setIAdListener(IAdListener iAdListener) {
        this.mIAdListener=iAdListener;
    }

    public IAdListener getIAdListener(){
        return this.mIAdListener;
    }

    /**
     * Prints to stdout, prefixed with the concrete class name, only when the config key log equals
     * "1" or isLog is true; a missing config value just keeps it quiet.
     */
    public void showLog(String log){
        if ("1".equals(DataConfigUtil.getStringByKey("log")) || isLog){
            System.out.println(getClass().getName() + "  " + log);
        }
    }
    /**
     * Forwards all seven values unchanged to the report sink; if no sink was set, the call only
     * logs and is otherwise dropped.
     */
    public void doIInfocReport(int tab, int function, int area, int action, int flag, String extra,String orderid){
        showLog("doIInfocReport ");
        if(getIInfocReport()!=null){
            showLog("doIInfocReport != null");
            getIInfocReport().doInfocReport(tab,function,area,action,flag,extra,orderid);
        }
    }

    /**
     * Empty lifecycle defaults; an ad that needs Activity events overrides only the relevant hook.
     */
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

    /**
     * Returning false leaves back-press handling to the caller.
     */
    @Override
    public boolean onBackPressed(Activity skinActivity) {
        return false;
    }
}
