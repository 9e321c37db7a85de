/*
 * Drives requests through the native LCOpenApiClient library by way of a connection handle. The
 * constructor splits host and port, connect opens the handle, send runs one request that fills an
 * HttpProxyResponse, and close frees the handle. A handle of 0 means not connected, and both send
 * and close check for it.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.ConsoleLog;

public class HttpProxyRequest {

	private  String host;
	private  int port;
	private  int useHttps;
	private  long connectionHandle = 0;
	
	
	private static final String TAG = "LCOpenApiClient_HttpProxyRequest";
	
	/**
	 * An explicit port follows the first colon, so "h:8443" gives host h and port 8443. Without
	 * one, the port is 443 when ifHttps > 0 and 80 otherwise. A non-numeric port throws
	 * NumberFormatException.
	 */
	public HttpProxyRequest(String host,int ifHttps)
	{
		useHttps = ifHttps;
    
		if (host.contains(":")){
			this.host = host.substring(0, host.indexOf(":"));
			this.port = Integer.parseInt(host.substring(host.indexOf(":")+1, host.length()));
		}
		else{
			this.host = host;
			this.port = (ifHttps>0)?443:80;
		}
	
		
	}
	

	public boolean connect(){
		ConsoleLog.debug(TAG + " HttpProxyRequest createConnection host[" + host + "],port[" + port + "],https[" + useHttps + "]\n" );
		// Any earlier handle is overwritten here without destroy, so close before connecting
		// again.
		connectionHandle = createConnection(host,  port, useHttps);
		ConsoleLog.debug(TAG + " HttpProxyRequest createConnection handle[" + connectionHandle  + "]" );		
		if (connectionHandle == 0){
			return false;
		}
		else
			return true;
	}
	/**
	 * Returns null when not connected or when the native call reports failure.
	 */
	public HttpProxyResponse send(String uri,String method,String contentType,String requestHeadvalue,String body,boolean bNeedLog,int iTimeout ,int isKeepAlive)
	{
		ConsoleLog.debug(TAG + " url : " + uri + "\n method : " + method + "\n contentType : " + contentType 
				+ "\n  headers " + requestHeadvalue + "\n body :\u3000" + body + "\n iTimeout " + iTimeout
				+ "\n mHandle :" + connectionHandle + "\n isKeepAlive :" + isKeepAlive);

		if(0 == connectionHandle){
			ConsoleLog.error(TAG +  "request mHandle is null\n");
			return null;
		}
		HttpProxyResponse resp = new HttpProxyResponse();
		boolean bRet = request(connectionHandle,uri,method,contentType,requestHeadvalue,body,bNeedLog,resp,iTimeout,isKeepAlive);
		if(!bRet){
			ConsoleLog.error( TAG + "request failed,url["+uri+"]\n");
			return null;
		}
		ConsoleLog.debug(TAG + "request resp : [" + resp.toString() + "]\n");
		return resp;
	}

	public void close(){
		ConsoleLog.debug(TAG + "request call  closed function \n");
		if(0 == connectionHandle){
			ConsoleLog.error(TAG +  "request mHandle already closed\n");
			return;
		} 
		HttpProxyRequest.destroy(connectionHandle);
		// Resetting to 0 makes a second close only log, and makes send refuse.
		connectionHandle = 0;
	}


	private native static long createConnection(String host,int port ,int useHttps);
	private native static boolean request(long conn,String userRequestUrl,String method,String contentType,
												  String requestHeadvalue,String body,boolean bNeedLog,HttpProxyResponse resp,int iTimeoutMilSec,int isKeepAlive);
	private native static void destroy(long conn);

	public native static void setLogLevel( int iLevel );
	public native static void setUrlPrefix( String prefix );
	static
	{
		try {
			System.loadLibrary("LCOpenApiClient");//动态库的加载
			ConsoleLog.debug(TAG + " LCOpenApiClient 加载成功");
		} catch (Throwable e) {
			ConsoleLog.error(TAG + " LCOpenApiClient 库加载异常 "+e.toString());
		}
	}
}
