package com.lorreno.common.talk;

/**
 * 集成JNI实现，完成C++对象的相关调用，C++的标记字符串与java类的字符串标记字符串含义一致。
 *
 */
public class NativeAudioTalker {
	
	/**
	 * 创建C++原始对话对象。
	 * @param String talkerJson 参数列表的JSON字符串。
	 *  {"talkerType":%d - 参见"TalkerParam.java",
	 *   "sampleDepth":%d, - 采样深度
	 *   "sampleRate":%d,  - 采样率
	 *   "encodeType":%d,  - 编码类型，参见"TalkerParam.java"
	 *   "packType":%d,    - 打包类型（对讲模式1-旧、0-dhav）
	 *   "streamSaveDirectory":"%s" - 音频数据保存到本地文件
	 *  }
	 *  private RTSPTalker rtspTalker; //RTSP对讲
	 *    private String isEncrypt  - 是否加密码
	 *	  private String psk        - 加解密字符串
	 *	  private String deviceSn   - 设备编号
	 *	  private String userName   - 用户
	 *	  private String psw        - 密码
	 *	  private String url        - RTSP URL
	 private DirectTalker directTalker; //集成SDK对讲
	 private long loginHandle; - 设备登录句柄
	 private boolean isTalkWithChannel; - 是否实现对讲通道
	 private int channel; - 通道号
	 private boolean isAutoDecideParam; - 是否根据登录协议，使用不同的对讲编码参数。
	 private DHHttpTalker dhHttpTalker; - HTTP对讲。
	 private String url;
	 private int encryptMode;
	 private String psk;
	 private String userName;
	 private String psw;
	 private int sharedLinkMode;
	 private String handleKey;
	 private boolean isTls;
	 private String requestId;
	 private String deviceSn;
	 private String wsseKey;
	 
	 {"talkerType":%d,"isEncrypt":%d,"psk":"%s","deviceSn":"%s","userName":"%s","psw":"%s","url":"%s","encodeType":%d,"packType":%d,"sampleDepth":%d,"sampleRate":%d,"streamSaveDirectory":"%s"} - RTSP Talk Param
	 
	 {"talkerType":%d,"loginHandle":"%s","isTalkWithChannel":%b,"channel":%d,"isAutoDecideParam":%b,"encodeType":%d,"packType":%d,"sampleDepth":%d,"sampleRate":%d,"streamSaveDirectory":"%s"} -sdk Talk Param
	 */
	public static native long createAudioTalker(String talkerJson);

	/**
	 * 设置JNI对话仓数据回调接口中需要的JAVA回调函数所在对象。
	 * @param long handle 第一个参数一般情况下是C++原始对象长整型指针。
	 * @param Object listener JAVA回调接口"TalkerListener"。
	 * @return int 成功-0，失败-1. 
	 */
	public static native int setListener(long handle, Object listener);

	/**
	 * 开始对话
	 * @param long handle 第一个参数一般情况下是C++原始对象长整型指针。
	 * @return int 音频播放窗口编号，保存到JNI原始对话的_talkPlayID。
	 */
	public static native int startTalk(long handle);

	/**
	 * 结束对话
	 * @param long handle 第一个参数一般情况下是C++原始对象长整型指针。
	 */
	public static native void stopTalk(long handle);
	
	/**
	 * AudioTalker forwards these only with a nonzero handle and returns -1 itself otherwise.
	 */
	public static native int playSound(long handle);
	public static native int stopSound(long handle);

	/**
	 * 开始采集音频数据，对话接口监听音频采集回调接口，接续数据详见"onAudioRecord"。
	 * @param long handle 第一个参数一般情况下是C++原始对象长整型指针。
	 * @return int 成功-0，失败-负值。
	 */
	public static native int startSampleAudio(long handle);

	/**
	 * 停止采集音频数据，对话接口监听音频采集回调接口，保证采集回调接口不再被调用。
	 * @param long handle 第一个参数一般情况下是C++原始对象长整型指针。
	 * @return int 成功-0，失败-负值。
	 */
	public static native int stopSampleAudio(long handle);

	/**
	 * 删除C++原始对话对象。
	 * @param long handle 第一个参数一般情况下是C++原始对象长整型指针。 
	 */
	public static native void destroyAudioTalker(long handle);

	/**
	 * AudioTalker has no wrapper for this group, so callers pass the handle themselves. It must be
	 * the nonzero value from createAudioTalker and must not yet have been given to
	 * destroyAudioTalker.
	 */
	public static native boolean isOptHandleOK(long handle, String request);

	public static native boolean setAudioRecScaling(long handle, float scaling);

	/**
	 * AudioTalker.setSpeechChange passes bStart, scEffect and scTsm through unchanged and returns
	 * false when there is no handle.
	 */
	public static native boolean setSpeechChange(long handle, boolean bStart, int scEffect, float scTsm);

	/**
	 * Hardware AEC and AEC are switched by separate calls, each with its own flag.
	 */
	public static native boolean setHardwareAecEnable(long handle, boolean isEnable);

	public static native boolean setAecEnable(long handle, boolean isEnable);

	public static native boolean setAceDebugSavePath(long handle, String path);

	public static native int getStreamMode(long handle);

	/**
	 * pushMediaData 推送裸的音视频数据
	 * @param encodeType 音视频编码类型
	 * @param data 数据
	 * @param isEncode 是否要对处理数据进行编码
	 */
	public static native boolean pushMediaData(long handle,int encodeType, byte[] data, int len, boolean isEncode);

	/**
	 * enableTalkVideo 开启/关闭 对讲视频
	 * @param isEnable 是否打开或关闭
	 */
	public static native boolean enableTalkVideo(long handle,boolean isEnable);

}
