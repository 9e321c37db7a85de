/*
 * Provides one shared hostname verifier that hands each check to the platform default verifier; an
 * exception from that check is printed and counts as a rejection.
 */
package com.lorreno.opensdk.api.utils.ssl;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllX509HostnameVerifier implements HostnameVerifier {
	
	/**
	 * Read once when the class loads, so a default set later through HttpsURLConnection does not
	 * reach this verifier.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	private static class SingletonHolder {
		/**
		 * Built on the first getInstance call, when the holder class is loaded.
		 */
		private static TrustAllX509HostnameVerifier INSTANCE = new TrustAllX509HostnameVerifier();
	}
	
	@Override
	public boolean verify(String s, SSLSession sslSession) {
		boolean flag = false;
		try{
			return DEFAULT_VERIFIER.verify(s, sslSession);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Only reached when the delegated check threw.
		return flag;
	}

	public static TrustAllX509HostnameVerifier getInstance() {
		return SingletonHolder.INSTANCE;
	}
}
