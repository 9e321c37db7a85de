/*
 * Wraps a native HTTP connection handle taken from a JNI library. A caller constructs it with a
 * host and an https flag, calls connect to get the handle, sends any number of requests with
 * sendRequest, and calls close to free the handle. In the methods that check it, a handle value of
 * 0 means there is no connection.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.Logger;

/**
 * 功能：http代理请求类
 */
public class HttpProxyRequest {
  private static final String logTag = "LCOpenApiClient_HttpProxyRequest";

  static {
    // A load failure is logged rather than thrown, so the class still loads and the first native
    // call then fails with UnsatisfiedLinkError.
    try {
      System.loadLibrary("LCOpenApiClient");
      Logger.d(logTag+" LCOpenApiClient 加载成功");
    } catch (Throwable ex) {
      Logger.e(logTag+" LCOpenApiClient 库加载异常 " + ex.toString());
    }
  }

  private long mHandle = 0;
  private String mHost;
  private int mPort;
  private int mHttps;

  public HttpProxyRequest(String host, int https) {
    mHttps = https;
    // "host:8443" splits at the first colon into the host and port 8443, and the text after that
    // colon must be a whole number or parseInt throws. Without a colon, the port is 443 when https
    // > 0 and 80 otherwise.
    if (host.contains(":")) {
      mHost = host.substring(0, host.indexOf(":"));
      mPort = Integer.parseInt(host.substring(host.indexOf(":") + 1, host.length()));
    } else {
      mHost = host;
      mPort = https > 0 ? 443 : 80;
    }
  }
  /**
   * 创建连接
   *
   * @return boolean 表示连接是否建立成功
   */
  public boolean connect() {
    Logger.d(logTag+" HttpProxyRequest createConnection host[" + mHost + "],port[" + mPort + "],https[" + mHttps + "]\n");
    // Calling connect again replaces mHandle; the earlier handle is freed only if close was called
    // first.
    mHandle = createConnection(mHost, mPort, mHttps);
    Logger.d(logTag+" HttpProxyRequest createConnection handle[" + mHandle + "]");
    return mHandle != 0;
  }
  
  public HttpProxyResponse sendRequest(
      final String url,
      final String method,
      final String contentType,
      final String headers,
      final String body,
      final boolean isStream,
      final int iTimeout,
      final int isKeepAlive) {
    // headers and body carry tokens and signatures, so they are not logged
    Logger.d(logTag+" url : " + url + "\n"
            + " method : " + method + "\n"
            + " contentType : " + contentType + "\n"
            + " iTimeout " + iTimeout + "\n"
            + " mHandle :" + mHandle + "\n"+ " isKeepAlive :" + isKeepAlive);
    // null is returned both when connect has not succeeded and when the native request fails, so
    // the return value alone does not tell the two apart.
    if (0 == mHandle) {
      Logger.e(logTag+"request mHandle is null\n");
      return null;
    }
    // The native request fills resp in place, and resp is returned only when that call reports
    // success.
    HttpProxyResponse resp = new HttpProxyResponse();

    if (!request(mHandle, url, method, contentType, headers, body, isStream, resp, iTimeout, isKeepAlive)) {
      Logger.e(logTag+"request failed,url["+url+ "]\n");
      return null;
    }
    Logger.d(logTag+"request resp : [" + resp.toString() + "]\n");
    return resp;
  }

  public void close() {
    Logger.d(logTag+"request call  closed function \n");
    // close can be called more than once; after the first call mHandle is 0 and later calls only
    // log.
    if (0 == mHandle) {
      Logger.e(logTag+"request mHandle already closed\n");
      return;
    }
    destroy(mHandle);
    mHandle = 0;
  }

  private static native long createConnection(String host, int port, int https);

  private static native boolean request(
      long handle,
      String url,
      String method,
      String contentType,
      String headers,
      String body,
      boolean isStream,
      HttpProxyResponse resp,
      int iTimeout,
      int isKeepAlive);

  private static native void destroy(long handle);

  /**
   * These two static natives take no handle, so they act on the library as a whole rather than on
   * one connection.
   */
  public static native void setUrlPrefix(String urlPrefix);

  public static native void setLogLevel(int value);

}
