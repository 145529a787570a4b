/*
 * Keeps one shared list of callbacks that want WeChat share answers, plus the caller's WeChat
 * bridge. Callbacks are added and removed under the instance lock. onWechatResp copies the list
 * under that lock and then calls each callback outside it, so a callback may add or remove
 * callbacks while being notified. The bridge field is a plain setter/getter pair and is null until
 * set.
 */
package com.ixvotec.Login;

import com.ixvotec.share.IShareRespCallback;
import com.ixvotec.share.IShareWechat;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the caller's WeChat bridge to the shares: the caller hands in its IShareWechat and hands
 * WeChat's answers on through onWechatResp.
 */
public class LoginShareHelper {
    private static final LoginShareHelper sInstance = new LoginShareHelper();
    private final List<IShareRespCallback> mWechatRespCallbacks = new ArrayList<>();
    private IShareWechat mShareWechatListener;

    public static LoginShareHelper getInstance() {
        return sInstance;
    }

    /**
     * Adding the same callback twice leaves one entry, so it is notified once per answer.
     */
    public synchronized void addWechatRespCallback(IShareRespCallback callback) {
        if (!mWechatRespCallbacks.contains(callback)) {
            mWechatRespCallbacks.add(callback);
        }
    }

    /**
     * Takes Object so that ShareHelper can pass a SharePlatform; if nothing equal to it is
     * registered, the list is unchanged.
     */
    public synchronized void removeWechatRespCallback(Object callback) {
        mWechatRespCallbacks.remove(callback);
    }

    public void setShareWechatListener(IShareWechat listener) {
        mShareWechatListener = listener;
    }

    public IShareWechat getShareWechatListener() {
        return mShareWechatListener;
    }

    /**
     * WeChat's answer to a share, handed on to every registered callback.
     */
    public void onWechatResp(int errCode) {
        List<IShareRespCallback> callbacks;
        synchronized (this) {
            // The copy keeps the loop below from failing if a callback changes the list, and no
            // lock is held while callbacks run.
            callbacks = new ArrayList<>(mWechatRespCallbacks);
        }
        for (IShareRespCallback callback : callbacks) {
            callback.onResponse(errCode);
        }
    }
}
