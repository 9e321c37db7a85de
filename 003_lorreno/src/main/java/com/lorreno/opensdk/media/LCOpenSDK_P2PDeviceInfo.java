/*
 * Serializable holder pairing a P2P serial number with its play token.
 */
package com.lorreno.opensdk.media;

import java.io.Serializable;

    public class LCOpenSDK_P2PDeviceInfo implements Serializable {
        /// p2p序列号
        public String did;

        /// playToken
        public String playToken;
    }
