/*
 * Receives the share result code that LoginShareHelper.onWechatResp hands on.
 */
package com.ixvotec.share;

public interface IShareRespCallback {
    /**
     * errCode: 1 success, 2 cancel, 3 fail.
     */
    void onResponse(int errCode);
}
