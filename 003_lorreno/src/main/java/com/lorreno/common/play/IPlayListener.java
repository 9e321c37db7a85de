package com.lorreno.common.play;

/**
 * 播放器回调
 */
public interface IPlayListener {
    //视频播放已开始
    void onPlayBegan(String deviceId);
    //播放结束
    void onPlayFinished(String deviceId);
    //文件开始时间和结束时间
    void onFileTime(String deviceId, long begin, long end);
    //码流中的时间
    void onPlayerTime(String deviceId, long lDateTime);
    //网络断开
    void onNetworkDisconnected(String deviceId);
    //文件错误
    void onBadFile(String deviceId);
    //收到数据
    void onReceiveData(String deviceId, int nDatasize);
    //丢帧
    void onFrameLost(String deviceId);
    //网络状态改变，nStatus为状态
    void onNetStatus(String deviceId, int nStatus);
    //分辨率改变
    void onResolutionChanged(String deviceId, int width, int height);
    //进度状态
    void onProgressStatus(String deviceId, String result);
    // 向设备索取密码
    void onDevPasswordStart(String deviceId);
    /*
	向设备索取密码回调
	传入设备ID,设备序列号，最大输入密码次数
	*/
    void onDevPassword(String deviceId, String deviceSn, String maxInputPwdCount);
    //码流日志
    void onStreamLogInfo(String deviceId, String logInfo);
    //智能信息
    void onIVSInfo(String deviceId, String data, long info, long time, long length);
    //智能原始信息
    void onIVSRawInfo(String deviceId, String data, long info, long time, long length);
    //辅助帧信息
    void onAssistFrameInfo(String devID,String data);
    //录像停止
    void onRecordStop(String playerHandle, int code);
    //码流数据回调
    void onStreamCallback(String deviceId, byte[] n, int nDatasize);
    //码流连接时的设备返回信息
    void onConnectInfoConfig(String deviceId, String sessionId, String localIpMap, int nSN, int nPlayMode);
    //鱼眼信息
    void onFishEyeInfo(String deviceId, String fishInfo);
    //是否支持自动跟踪
    void onAutoTrackInfo(String deviceId, boolean isSupport);
    //数据分析信息
    void onDataAnalysis(int mediaCase, String mediaText);
    //通用返回
    void onPlayerResult(String deviceId,String result,int ret);
}
