/*
 * Pairs a response code with a message; only the message has a getter.
 */
package com.ixvotec.gppay.util;

/**
 * A pay operation's response code and message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
