/*
 * Checks a server's TLS certificate chain against one CA certificate. That CA comes either from an
 * embedded list of PEM strings or from a file whose path SslConfig supplies, and nothing is
 * checked while SslConfig's auth type is zero or below. One shared instance is handed out through
 * a lazily initialized holder, and the CA certificate, the server URL and the parse stream sit in
 * static fields shared by all instances. checkServerTrusted takes a class-wide lock, chooses the
 * CA source, rejects empty input and hands off to verifyChain. verifyChain finds the certificate
 * that matches the CA, follows the chain with findRootIndex and compares that end certificate's CN
 * with the host taken from the URL given to setServerUrl.
 */
package com.lorreno.opensdk.api.utils.ssl;

import com.lorreno.opensdk.api.client.SslConfig;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 
 * 使用内置或外部配置的CA证书校验服务器证书链，未启用证书认证时不做校验
 * 
 */
public class TrustAllX509TrustManager implements X509TrustManager {
    /**
     * Read by verifyChain to get the host name, so it must be set before any chain reaches the
     * host comparison.
     */
    private static String serverUrl;
    /**
     * The CA used by the current check. loadCertificate or the external file overwrites it, and
     * the last value stays in place for the next call.
     */
    private static X509Certificate caCertificate = null;
    /**
     * Only read by the static block, so the first embedded entry is loaded at class
     * initialization.
     */
    private static int certIndex = 0;
    private static InputStream certStream = null;
    /**
     * Candidate CA certificates in PEM form, which verifyChain tries in list order.
     */
    private static List<String> pemCertificates = new ArrayList<String>();

    /**
     * The JVM builds this holder class, and with it the single instance, only on the first
     * getTrustManagers call, and class initialization is thread-safe.
     */
    private static class TrustManagerHolder {
        private static TrustManager[] trustManagers = { new TrustAllX509TrustManager() };
    }
    static {
        // The order in which entries are added here is the order verifyChain tries them.
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        // Sets an initial CA so checkServerTrusted's null check passes. If entry 0 fails to parse,
        // caCertificate stays null and every check without an external CA is rejected.
        loadCertificate(certIndex);
    }
    private static void loadCertificate(int i){
        // An empty list or an out-of-range index leaves caCertificate unchanged, so the previously
        // loaded CA is still used.
        if(null == pemCertificates || pemCertificates.size() <=0
                || i >= pemCertificates.size() ){
            return;
        }
        X509Certificate cert = null;
        try {
            certStream = new ByteArrayInputStream(pemCertificates.get(i).getBytes());
            // A parse failure is only printed, so caCertificate keeps its earlier value and
            // verifyChain then checks this candidate against that earlier CA.
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(certStream);
            caCertificate = cert;
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    }
    /**
     * Static, so the URL applies to every instance.
     */
    public static void setServerUrl(String url){
        serverUrl = url;
    }

    /**
     * Each call returns the same array holding the same instance.
     */
    public static TrustManager[] getTrustManagers() {
        return TrustManagerHolder.trustManagers;
    }

    public TrustAllX509TrustManager() {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    }

    //以下代码判定CA证书位置
    public int findRootIndex(X509Certificate[] chain, int startIndex) throws CertificateException {
        // verifyChain treats a negative result as failure.
        if(startIndex < 0 || startIndex >= chain.length){
            return -1;
        }
        int iIndex = -1;
        int i =0;
        // Looks from the tail for a certificate other than the start whose issuer DN hash equals
        // the start's subject DN hash, meaning a certificate the start issued. The walk therefore
        // moves toward certificates that sign nothing else in the chain.
        for(i=chain.length -1;i>=0;i--){
            //从链尾开始查找签发当前证书的证书
            if(i != startIndex && chain[i].getIssuerDN().hashCode() == chain[startIndex].getSubjectDN().hashCode()){
                try{
                    // A bad signature becomes a CertificateException, which ends the whole walk.
                    chain[i].verify(chain[startIndex].getPublicKey());
                }catch (Exception e){
                    throw  new CertificateException();
                }
                iIndex = i;
                // Example: chain [leaf, intermediate] with start 1. Index 0 is issued by 1, so the
                // method recurses with 0; nothing is issued by 0, so the loop ends with i = -1 and
                // 0 is returned.
                return findRootIndex(chain, iIndex);
            }
        }
        // i only drops below zero when the loop found nothing, so the start itself is the end of
        // the walk.
        if (i < 0) {
            iIndex = startIndex;
        }
        return iIndex;
    }
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// The lock is on the class because caCertificate and certStream are static and are
		// rewritten during a check, so concurrent handshakes run one at a time.
		synchronized (TrustAllX509TrustManager.class) {
			//证书认证未生效时直接返回
			if (SslConfig.getAuthType() <= 0) {
				return;
			}

			boolean bExternalCA = false;
			// A non-empty auth token is opened as a file path holding one CA certificate, which
			// replaces the embedded candidates. A missing file is wrapped, while a parse error
			// from generateCertificate propagates directly.
			if (SslConfig.getAuthType() > 0 && null != SslConfig.getAuthToken() && SslConfig.getAuthToken().length() > 0) {
				FileInputStream caStream = null;
				try{
				    caStream = new FileInputStream(SslConfig.getAuthToken());
				    caCertificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(caStream);
				}catch (FileNotFoundException e){
				    throw new CertificateException(e);
				}finally{
				    if (null != caStream) {
				        try {
				            caStream.close();
				        } catch (IOException e) {
				            e.printStackTrace();
				        }
				    }
				}
				// Tells verifyChain to keep this CA instead of loading embedded entries, and to
				// fail on the first error.
				bExternalCA = true;
			}

			//接受到的证书链为空
			if (null == chain || 0 == chain.length) {
				throw new CertificateException("Certificate chain is invalid");
			}
			//授权类型为空
			if (null == authType || 0 == authType.length()) {
				throw new CertificateException("Authentication type is invalid");
			}
			//X509证书为空
			if (null == caCertificate) {
				// Null here means no embedded entry has parsed and no external file was read.
				throw new CertificateException("X509Certificate instance is null");
			}
			//进行CA认证过程
			verifyChain(chain, authType, bExternalCA);
		}
    }

    /**
     * Tries each embedded candidate in turn and stops at the first one that verifies. With an
     * external CA every pass checks the same certificate, and the first success or failure ends
     * the loop.
     */
    private void verifyChain(X509Certificate[] chain, String authType,boolean bExternalCA) throws CertificateException{
        boolean bUsed = false;
        for(int k=0;k<pemCertificates.size();k ++){
            try{
                // With an external CA, loading an entry would overwrite the file's certificate.
                if(!bExternalCA)
                    loadCertificate(k);

                // Reset for each candidate so a match found with an earlier CA does not skip the
                // host check.
                bUsed = false;

                //检查证书链中证书的有效性
                int iEndCertIndex=-1;
                int i = 0;
                // Walks from the tail, so any certificate that is expired or not yet valid and is
                // reached before a match fails this candidate.
                for(i=chain.length -1;i>=0;i--){
                    chain[i].checkValidity();
                    //按证书链优先顺序进行验证
                    if (chain[i].getIssuerDN().hashCode() == caCertificate.getSubjectDN().hashCode()) {
                        chain[i].verify(caCertificate.getPublicKey());
                        iEndCertIndex = i;
                        break;
                    }
                    // chain[i] has the CA's own issuer and subject, so the CA is itself in the
                    // chain. bUsed then skips the walk and the host check.
                    if (chain[i].getIssuerDN().hashCode() == caCertificate.getIssuerDN().hashCode() &&
                            chain[i].getSubjectDN().hashCode() == caCertificate.getSubjectDN().hashCode()) {
                        chain[i].verify(caCertificate.getPublicKey());
                        iEndCertIndex = i;
                        bUsed = true;
                        break;
                    }
                }
                // The loop ran out without a match, so this candidate fails and the catch below
                // decides whether another is tried.
                if (i < 0) {
                    throw new CertificateException();
                }
                //对被签发的证书验证其有效性
                if (!bUsed) {
                    // Follows the chain from the certificate matched to the CA down to the
                    // certificate that issues nothing else; that one supplies the CN.
                    int iRootIndex = findRootIndex(chain, iEndCertIndex);
                    //CA根证书验证
                    if(iRootIndex < 0){
                        throw new CertificateException();
                    }
                    chain[iRootIndex].checkValidity();
                    String strName = null;
                    String strPeerHost = null;
                    //比较服务器url中的主机名与证书主体
                    int iBegin = serverUrl.indexOf("https://");
                    if (iBegin >= 0) {
                        int iEnd = serverUrl.indexOf(":", String.valueOf("https://").length());
                        if (iEnd < 0) {
                            iEnd = serverUrl.length();
                        }
                        strName = serverUrl.substring(iBegin+String.valueOf("https://").length(), iEnd);
                    } else {
                        int iEnd = (serverUrl.indexOf(":") < 0) ? serverUrl.length(): serverUrl.indexOf(":");
                        strName = serverUrl.substring(0, iEnd);
                    }

                    // Assumes the subject string begins with "CN=" and keeps the text up to the
                    // first comma, so "CN=*.a.b, O=X" gives "*.a.b".
                    strPeerHost = chain[iRootIndex].getSubjectDN().toString().substring("CN=".length());
                    if (strPeerHost.indexOf(",") >=0) {
                        strPeerHost = strPeerHost.substring(0, strPeerHost.indexOf(","));
                    }
                    // For a CN starting with "*.", the host only has to end with the rest, such as
                    // ".a.b", so "x.a.b" matches. Any other CN must equal the host exactly.
                    if (!(strPeerHost.startsWith("*.") ? strName.endsWith(strPeerHost.substring(1)) : strName.equals(strPeerHost))) {
                        System.out.println("lcop TrustManager strName[" + strName + "] not endswith strPeerHost[" + strPeerHost + "],throw exception!");
                        throw new CertificateException();
                    }
                }
                // Success ends the search, and the remaining candidates are not tried.
                break;
            }catch (Exception e){
                // An external CA has no alternatives, so its first failure is final.
                if(bExternalCA){
                    throw  new CertificateException(e);
                }
                // Moves on to the next embedded candidate. Only the last candidate's failure is
                // thrown, wrapping that failure's cause.
                if(k < pemCertificates.size() - 1){
                    continue;
                }
                System.out.println("lcop TrustManager k >= CertArray.size() - 1, no matcher after all search!");
                throw new CertificateException(e);
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }


}
