/*
 * Integer status codes for login and payment results. Some values repeat across groups: 100 means
 * both login and payment success, and 200 both login and payment failure. A code can therefore be
 * read only together with the operation it came from.
 */
package com.torsavo.cnchannel.base.pay;

public class PayStatusCode {
    public final static int LOGIN_SUCESSED  = 100;
    public final static int LOGIN_FAILED    = 200;
    public final static int PAY_SUCESSED    = 100;
    public final static int ISSUE_SUCESSED  = 101;
    public final static int PAY_FAILED      = 200;
    public final static int PAY_FAILED_OTHER =404;
    public final static int PAY_FAILED_server   = 201;
    public final static int PAY_FAILED_WECHAT_DENIED = 202;
    public final static int PAY_FAILED_WECHAT_NOTSUPPORT = 203;
    public final static int PAY_FAILED_WECHAT_COMM = 206;//一般错误
    public final static int PAY_FAILED_WECHAT_CANCEL = 204; //用户取消
    public final static int PAY_INIT_FAILED = 207;
}
