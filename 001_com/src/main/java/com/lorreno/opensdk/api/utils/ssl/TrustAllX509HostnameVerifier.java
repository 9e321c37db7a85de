/*
 * Host name verifier that returns the platform default verifier's verdict, and false whenever that
 * check throws; instance() hands out one shared object.
 */
package com.lorreno.opensdk.api.utils.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllX509HostnameVerifier implements HostnameVerifier {
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		
		boolean ret = false;
		
		try {
			
			// delegate to the platform's default host name verification
			ret = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret ;
	
	}
	
	
	/* singleton */
    private static class InstanceHolder{
    	/**
    	 * Created when instance() first loads the holder class; the class loader runs this
    	 * initializer once.
    	 */
    	private static TrustAllX509HostnameVerifier INSTANCE = new TrustAllX509HostnameVerifier();
    }
    
    public static TrustAllX509HostnameVerifier instance(){
        return InstanceHolder.INSTANCE;
    }

}
