/*
 * Callbacks that the native talk layer delivers, in the order a talk runs: the talk starts, log
 * and stream messages arrive, local recorded audio and received device audio come in, and volume,
 * play-ready and IVS events follow.
 */
package com.lorreno.common.talk;

public interface TalkerListener {

	
	// 对话准备开始，标识可以开始本地声音采集。
	void onTalkBegan();
	
	// 返回对话打开结果，0-表示开启成功，否则错误。
	void onTalkResult(String talkID, int result);
	
	// 登录设备返回的错误信息。
	void onTalkLogMessage(String message);
	
	// RTPS传输返回的错误信息。
	void onTalkStreamLogInfo(String message);
	
	// 本地采集数据回调，此回调后，本地语音数据已经被打包、加密发往设备端。
	void onAudioRecord(byte[] data, int size, int audioSample, int audioDepth, int encodeType);
	
	// 接收到设备端发来的语音数据，此数据在回调完成后才被解析播放，因此要求此回调中，快速完成数据备份。
	void onAudioReceive(byte[] data, int size, int audioSample, int audioDepth, int encodeType);

	// 默认为true，不回调，若设置为false，传输成功上送数据的长度
	void onDataLength(int length);

	// 音量大小 0-200
	void onSaveSoundDb(int soundDb);

	//播放就绪
	void onTalkPlayReady();

	//IVS回调
	void onIVSInfo(String talkId, long channelId, long IVSType, long IVSPlan);
}
