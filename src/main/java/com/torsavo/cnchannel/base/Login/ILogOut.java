/*
 * Receives a logout result code with the user's id, name and token.
 */
package com.torsavo.cnchannel.base.Login;

public interface ILogOut {
    void onLogOutSucced(int code, String userId, String userName, String token);
}
