package com.torsavo.cnchannel.base.Login;

public interface ILogIn {
    /**
     * Receives the login outcome as a code and message together with the player's id and name.
     */
    void onLoginCallBack(int code, String errorMsg, String userId, String displayName);
}
