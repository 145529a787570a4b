// Stand-in for Huawei HMS: the connect answer.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
