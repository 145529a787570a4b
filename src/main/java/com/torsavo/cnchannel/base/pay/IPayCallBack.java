/*
 * Receives a payment result: status code, message, user, product and order ids.
 */
package com.torsavo.cnchannel.base.pay;

public interface IPayCallBack {
    void onPayCallBack(int status, String message, String userId, String productId, String orderId);
}
