/*
 * Numeric device-class codes; only PHONE is passed when loading rewarded ads.
 */
package com.torsavo.cnchannel.channel.ad;

public interface DeviceType {
    /**
     * 手机
     */
    int PHONE = 4;

    /**
     * 平板
     */
    int TABLET = 5;

    /**
     * 电视盒子
     */
    int BOX = 7;
    
}
