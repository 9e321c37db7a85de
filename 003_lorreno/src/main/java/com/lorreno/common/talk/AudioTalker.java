package com.lorreno.common.talk;

/**
 * 集成JNI实现， 完成对话接口实现。
 * 支持：对讲音频采样回调。
 *
 */
public class AudioTalker {
	
	//C++端长整型指针。
	private long mTalkHandle;
	
	/**
	 * 初始化接口，完成相关对象与JNI关联的初始化工作。
	 * @param TalkerParam talkParam 对话参数。
	 */
	public void create(TalkerParam talkParam) {
		// 初始化对话对象。
		mTalkHandle = NativeAudioTalker.createAudioTalker(talkParam.toJsonString());
	}

	/**
	 * 对话仓数据回调接口，需实现接口"TalkerListener"。
	 * @param TalkerListener listener 对话数据回调接口。
	 * @return int 成功-0，失败-1。
	 */
	public int setListener(Object listener) {
		// Without a native handle this returns -1, the value the native call documents for
		// failure.
		if (mTalkHandle == 0) {
			return -1;
		}
		return NativeAudioTalker.setListener(mTalkHandle, listener);
	}
	
	/**
	 * 开始对话
	 * @return int 音频播放窗口编号，保存到JNI原始对话的_talkPlayID。
	 */
	public int startTalk() {
		// Returns 0 both before create has run and after destroy has cleared the handle.
		if (mTalkHandle == 0) {
			return 0;
		}
		return NativeAudioTalker.startTalk(mTalkHandle);
	}

	/**
	 * 结束对话
	 */
	public void stopTalk() {
		if (mTalkHandle != 0) {
			NativeAudioTalker.stopTalk(mTalkHandle);
		}
	}
	
	/**
	 * 开始采集音频数据，对话接口监听音频采集回调接口，接续数据详见"onAudioRecord"。
	 * @return int 成功-0，失败-负值。
	 */
	public int startSampleAudio() {
		// Returns -1 without a handle, as stopSampleAudio does in the same case.
		if (mTalkHandle == 0) {
			return -1;
		}
		return NativeAudioTalker.startSampleAudio(mTalkHandle);
	}
	
	/**
	 * 停止采集音频数据，对话接口监听音频采集回调接口，保证采集回调接口不再被调用。
	 * @return int 成功-0，失败-负值。
	 */
	public int stopSampleAudio() {
		if (mTalkHandle != 0) {
			return NativeAudioTalker.stopSampleAudio(mTalkHandle);
		}
		return -1;
	}
	
	public int playSound() {
		if (mTalkHandle == 0) {
			return -1;
		}
		return NativeAudioTalker.playSound(mTalkHandle);
	}
	
	public int stopSound() {
		if (mTalkHandle == 0) {
			return -1;
		}
		return NativeAudioTalker.stopSound(mTalkHandle);
	}
	
	public void destroy() {
		if (mTalkHandle != 0) {
			NativeAudioTalker.destroyAudioTalker(mTalkHandle);
			// Clearing the handle turns a second destroy, and every later call, into a no-op
			// instead of passing a freed native pointer.
			mTalkHandle = 0;
		}
	}

	/**
	 * enableTalkVideo 开启脱敏视频
	 * @param isEnable 是否开启脱敏视频
	 */
	public boolean enableTalkVideo(boolean isEnable) {
		if (mTalkHandle != 0) {
			return NativeAudioTalker.enableTalkVideo(mTalkHandle, isEnable);
		}
		return false;
	}

	/**
	 * enableTalkMute 始终返回false
	 * @param isEnable 是否静音
	 */
	public boolean enableTalkMute(boolean isEnable) {
		if (mTalkHandle != 0) {
			return false;
		}
		return false;
	}

	/**
	 * pushMediaData 推送裸的音视频数据
	 * @param encodeType 音视频编码类型
	 * @param data 数据
	 * @param isEncode 是否要对处理数据进行编码
	 */
	public boolean pushMediaData(int encodeType, byte[] data, boolean isEncode) {
		// data must be non-null whenever a handle exists, and its whole length is sent.
		if (mTalkHandle != 0) {
			return NativeAudioTalker.pushMediaData(mTalkHandle, encodeType, data, data.length, isEncode);
		}
		return false;
	}

	public boolean setSpeechChange(boolean bStart, int scEffect, float scTsm) {
		if (mTalkHandle != 0) {
			return NativeAudioTalker.setSpeechChange(mTalkHandle, bStart, scEffect, scTsm);
		}
		return false;
	}
}
