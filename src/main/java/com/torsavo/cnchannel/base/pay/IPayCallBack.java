package com.torsavo.cnchannel.base.pay;

public interface IPayCallBack {
    void onPayCallBack(int channelCode, String cporderId, String orderId, String productName, String operator);
}
