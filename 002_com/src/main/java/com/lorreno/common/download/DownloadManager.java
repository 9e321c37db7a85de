package com.lorreno.common.download;

/**
 * 录像文件下载接口类
 *
 */
public class DownloadManager {
    /**
     * 录像文件下载（链接）
     * @param taskType 任务类型
     * @param url 下载文件URL
     * @param savePath	文件下载保存路径
     * @param fileType	文件下载保存后缀
     * @param speed 下载速度
     * @param overlay 是否覆盖相同目录下的文件
     * @param key 文件加密密钥（如果文件没有加密则为空）
     * @param wContinueTime 下载时间
     * @param tag 下载文件标识
     * @param decodeType 解码格式
     * @param userParam 用户参数
     * @return 是否下载成功
     */
    public static native boolean startDownload(int taskType, String url, String savePath, String fileType, int speed, boolean overlay, String key,
                                         int wContinueTime, int tag, String decodeType, String userParam);

    /**
     * 本地录像文件下载
     * @param iTaskType 任务类型
     * @param sSrcFileName 源文件名称
     * @param sDstFileName 下载文件名称
     * @param bOverlay 是否覆盖文件
     * @param sKey 文件加密密钥（如果文件没有加密则为空）
     * @param wWidth 宽度
     * @param wHeight 高度
     * @param fCallBack 回调参数
     * @return 是否下载成功
     */
    public static native boolean startDownloadLocal(int iTaskType, String sSrcFileName, String sDstFileName, boolean bOverlay, String sKey, int wWidth,
                                                  int wHeight, float fCallBack);

    /**
     * 录像文件停止
     * @param tag 文件标识
     * @return 是否停止成功
     */
    public static native boolean stopDownload(int tag);

    /**
     * 设置监听器
     * @param obj 监听者
     * @return 是否设置成功
     */
    public static native boolean setListener(Object obj);

    /**
     * 销毁监听器
     */
    public static native void destroyListener();
}
