package com.lorreno.opensdk.api;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.ClientConfig;
import com.lorreno.opensdk.api.client.GlobalConfig;
import com.lorreno.opensdk.api.client.ServerParameter;

/**
 * The main API
 * 
 */
public class LCOpenSDK_Api {
	
	/**
	 * <p>API address setting.</p>
	 * 
	 * @param host Domain name
	 */
    @Deprecated
	public static void setHost(final String host) {
        LCOpenSDK_Api_Impl.setHost(host);
	}


	/**
	 * Initialization API
	 * @param initParams
	 * <p>parameters:</p>
	 * <p>context - android applacation context</p>
	 * <p>host- Api HostName</p>
	 * <p>token- Process Authorizing Token</p>
     *
     *  @return error code(0:success,other: fail)
	 * @throws Throwable
	 */
    public static int initOpenApi(InitParams initParams) throws Throwable {
		// Parameters are checked before the host is set or any background thread starts.
		initParams.checkParam();

		// The implementation always returns 0. The token key fetch and the server check run on
		// their own threads, so their failures are not reported here.
		return LCOpenSDK_Api_Impl.initOpenApi(initParams.getContext(),initParams.getHost(),initParams.getToken());
	}
	
	/**
	 * <p> Set client validation Information</p>
	 * 
	 * @param safecode sign
	 */
	public static void setClientSafeCode(String safecode) {
		ClientConfig.setAppPackage(safecode);
	}

    public static void setCaInfo(int Switch, String path){
        GlobalConfig.setSessionMode(Switch,path);
    }

    public static void setSystem(String appid,String appsecret){
        ClientConfig.setAppCredentials(appid,appsecret,appid);
    }

	/**
	 * Access server (no port specified)
	 * @param req  request data
	 * @param timeOut  http overall timeout
	 * @return BaseResponse
	 * @throws Exception network exception
	 */
	public static BaseResponse request(BaseRequest req, int timeOut) throws Exception{
		return LCOpenSDK_Api_Impl.request(req, timeOut);
	}

	/**
	 * Access server
	 * @param req  request data
	 * @param timeOut  http overall timeout
	 * @param serverParameter optional, non null will access host and port can be set by ServerParameter
	 * @return BaseResponse
	 * @throws Exception network exception
	 */
	public static BaseResponse request(BaseRequest req, int timeOut, ServerParameter serverParameter) throws Exception{
		// A non-null serverParameter sends the request on a separate client that uses its host,
		// port and protocol, and its keep-alive value replaces the request's own.
		return LCOpenSDK_Api_Impl.request(req, timeOut, serverParameter);
	}

}
