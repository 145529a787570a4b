/*
 * Shares content to WeChat and turns the outcome into analytics events and a native notification.
 * shareContent keeps the request and copies its fields into a WXShareContent. It then registers
 * this object for WeChat responses, hands the content to the configured share listener, logs click
 * events and reports action 2. The response arrives through onResponse, which routes into
 * onActivityResult. That method maps the result code to events and report actions 3, 4 or 5, then
 * unregisters and finishes.
 */
package com.ixvotec.share.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvotec.Login.EPlatform;
import com.ixvotec.Login.LoginSDK;
import com.ixvotec.Login.LoginShareHelper;
import com.ixvotec.share.FBInfocClient;
import com.ixvotec.share.IShareRespCallback;
import com.ixvotec.share.IShareWechat;
import com.ixvotec.share.ShareContent;
import com.ixvotec.share.ShareHelper;
import com.ixvotec.share.WXShareContent;

public class WeChatPlatform extends SharePlatform implements IShareRespCallback {

    /**
     * Kept from shareContent so the result handler can derive tab, area and scene type later;
     * onActivityResult reads it without a null check, so shareContent must have run first.
     */
    private ShareContent mShareContent;

    public WeChatPlatform(Context context) {
        super(context, EPlatform.WeChat);
    }

    @Override
    public void shareContent(ShareContent shareContent) {
        mShareContent = shareContent;

        WXShareContent wxShareContent = new WXShareContent();
        // The WeChat app id is fetched from the LoginSDK keys callback on each share, not at
        // construction.
        wxShareContent.setAppKey(LoginSDK.getAppKeysCallback().getWechatAppId());
        wxShareContent.setImgPath(shareContent.getImgPath());
        wxShareContent.setTargetUrl(shareContent.getTargetUrl());
        wxShareContent.setBtIcon(shareContent.getBtIcon());
        wxShareContent.setDesc(shareContent.getDesc());
        wxShareContent.setTitle(shareContent.getDesc());

        // Registered before the content is dispatched, so a response to this share can reach
        // onResponse.
        LoginShareHelper.getInstance().addWechatRespCallback(this);
        IShareWechat shareWechat = LoginShareHelper.getInstance().getShareWechatListener();
        // With no share listener configured nothing is sent, yet the click events and the action 2
        // report below still fire.
        if (shareWechat != null) {
            shareWechat.onShareWechat(mContext, wxShareContent);
        }

        String type = FBInfocClient.getSceneTypeStr(mShareContent.getScene());
        logEvent("clk_wechat");
        logEvent("clk_wechat" + type);
        int tab = FBInfocClient.getTabByScene(mShareContent.getScene());
        int func = FBInfocClient.getFunction1();
        int area = FBInfocClient.getArea1BySceneAndType(mShareContent.getScene(),mShareContent.getShareType());
        ShareHelper.getInstance().reportShareData(tab,func,area, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The guard compares requestCode with RESULT_OK; onResponse passes RESULT_OK in that slot,
        // so calls coming from it always get past here.
        if (requestCode != Activity.RESULT_OK) {
            return;
        }
        int tab = FBInfocClient.getTabByScene(mShareContent.getScene());
        int func = FBInfocClient.getFunction1();
        int area = FBInfocClient.getArea1BySceneAndType(mShareContent.getScene(),mShareContent.getShareType());
        String type = FBInfocClient.getSceneTypeStr(mShareContent.getScene());
        // 1 = success, 2 = cancel, 3 = fail
        switch (resultCode) {
            case 1:
                shareResultNotifyJNI(7, 1);
                FBInfocClient.getInst().logEvent("at_wechat_success");
                FBInfocClient.getInst().logEvent("at_wechat_success"+type);
                ShareHelper.getInstance().reportShareData(tab,func,area,3);
                break;
            // For example, resultCode 3 lands here: native code is notified with 0, the failure
            // events are logged with and without the scene suffix, and the report action is 4.
            case 3:
                shareResultNotifyJNI(7, 0);
                FBInfocClient.getInst().logEvent("at_wechat_faild");
                FBInfocClient.getInst().logEvent("at_wechat_faild"+type);
                ShareHelper.getInstance().reportShareData(tab,func,area,4);
                break;
            case 2:
                shareResultNotifyJNI(7, 2);
                FBInfocClient.getInst().logEvent("at_wechat_cancel");
                FBInfocClient.getInst().logEvent("at_wechat_cancel"+type);
                ShareHelper.getInstance().reportShareData(tab,func,area,5);
                break;
            // Any other code logs and reports nothing but still reaches the unregister and finish
            // below.
            default:
                break;
        }

        // Every call that passes the guard unregisters and finishes here, whatever the result
        // code.
        ShareHelper.getInstance().unRegisterActivityResult(this);
        finish();
    }

    @Override
    public void onResponse(int errCode) {
        // WeChat's errCode is passed through unchanged as resultCode, so only 1, 2 or 3 produce
        // events and reports.
        onActivityResult(Activity.RESULT_OK, errCode, null);
    }
}
