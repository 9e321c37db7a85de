/*
 * An X509TrustManager used by HttpClient's TLS context that checks server chains against one root
 * certificate. The root is loaded from the app asset "Root.crt" when the class first loads, or
 * reloaded from SdkConfig's certificate path on every check when that path is set.
 * checkServerTrusted scans the chain from last to first for a certificate issued by or equal to
 * the root and verifies its signature. When the match is by issuer, it follows issued certificates
 * with findRootIndex and compares the final certificate's CN to the host from setHost, allowing a
 * leading "*." wildcard. host and rootCertificate are static and shared by every instance.
 */
package com.lorreno.opensdk.api.utils.ssl;

import com.lorreno.opensdk.api.client.SdkConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 证书管理器.
 */
public class TrustAllX509TrustManager implements X509TrustManager {
    private static String host;
    /**
     * Static: a path-based reload replaces it for all later checks.
     */
    private static X509Certificate rootCertificate; // 根证书

    static {     // 从assets加载根证书
        InputStream inputStream=null;
        try {
            // Uses the Context from SdkConfig.init; any failure is printed and the root stays
            // unset.
            inputStream = SdkConfig.getContext().getAssets().open("Root.crt");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            rootCertificate = (X509Certificate) cf.generateCertificate(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try{
                if(inputStream != null){
                    inputStream.close();
                }
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    private static class TrustManagerHolder {
        /**
         * One shared instance, created on the first getTrustManagers call.
         */
        private static TrustManager[] trustManagers = new TrustManager[] {new TrustAllX509TrustManager()};
    }

    public static void setHost(String host) {
        TrustAllX509TrustManager.host = host;
    }

    public static TrustManager[] getTrustManagers() {
        return TrustManagerHolder.trustManagers;
    }

    /**
     * Client certificates are not inspected.
     */
    @Override
    public void checkClientTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws CertificateException {

    }

    /**
     * 查找证书链中的根证书.
     * @param chain 证书链
     * @param i 需要检查的证书指针
     * @return -1 未找到根证书
     * @throws CertificateException 异常信息
     */
    public int findRootIndex(X509Certificate[] chain, int i) throws CertificateException{
        // 指针越界
        if (i < 0 || i >= chain.length) {
            // Example: chain [leaf, intermediate] from i=1: k=0 has issuer equal to the
            // intermediate's subject, so leaf is verified with the intermediate's key and the walk
            // recurses with i=0. No certificate names the leaf as issuer, so 0 is returned.
            return -1;
        }
        int k;
        // 逐级查找上一级证书
        for (k = chain.length - 1; k >= 0; k--) {
            if (k == i) {
                continue;
            }
            // 检查k是否是i的上一级证书
            if (chain[k].getIssuerDN().hashCode() == chain[i].getSubjectDN().hashCode()) {
                try {
                    chain[k].verify(chain[i].getPublicKey());
                } catch (Exception e) {
                    // Signature failure becomes a CertificateException without the cause.
                    throw new CertificateException();
                }
                return findRootIndex(chain, k);
            }
        }
        // Reached only once no certificate was issued by chain[i], so i is the end of the walk.
        if (k < 0) {
            return i;
        }
        return -1;
    }

    /**
     * 服务器证书校验.
     * 利用公钥验证证书是否合法.
     * @param chain 证书链
     * @param authType 认证类型
     * @throws CertificateException 异常信息
     */
    @Override
    public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
        throws CertificateException {
        // 忽略校验
        if (SdkConfig.getCertMode() <= 0) {
            // Zero or below returns before any chain, validity or name check.
            return;
        }
        // 从指定路径加载根证书
        if (SdkConfig.getCertMode() > 0 && SdkConfig.getCertPath().length() > 0) {
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(SdkConfig.getCertPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // A parse failure propagates as a CertificateException, and a missing file is only
                // printed before this line.
                rootCertificate = (X509Certificate) cf.generateCertificate(fis);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 证书链不合法
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Certificate chain is invalid");
        }

        // 认证类型不合法
        if (authType == null || authType.length() == 0) {
            throw new CertificateException("Authentication type is invalid");
        }
        try {
            // 从证书链的顶层证书中检查是否包含根证书
            int j = 0;
            int k;
            for (k = chain.length - 1; k >= 0; k--) {
                // Every certificate scanned is checked for expiry, including ones before the
                // match, and failures are wrapped below.
                chain[k].checkValidity();       // 检查证书有效期
                // First case: chain[k] was issued by the root, so it is verified with the root's
                // key and the host check follows.
                if (chain[k].getIssuerDN().hashCode() == rootCertificate.getSubjectDN().hashCode()) {
                    chain[k].verify(rootCertificate.getPublicKey());
                    break;
                }
                // Second case: chain[k] has the root's own names and is accepted without a host
                // check. Because the first test runs first, this is reached only when the root's
                // issuer and subject differ.
                if (chain[k].getIssuerDN().hashCode() == rootCertificate.getIssuerDN().hashCode()
                        && chain[k].getSubjectDN().hashCode() == rootCertificate.getSubjectDN().hashCode()) {
                    chain[k].verify(rootCertificate.getPublicKey());
                    j = 1;
                    break;
                }
            }
            // No certificate matched the root in either case.
            if (k < 0) {
                throw new CertificateException();
            }
            // 若未找到根证书,在证书链中检索根证书
            if (j == 0) {
                int rootIndex = findRootIndex(chain, k);
                if (rootIndex < 0) {
                    throw new CertificateException();
                }

                // 获取rootIndex的CN=
                String nslookup = "";
                int i = host.indexOf("https://");
                if (i >= 0) {
                    int j2 = host.indexOf(":", String.valueOf("https://").length());
                    nslookup = host.substring(i + String.valueOf("https://").length(), j2 < 0 ? host.length() : j2);
                } else {
                    nslookup = host.substring(0, host.indexOf(":") < 0 ? host.length() : host.indexOf(":"));
                }
                // Assumes the subject string starts with "CN=" and keeps text up to the first
                // comma; e.g. "CN=*.example.com, O=Org" gives "*.example.com".
                String sdn = chain[rootIndex].getSubjectDN().toString().substring("CN=".length());
                if (sdn.indexOf(",") >= 0) {
                    sdn = sdn.substring(0, sdn.indexOf(","));
                }
                // "*.example.com" accepts any host ending in ".example.com", including deeper
                // names like "a.b.example.com"; other CNs must equal the host exactly.
                if (sdn.startsWith("*.") ? nslookup.endsWith(sdn.substring(1)) : nslookup.equals(sdn)) {
                    return;
                }
                throw new CertificateException();
            }
        } catch (Exception e) {
            // Every failure, including the explicit rejections above, reaches the caller wrapped
            // in another CertificateException.
            throw new CertificateException(e);
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Advertises no accepted issuers.
        return null;
    }
}
