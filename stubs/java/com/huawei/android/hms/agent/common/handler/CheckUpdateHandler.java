// Stand-in for Huawei HMS: the update-check answer.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rst);
}
