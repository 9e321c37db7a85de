/*
 * Sends BaseRequest objects over HttpURLConnection and turns the reply into the request's
 * BaseResponse. sendData takes an instance of a nested class named RequestData, reflectively
 * creates the enclosing request class, stores the instance in its public "data" field, and returns
 * the response's "data" field. It does this only for HTTP 200 with api return code "1000" or "0".
 * sendWithRetry resends once when checkResult rejects a 200 reply, and doRequest performs one
 * exchange, using HTTPS only when the host ends in ":443". The static request counter is shared by
 * all instances: BaseRequest raises it and doRequest hands it to each build. setHost must run
 * before sending, since doRequest reads host.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.Logger2;
import com.lorreno.opensdk.api.utils.ssl.TrustAllX509HostnameVerifier;
import com.lorreno.opensdk.api.utils.ssl.TrustAllX509TrustManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * http客户端.
 */
public class HttpClient {
    static {
        // 允许重定向
        HttpURLConnection.setFollowRedirects(true);
    }

    /**
     * Host as "address:port" with no scheme; doRequest adds the scheme.
     */
    private String host;
    /**
     * Class-wide: every client and request shares this counter.
     */
    private static int requestCount = 0;

    /**
     * 设置接口服务器地址.
     * xx.xxx.xxx.xxx:xxx
     *
     * @param host 服务的http主机地址
     */
    public void setHost(String host) {
        this.host = host;
        // Stored statically in the trust manager for the certificate name check, so the last host
        // set by any client is the one compared.
        TrustAllX509TrustManager.setHost(host);
    }

    /**
     * 获取接口服务器地址.
     *
     * @return 服务的http主机地址
     */
    public String getHost() {
        return host;
    }

    /**
     * 发送数据处理方法.
     * 自动生成对应数据请求及响应对象，可通过ResponseT对象中提取所需信息
     *
     * @param request 可用请求类创建的参数构造类
     * @param timeout 网络连接的超时时限(单位:毫秒)
     * @return ResponseT型 返回的对应数据类对象负载对象
     * @throws Exception 异常信息
     */
    public <ResponseT> ResponseT sendData(Object request, int timeout) throws Exception {
        String requestDataName = request.getClass().getName();
        // Any other class returns null without network access; e.g. a.b.GetUser$RequestData loses
        // its 12-character suffix and gives class a.b.GetUser.
        if (!requestDataName.endsWith("$RequestData")) {
            return null;
        }

        // 实例化数据请求类
        int offset = requestDataName.length() - "$RequestData".length();
        String requestClassName = requestDataName.substring(0, offset);
        // The request class needs a public no-argument constructor; reflection failures propagate
        // to the caller.
        BaseRequest obj = (BaseRequest) Class.forName(requestClassName).newInstance();
        // 对请求类中data成员进行赋值
        Field dataField = obj.getClass().getField("data");
        dataField.set(obj, request);

        // 发送数据请求
        BaseResponse rsp = sendWithRetry(obj, timeout);
        // A failed build, a non-200 status and an unaccepted return code all give null, so the
        // caller cannot tell them apart.
        if (rsp == null || rsp.getCode() != 200
                || !("1000".equals(rsp.getApiRetCode())
                || "0".equals(rsp.getApiRetCode()))) {
            return null;
        }

        // 获取数据响应类中data成员
        @SuppressWarnings("unchecked")
        ResponseT data = (ResponseT) rsp.getClass().getField("data").get(rsp);
        return data;
    }

    /**
     * 请求数据处理方法.
     *
     * @param request 可用请求类创建的请求对象
     * @param timeout 网络连接的超时时限(单位:毫秒)
     * @return T extends BaseResponse型 返回的对应请求类的响应对象，可根据该对象获取响应数据
     * @throws Exception 异常信息
     */
    public <T extends BaseResponse> T sendWithRetry(BaseRequest request, int timeout) throws Exception {
        boolean needRetry = false;
        // Null here means the request's isValidResponse returned false.
        BaseResponse rsp = doRequest(request, timeout);
        if (rsp == null) {
            return null;
        }

        //http协议错误，不重发
        Logger2.debug("HTTPResponse: " + rsp.getCode() + " " + rsp.getDesc());
        // Non-200 replies are returned without checkResult and are never resent.
        if (rsp.getCode() != 200) {
            return (T) rsp;
        }

        //检查开放平台返回码
        needRetry = !rsp.checkResult(request.getApiId());

        if (needRetry) {    //重发1次
            // doRequest calls isValidResponse again, so the subclass rebuilds the request before
            // this second send. The result of the second checkResult is ignored, and that response
            // is returned either way.
            rsp = doRequest(request, timeout);
            //再次检查返回码，不再重发
            rsp.checkResult(request.getApiId());
        }
        return (T) rsp;
    }

    /**
     * 执行请求action.
     *
     * @param request 可用请求类创建的请求对象
     * @param timeout 网络连接的超时时限(单位:毫秒)
     * @return BaseResponse 返回的对应请求类的响应对象，可根据该对象获取响应数据
     * @throws Exception 异常信息
     */
    private BaseResponse doRequest(BaseRequest request, int timeout) throws Exception {
        //清理环境
        String url = "";
        HttpURLConnection conn = null;
        BaseResponse rsp = null;

        // Building happens inside every send, so each attempt (including the retry) gets a fresh
        // build.
        if (!request.isValidResponse(HttpClient.requestCount)) {
            Logger2.error("request building fail.");
            return null;
        }
        Logger2.debug("HTTPRequest : " + request.getClass().getSimpleName());

        try {
            conn = null;
            //拼接url
            if (host.endsWith(":443")) {
                url = "https://" + host + request.getUri();
                conn = (HttpURLConnection) new URL(url).openConnection();
                //设置ssl
                ((HttpsURLConnection) conn).setHostnameVerifier(TrustAllX509HostnameVerifier.getInstance());
                ((HttpsURLConnection) conn).setSSLSocketFactory(SslContextHolder.sslContext.getSocketFactory());
            } else {
                url = "http://" + host + request.getUri();
                conn = (HttpURLConnection) new URL(url).openConnection();
            }

            //设置conn
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-type", request.getContentType());
            // Each call opens and closes its own connection; the finally block disconnects it.
            conn.setRequestProperty("Connection", "close");
            //设置socket超时
            if (timeout > 0) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }
            //设置http头
            request.setHeaders(conn);
            //设置method
            if (request.getMethod().equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                //写入请求body
                out.write(request.getBody().getBytes("UTF-8"));
                out.flush();
                out.close();
            } else {
                conn.setRequestMethod("GET");
            }
            StringBuilder sb = new StringBuilder();
            // The body is read only for 200; other statuses leave it empty, and the error stream
            // is not read.
            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                // readLine drops line breaks, so multi-line replies are joined without separators.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                in.close();
            }

            // The response is built for every status, so sendWithRetry can see the code and
            // message of a failed call.
            rsp = request.createResponse();
            rsp.setCode(conn.getResponseCode());
            rsp.setDesc(conn.getResponseMessage());
            rsp.setBody(sb.toString());
        } catch (Exception ex) {
            // Printed and rethrown; finally still disconnects.
            ex.printStackTrace();
            throw ex;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return rsp;
    }

    /**
     * The JVM initializes this holder on first HTTPS use, so the TLS context is created once,
     * lazily.
     */
    private static class SslContextHolder {

        private static SSLContext sslContext = null;

        static {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, TrustAllX509TrustManager.getTrustManagers(), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 成员变量 累加锁.
     */
    public static synchronized void incrementRequestCount() {
        // Synchronized on the class, so concurrent signed builds do not lose increments.
        requestCount++;
    }
}
