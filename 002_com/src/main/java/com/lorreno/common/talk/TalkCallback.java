/*
 * Callback for an intercom session: a status with an error code, recorded and received audio as
 * buffer slices tagged with encoding and depth, and a playback-ready signal.
 */
package com.lorreno.common.talk;

public interface TalkCallback {

    /**
     * 对讲过程回调
     * @param status 结果
     * @param errorCode code
     */
    public void onTalkResult(String status, int errorCode);


    public void onAudioRecord(byte[] buffer, int offset, int lenth, int encodeType, int depth);

    public void onAudioReceive(byte[] buffer, int offset, int lenth, int encodeType, int depth);

    public void onTalkPlayReady();
}
