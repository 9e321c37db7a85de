package com.lorreno.common.play;

/**
 * 播放模块回调接口类
 *
 */
public interface IPlayListener
{
    /**
     * 播放结果回调
     * @param errCode 错误码
     * @param token 播放句柄
     * @param url 结果类型
     */
    public void onPlayerResult(String errCode, String token, int url);
    /**
     * 分辨率发生改变时回调
     * @param token 播放句柄
     * @param wWidth 宽度
     * @param wHeight 高度
     */
    public void onResolutionChanged(String token, int wWidth, int wHeight);
    /**
     * 丢帧回调
     * @param token 播放句柄
     */
    public void onFrameLost(String token);
    /**
     * 开始播放回调
     * @param token 播放句柄
     */
    public void onPlayBegan(String token);
     /**
     * 录像结束回调
     * @param token 播放句柄
     * @param nTimeLen 录像时长
     */
    public void onRecordStop(String token, int nTimeLen);
    /**
     * 接收数据回调
     * @param token 播放句柄
     * @param nDataSize 数据大小
     */
    public void onReceiveData(String token, int nDataSize);
    /**
     * 数据回调
     * @param token 播放句柄
     * @param sDataBuf 数据Buffer
     * @param nBufLen 数据长度
     */
    public void onStreamCallback(String token, byte[] sDataBuf, int nBufLen);
	/**
     * 播放结束回调
     * @param token 播放句柄
     */
    public void onPlayFinished(String token);
	/**
     * 录像文件播放时间
     * @param token 播放句柄
	 * @param nFileBegin 起始时间
	 * @param nFileEnd 结束时间
     */
    public void onFileTime(String token, long nFileBegin, long nFileEnd);
	/**
     * 播放时间
     * @param token 播放句柄
     * @param nPlayTime 当前播放时间
     */
    public void onPlayerTime(String token, long nPlayTime);	
	/**
     * 网络断开回调
     * @param token 播放句柄
     */
	public void onNetworkDisconnected(String token);
    /**
     * 损坏的录像文件回调
     * @param token 播放句柄
     */
	public void onBadFile(String token);
}
