package com.torsavo.cnchannel.base.Login;

public interface ILogIn {
    /**
     * Receives the login outcome as a code together with the user's id, name and token.
     */
    void onLoginCallBack(int code, String userId, String userName, String token);
}
