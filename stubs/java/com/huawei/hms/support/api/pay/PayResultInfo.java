// Stand-in for Huawei HMS pay: a payment's result.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final String orderID;
    private final String requestId;

    public PayResultInfo(String orderID, String requestId) {
        this.orderID = orderID;
        this.requestId = requestId;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getRequestId() {
        return requestId;
    }
}
