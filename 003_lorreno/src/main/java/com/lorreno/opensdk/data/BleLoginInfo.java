/*
 * Holds one random byte array for a Bluetooth login step; the setter keeps the caller's array and
 * toString shows it in hex through ByteUtils.
 */
package com.lorreno.opensdk.data;

import java.io.Serializable;

import com.lorreno.opensdk.utils.ByteUtils;

public class BleLoginInfo implements Serializable, Cloneable {
    private byte[] random;

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    @Override
    public String toString() {
        return "BleLoginInfo{" +
                "random: " + ByteUtils.toHexString(random) +
                '}';
    }
}
