/*
 * Two mutable static channel ids shared across the whole process.
 */
package com.ixvotec.internalpush;

/**
 * Channel ids the host sets; empty until then.
 */
public class IxvoTecSDK {
    public static String KINFOC_CHANNELID = "";
    public static String KINFOC_CHILD_CHANNELID = "";
}
