package com.lorreno.common.talk;

/**
 * 对讲监听类
 * 需要设置到底层接口以实现生效
 *
 */
public interface TalkListener {

	/**
	 * 对结果的监听回调
	 * 一般包括对讲结果/音频采集结果等
	 * @param jsonStr
	 */
	void onTalkResult(String jsonStr, int what);

	/**
	 * 音频采集时对采集到的语音数据回调监听
	 * @param pcm 采集语音数据缓冲区
	 * @param pcmOffset 偏移量
	 * @param pcmLength 数据长度
	 */
	void onAudioRecord(byte[] pcm, int pcmOffset, int pcmLength, int sampleRate, int sampleDepth);

	/**
	 * 监听获取采集的设备的音频数据, 用于播放
	 */
	void onAudioReceive(byte[] pcm, int pcmOffset, int pcmLength, int sampleRate, int sampleDepth);

	/**
	 * 底层数据量的回调
	 * @param bytesReceived 收到的数据量
	 */
	void onDataLength(int bytesReceived);

	/**
	 * 获取log中的相关错误信息
	 * @param logInfos 日志信息
	 */
	void onTalkLogMessage(String logInfos);

	void onTalkStreamLogInfo(String logInfos);

	/**
	 * Unlike the byte[] buffers of the audio callbacks, pcm here is a String. The size, time and
	 * index values arrive as long.
	 */
	void onIVSInfo(String pcm, long ivsSize, long time, long frameIndex);

	void onTalkPlayReady();
}
