/*
 * Names the platforms a share can target; WeChat is the only one.
 */
package com.ixvotec.Login;

public enum EPlatform {
    WeChat
}
