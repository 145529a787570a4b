// Stand-in for Huawei HMS pay: an order check's result.
package com.huawei.hms.support.api.pay;

public class OrderResult {
    private final int returnCode;
    private final String orderID;

    public OrderResult(int returnCode, String orderID) {
        this.returnCode = returnCode;
        this.orderID = orderID;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getOrderID() {
        return orderID;
    }
}
