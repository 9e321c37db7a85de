package com.lorreno.common.play;

/**
 * 播放相关回调接口
 */
public interface IPlayListener {

	/**
	 * 当播放失败时发送的消息
	 *
	 * @param playerHandle  播放句柄
	 * @param playerMessage 错误消息
	 * @param playerCode    错误代码
	 */
	void onPlayerResult(String playerHandle, String playerMessage, int playerCode);

	/**
	 * 当播放中图像尺寸发生变化时，发送的消息，包括开始播放时图像的宽高
	 *
	 * @param playerHandle   播放句柄
	 * @param recordWidth  宽
	 * @param recordHeight 高
	 */
	void onResolutionChanged(String playerHandle, int recordWidth, int recordHeight);

	/**
	 * 发生丢帧
	 *
	 * @param playerHandle 播放句柄
	 */
	void onFrameLost(String playerHandle);

	/**
	 * Start-of-playback notice, the counterpart of onPlayFinished. Like every callback here it
	 * gets the handle as a String, not the long handle that PlayWindow keeps. An implementation
	 * serving several windows must tell them apart by this string alone.
	 */
	void onPlayBegan(String playerHandle);

	/**
	 * 录像结束回调
	 *
	 * @param playerHandle 播放句柄
	 */
	void onRecordStop(String playerHandle, int code);

	/**
	 * 播放库向应用层发送数据,建议更新UI用
	 *
	 * @param playerHandle 播放句柄
	 * @param length     收到的数据长度
	 */
	void onReceiveData(String playerHandle, int length);

	/**
	 * 播放的实时数据回调
	 *
	 * @param playerHandle 播放句柄
	 * @param data       接收到的数据
	 * @param length     数据长度
	 */
	void onStreamCallback(String playerHandle, byte[] data, int length);

	/**
	 * 播放完毕
	 *
	 * @param handler 播放句柄
	 */
	void onPlayFinished(String handler);

	/**
	 * 点播时间回调函数
	 *
	 * @param playerHandle 播放句柄
	 * @param time       时间 单位秒
	 */
	void onFileTime(String playerHandle, long time,long offTime);
	/**
	 * 播放时间回调
	 *
	 * @param playerHandle 播放句柄
	 * @param time       时间
     */
	void onPlayerTime(String playerHandle, long time);
	/**
	 * 网络异常信息输出回调
	 *
	 * @param playerHandle 播放句柄
	 */
	void onNetworkDisconnected(String playerHandle);

	/**
	 * 无效文件回调
	 *
	 * @param playerHandle 播放句柄
	 */
	void onBadFile(String playerHandle);

	/**
	 * 接收到IVS智能信息
	 * 
	 * @param playerHandle 播放句柄
	 * @param result 结果
	 * @param pTS 时间戳
	 * @param ivsW ivsW
	 * @param ivsH ivsH
	 */
	void onIVSInfo(String playerHandle, String result, long pTS, long ivsW, long ivsH);

	/**
	 * 处理进度状态，用于下载任务
	 *
	 * @param recordInfo  播放句柄
	 * @param status 状态
	 */
	void onProgressStatus(String recordInfo, String status);

	/**
	 * 日志信息回调
	 *
	 * @param playerHandle 播放句柄
	 * @param logInfo      日志信息
	 */
	void onStreamLogInfo(String playerHandle, String logInfo);

	/**
	 * 连接信息回调，包括IP地址，端口，连接类型
	 * 
	 * @param playerHandle 播放句柄
	 * @param IP IP
	 * @param Online Online
	 * @param prot 端口号
	 * @param connectMode 连接类型
	 */
	void onConnectInfoConfig(String playerHandle, String IP, String Online,
			int prot, int connectMode);
}
