package com.lorreno.opensdk.listener;

/**
 * Base talk listener whose callbacks all do nothing; subclass it and override only the events you
 * need.
 */
public class LCOpenSDK_TalkerListener {
	
	public void onTalkResult(String result, int errorCode) {
		
	}
	
	
	public void onTalkPlayReady() {
	
	}
	
	
	/**
	 * 
	 * onAudioRecord 录音事件回调
	 * 
	 * @param data	数据
	 * @param len	长度
	 * @param samples	单位时间的帧数
	 * @param channel	声道数
	 * @param bitWidth	位宽
	 */
	public void onAudioRecord(byte[] data, int len, int samples, int channel, int bitWidth){

	}
	
	/**
	 * 
	 * onAudioReceive 接收音频事件
	 * 
	 * @param data	数据
	 * @param dataLen	数据长度
	 * @param samples	单位时间的帧数
	 * @param channel	声道数
	 * @param bitWidth	位宽
	 */
	public void onAudioReceive(byte[] data, int dataLen, int samples, int channel, int bitWidth){
		
	}
	
	/**
	 * 
	 * onDataLength 每秒数据上报的字节数
	 * 
	 * @param dataLengthPerSecond	 每秒数据上报的字节数
	 */
	public void onDataLength(int dataLengthPerSecond) {
		
	}
	
}
