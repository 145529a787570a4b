/*
 * Supplies the WeChat app id to the library when asked.
 */
package com.ixvotec.Login;

/**
 * Handed in by the library's caller: the app keys of the platforms.
 */
public interface IAppKeysCallback {
    String getWechatAppId();
}
