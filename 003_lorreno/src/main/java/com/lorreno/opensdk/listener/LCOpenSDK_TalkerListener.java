/*
 * Empty default callbacks for a talk session, covering received and recorded audio, data length,
 * readiness, start and result, so subclasses override only what they need.
 */
package com.lorreno.opensdk.listener;

public class LCOpenSDK_TalkerListener {
    public void onAudioReceive(byte[] data, int datalen, int oper, int aix, int abit) {
    }

    public void onDataLength(int length) {
    }

    public void onTalkPlayReady() {
    }

    public void onTalkResult(String pError, int result) {
    }

    public void onTalkBegan() {
    }

    public void onAudioRecord(byte[] data, int datalen, int oper, int aix, int abit) {
    }
}
