/*
 * Declares static native entry points with no Java state: three ways to start a download, each
 * returning a boolean, plus stopping one by its integer id and registering or removing a listener
 * object. setListener takes a plain Object, so the compiler will not check that it implements
 * DownloadListener.
 */
package com.lorreno.common.download;

/**
 * 
 * DownloadManager
 * 
 * 
 */
public class DownloadManager
{
    public static native boolean startDownload(int iProtocol, String host, String shttppram, String sdpParam, int iHttpType, int iDownLoadContentType, String filepath, int varId, int iBreakContinue, String guid, String uid, String token, String fileName, String fileType);
    
    public static native boolean startDownloadLocal(int flag, String devId, String filePath, String fileName, String sessionId, String addrIp, int addrPort, String token, int method, int nRecordFlag, boolean bReserve1, float fReserve2);
    
    public static native boolean startDownloadHttp(int flag, String devId, String filePath, String fileName, String sessionId, String addrUrl, int addrPort, String token, int method, int nRecordFlag, int nReserve1, float fReserve2);
    
    public static native boolean stopDownload(int id);

    public static native boolean setListener(Object listener);
    
    public static native void destroyListener();
}
