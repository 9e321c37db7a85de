package com.lorreno.opensdk.listener;

/**
 * A plain class rather than an interface. Every callback is empty, so subclasses override only
 * what they use.
 */
public class LCOpenSDK_TalkerListener {

	/**
	 * 对讲状态回调
	 * @param error 错误代码
	 * @param type 状态类型
	 */
	public void onTalkResult(String error, int type) {
	}

	/**
	 * 对讲准备就绪回调
	 */
	public void onTalkPlayReady() {
	}

    /**
     * 语音数据块回调
     *
     * @param pData       语音数据
     * @param length      语音数据长度
     * @param audioFormat 音频格式
     * @param sampleRate  采样率
     * @param sampleDepth 采样位深
     */
    public void onAudioRecord(byte[] pData, int length, int audioFormat,
            int sampleRate, int sampleDepth) {

    }

    /**
     * 实时音频帧回调
     *
     * @param pData
     *            音频数据
     */
    public void onAudioReceive(byte[] pData, int length, int audioFormat,
            int sampleRate, int sampleDepth) {

    }
}
