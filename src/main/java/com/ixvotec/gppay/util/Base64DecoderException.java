/*
 * A checked exception whose message is the decoder's own failure message.
 */
package com.ixvotec.gppay.util;

/**
 * Thrown for input that is not Base64.
 */
public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message) {
        super(message);
    }
}
