/*
 * Sends SDK requests and turns the server's replies into BaseResponse objects, over
 * HttpURLConnection or over an HttpProxyRequest. sendRequestData wraps a nested RequestData object
 * in its outer Request class and passes it to sendRequest; sendRequest and sendProxyRequest each
 * call a one-shot method and repeat it once if the response fails to parse. Each one-shot method
 * checks the Android API level. Up to N_MR1 it sends a plain request; on newer versions it signs
 * the request and encrypts the body with the ClientConfig crypto key and IV. Every path reads the
 * host field, so host must be set before any request; the static count is shared by all instances
 * and passed to each build call.
 */
package com.lorreno.opensdk.api.client;

import android.os.Build;

import com.lorreno.opensdk.api.utils.ApiUtils;
import com.lorreno.opensdk.api.utils.Logger;
import com.lorreno.opensdk.api.utils.ssl.TrustAllX509TrustManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

public class ApiHttpClient 
{
    // HTTP域名
    private String host;
    /**
     * Only the proxy paths read port and scheme; the direct paths derive the scheme from the
     * host's port suffix instead.
     */
    private int port;
    private String scheme;

    // HTTP session请求计数
    private static int count = 0;

    // 初始化内置参数
    static {
        // 设置默认的HttpURLConnection属性
        HttpURLConnection.setFollowRedirects(true);

        // 初始化http session请求计数
        count = 0;
    }

    /** 设置访问域名
     * @param hostRaw : 欲访问的服务器域名
     */
    public void setHost(String hostRaw) {
        this.host = hostRaw;

        // Besides storing the host, this hands it to TrustAllX509TrustManager; setHostRaw below
        // stores it without that call.
        TrustAllX509TrustManager.setHost(hostRaw);
    }

    /**
     * 直接设置服务地址
     */
    public void setHostRaw(String hostRaw) {
        this.host = hostRaw;
    }


    /** 获取访问域名
     * @return 获取当前访问域名
     */
    public String getHost() { return host;}

    /** 获取服务端口
     * @return 服务端口
     */
    public int getPort() {
        return port;
    }
    /** 设置服务端口
     * @param port 服务端口
     */
    public void setPort(int port) {
        this.port = port;
    }

    /** 获取服务前缀（http或https）
     * @return scheme 服务前缀（http或https）
     */
    public String getScheme() {
        return scheme;
    }
    /** 设置服务前缀（http或https）
     * @param scheme 服务前缀（http或https）
     */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** 发送请求数据到服务器，并接收返回数据
     * @param requestData : 待发送的请求数据。 要求该数据对应的Request类（命名格式：XXX$RequestData）存在
     * @param timeoutMilliseconds : 本次访问的HTTP超时时间
     * @param <T> : 接收返回数据的模板类
     * @return 返回接收数据。
     * @throws Exception : 底层抛出的Exception，直接透传到最顶层调用者。
     */
    public <T> T sendRequestData(Object requestData, int timeoutMilliseconds) throws Exception {
        // 保存对应的Request类引用。
        BaseResponse responseData = null;

        // 获取对应的类型信息，并生成对应的对象。
        String dataType_Name = requestData.getClass().getName();
        // For example, a class named a.b.GetInfo$RequestData passes the check and maps to
        // a.b.GetInfo, while any class without the nested RequestData suffix yields null without
        // sending anything.
        if(!dataType_Name.endsWith("$RequestData")) {
            // 非默认数据结构，直接抛弃处理。
            return null;
        }

        // 默认数据结构，按照 --RequestData 后置名称查找对应的类，并把该参数数据结构填充到Request()的实例中。
        String msgRequestName = dataType_Name.substring(0, dataType_Name.length() - "$RequestData".length());
        // The outer class needs a public no-argument constructor and a public field named data
        // that accepts this object; otherwise the reflection exception reaches the caller.
        Class requestClass = Class.forName(msgRequestName);
        Object oRequest = requestClass.newInstance();
        Field request_data = oRequest.getClass().getField("data");
        request_data.set(oRequest, requestData);

        // 发送 Request请求，获取ResponseData数据。
        responseData = sendRequest((BaseRequest) oRequest, timeoutMilliseconds);

        // Only an HTTP 200 with an API return code of "1000" or "0" returns data; a null response,
        // another HTTP code or another return code all give the same null.
        if (null != responseData) {
            if (responseData.getCode() == 200) {
                if("1000".equals(responseData.getApiRetCode()) ||
                        "0".equals(responseData.getApiRetCode())) {

                    // 获取返回的对应的Response类中定义的data数据。
                    Field response_data = responseData.getClass().getField("data");
                    // The cast is unchecked, so if the response's data field has a different type
                    // the ClassCastException appears at the caller's assignment, not here.
                    T responseData_Data = (T)response_data.get(responseData);

                    // 获取对应的Response类中定义的data数据，返回给上层应用调用者。
                    return responseData_Data;
                }
            }
        }

        return null;
    }


    /** 发送请求数据到服务器，并接收返回数据。 针对BaseRequest派生出的各个功能的Request数据，进行封装后发送给基类处理。
     * @param request 待发送的request数据
     * @param timeoutMilliseconds 当前请求的超时时间
     * @return {@link BaseResponse}
     * @throws Exception : 直接交由上层调用者处理。
     */
    public <T extends BaseResponse> T sendRequest(BaseRequest request, int timeoutMilliseconds) throws Exception {
        // 根据APIID, 构造相关URI，然后请求服务器数据; 如接收解析出错，重试1次。
        BaseResponse response = requestOnce(request, timeoutMilliseconds);
        if (null != response) {
            Logger.info("HTTPResponse: " + response.getCode() + " " + response.getDesc());
            if (response.getCode() == 200) {
                // The loop runs at most twice: parse fails, so one more requestOnce runs and
                // requestNum drops to 0; the condition then calls parse on the new response before
                // the zero check ends the loop. The second response is therefore parsed, but its
                // HTTP code is not checked again.
                for (int requestNum = 1; !response.parse(request.getApiId()) && (0 != requestNum); requestNum--) {
                    // 重新请求服务器
                    response = requestOnce(request, timeoutMilliseconds);
                }
            }
        }
        // Unchecked cast; the caller's T must match the type that request.createResponse builds.
        return (T) response;
    }

    /**
     * 请求走代理服务器
     * @param timeoutMillseconds 毫秒单位
     */
    public <T extends BaseResponse> T sendProxyRequest(BaseRequest request,int timeoutMillseconds) throws Exception {
        //根据APIID, 构造相关URI，然后请求服务器数据; 如接收解析出错，重试1次.
        BaseResponse response = requestOnceProxy(request,timeoutMillseconds);

        if (null != response) {
            Logger.info("HTTPResponse: " + response.getCode() + " " + response.getDesc());
            if (response.getCode() == 200) {
                // Same retry scheme as sendRequest: the first proxy reply, at most one repeat, and
                // the repeated reply is parsed once before the loop exits.
                for (int requestNum = 1; !response.parse(request.getApiId()) && (requestNum != 0); requestNum--) {
                    // 重新请求服务器
                    response = requestOnceProxy(request, timeoutMillseconds);
                } // for
            }
        }

        return (T) response;
    }

    // 发送一次请求
    private BaseResponse requestOnce(BaseRequest request, int timeoutMilliseconds) throws Exception {
        // On Android 7.1 and older, API level 25 or lower, requests take the plain path. That path
        // never uses java.util.Base64, which Android provides only from API 26.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1){
            return requestOnceDirect(request,timeoutMilliseconds);
        }
        BaseResponse response = null;

        /* 构建请求 */
        if (!request.build(count)) {
            // If build(count) returns false, null comes back before any connection opens, and
            // sendRequest then returns that null.
            Logger.error("HttpClient--requestOnce--request building fail.");
            return response;
        }
        HttpURLConnection conn = null;
        try {
            // 和服务端建立连接
            if(host.endsWith(":443")) {
                // A host value ending in :443 gets the https scheme; one with any other port or no
                // port gets http, and the port and scheme fields are ignored here.
                URL securl = new URL("https://" + host + request.getUri());
                conn = (HttpURLConnection) securl.openConnection();
            } else {
                URL securl = new URL("http://" + host + request.getUri());
                conn = (HttpURLConnection) securl.openConnection();
            }

            // 准备通信
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The Content-MD5 header is the Base64 of the MD5 of the plaintext body, computed
            // before that body is replaced with its ciphertext below.
            String strMd5 = Base64.getEncoder().encodeToString(ApiUtils.md5(request.getBody()));
            conn.setRequestProperty("Content-MD5", strMd5);
            conn.setRequestProperty("Content-Type", request.getContentType());
            conn.setRequestProperty("Connection", "close");
            // Identity encoding asks the server not to compress the reply, so the input stream can
            // be read directly as UTF-8 text.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // A timeout of zero or less leaves the connection's default timeouts in place.
            if (timeoutMilliseconds > 0) {
                conn.setConnectTimeout(timeoutMilliseconds);
                //连接后读取的超时时间
                conn.setReadTimeout(timeoutMilliseconds);
            }

            // 创建 signature，设置头信息，并加密请求体
            request.setSignature(request,request.getNonce());
            // setSignature and setHeadvalue run while the body is still plaintext; moving them
            // after the next line would make them see the Base64 ciphertext instead.
            request.setHeadvalue(conn,request);
            // The key comes from buildKey(cryptoKey, cryptoIv) and the IV argument is the MD5 of
            // cryptoIv; the Base64 ciphertext replaces the body, so a POST writes the encrypted
            // form.
            request.setBody(Base64.getEncoder().encodeToString(ApiUtils.encrypt(request.getBody().getBytes(), ApiUtils.buildKey(ClientConfig.getCryptoKey(), ClientConfig.getCryptoIv()), ApiUtils.md5(ClientConfig.getCryptoIv()))));

            // 根据方法类型，发送请求内容
            if (request.getMethod().equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                String p = request.getBody();
                os.write(p.getBytes("UTF-8"));
                os.flush();
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }

            // 读取数据到字符串
            StringBuilder sb = new StringBuilder();
            // For any status other than 200 the body is never read and sb stays empty, but a
            // response object is still built with that code and message.
            if (conn.getResponseCode() == 200) {
                // 获取输入流
                InputStream in = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String str;
                // readLine drops line terminators, so a Base64 reply split across lines joins into
                // a single string that the basic decoder accepts.
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                br.close();
                in.close();
            }

            // 获取reponse实例，并填充底层部分数据。
            response = request.createResponse();
            response.setCode(conn.getResponseCode());
            response.setDesc(conn.getResponseMessage());
            try {
                // If Base64 decoding or decryption throws, the raw text is kept as the body, so a
                // plaintext reply still reaches parse.
                byte[] decodedBytes = Base64.getDecoder().decode(String.valueOf(sb));
                byte[] plainData = ApiUtils.decrypt(decodedBytes, ApiUtils.buildKey(ClientConfig.getCryptoKey(), ClientConfig.getCryptoIv()), ApiUtils.md5(ClientConfig.getCryptoIv()));
                response.setBody(new String(plainData));
            } catch (Exception e) {
                // 无法解密时使用原始内容
                response.setBody(sb.toString());
            }
        } catch (Exception e) {
            // The stack trace is printed and the exception rethrown unchanged; the finally block
            // still disconnects.
            e.printStackTrace();
            throw e;
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return response;
    }
    /**
     * 直接http请求
     */
    private BaseResponse requestOnceDirect(BaseRequest request, int timeoutMilliseconds) throws Exception {
        BaseResponse response = null;

        /* 构建请求 */
        if (!request.build(count)) {
            Logger.error("HttpClient--requestOnce--request building fail.");
            return null;

        }
        HttpURLConnection conn = null;
        try {
            // 和服务端建立连接
            if(host.endsWith(":443")) {
                // Every "opensdk/" in the URI is removed; a URI of /opensdk/user/info becomes
                // /user/info.
                URL securl = new URL("https://" + host + request.getUri().replace("opensdk/", ""));
                conn = (HttpURLConnection) securl.openConnection();
            } else {
                URL securl = new URL("http://" + host + request.getUri().replace("opensdk/", ""));
                conn = (HttpURLConnection) securl.openConnection();
            }
            // 准备通信
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The JSON content type overrides whatever build set, and this path sends no
            // Content-MD5, no signature and no encryption.
            request.setContentType("application/json");
            conn.setRequestProperty("Content-Type", request.getContentType());
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (timeoutMilliseconds > 0) {
                conn.setConnectTimeout(timeoutMilliseconds);
                //连接后读取的超时时间
                conn.setReadTimeout(timeoutMilliseconds);
            }

            // The headers are set without a prior setSignature call, unlike the newer-version
            // path.
            request.setHeadvalue(conn,request);

            // 根据方法类型，发送请求内容
            if (request.getMethod().equals("POST")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                String p = request.getBody();
                os.write(p.getBytes("UTF-8"));
                os.flush();
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }

            // 读取数据到字符串
            StringBuilder sb = new StringBuilder();
            if (conn.getResponseCode() == 200) {
                // 获取输入流
                InputStream in = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String str;
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                br.close();
                in.close();
            }

            // 获取reponse实例，并填充底层部分数据。
            response = request.createResponse();
            response.setCode(conn.getResponseCode());
            response.setDesc(conn.getResponseMessage());
            // The body is stored exactly as received, with no decoding attempt.
            response.setBody(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        return response;
    }


    /**
     * 请求代理服务器发送HTTP数据
     */
    private BaseResponse requestOnceProxy(BaseRequest request, int timeoutMilliseconds) throws Exception
    {
        // Same API-level split as requestOnce: API 25 and lower go to the plain proxy variant.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1){
            return requestOnceProxyLegacy(request,timeoutMilliseconds);
        }
        BaseResponse response = null;

        /* 构建请求 */
        if (!request.build(count)) {
            Logger.error("request building fail.");
            return response;
        }
        Logger.info("HTTPRequest : " + request.getClass().getSimpleName());
        HttpProxyResponse responseProxy = null;

        try {
            // The proxy connection targets the host and port fields, while the requested URL takes
            // its scheme from the scheme field rather than the :443 check.
            HttpProxyRequest requestProxy = new HttpProxyRequest(host, getPort());
            String strUrl = getScheme() + "://" + host + request.getUri();
            if(!requestProxy.connect())
            {
                // A failed connect returns null, which sendProxyRequest passes straight back
                // without logging.
                return null;
            }
            // setUrlPrefix is static, so the base path set here applies process-wide to
            // HttpProxyRequest and is refreshed from ClientConfig on every call.
            HttpProxyRequest.setUrlPrefix(ClientConfig.getBasePath());

            //创建 signature
            request.setSignature(request,request.getNonce());
            //获取请求头，这些头信息都是已经组好的字符串，拼好的任意键值对
            String header = request.getHeadvalue(request);
            // Same encryption as requestOnce; the ciphertext is stored on the request and also
            // passed directly to sendRequest.
            String body = Base64.getEncoder().encodeToString(ApiUtils.encrypt(request.getBody().getBytes(),ApiUtils.buildKey(ClientConfig.getCryptoKey(),ClientConfig.getCryptoIv()),ApiUtils.md5(ClientConfig.getCryptoIv())));
            request.setBody(body);

            responseProxy = requestProxy.sendRequest(strUrl, request.getMethod().equals("POST") ? "POST" : "GET", request.getContentType(), header, body, false, timeoutMilliseconds,request.getKeepAlive());
            // The proxy is closed right after the send returns; a null result then yields a null
            // response.
            requestProxy.close();
            if(null == responseProxy)
            {
                return response;
            }

            response = request.createResponse();
            response.setCode(responseProxy.getRespCode());
            response.setDesc(responseProxy.getRespMsg());
            try{
                // Same fallback as the direct path: undecodable or undecryptable content is kept
                // as the raw body.
                byte[] decodedBytes = Base64.getDecoder().decode(String.valueOf(responseProxy.getBody()));
                byte[] plainData = ApiUtils.decrypt(decodedBytes,ApiUtils.buildKey(ClientConfig.getCryptoKey(),ClientConfig.getCryptoIv()),ApiUtils.md5(ClientConfig.getCryptoIv()));
                response.setBody(new String(plainData));
            }catch (Exception e){
                // 无法解密时使用原始内容
                response.setBody(responseProxy.getBody());
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return response;
    }

    private BaseResponse requestOnceProxyLegacy(BaseRequest request, int timeoutMilliseconds) throws Exception
    {
        BaseResponse response = null;

        /* 构建请求 */
        if (!request.build(count)) {
            Logger.error("request building fail.");
            return response;
        }
        Logger.info("HTTPRequest : " + request.getClass().getSimpleName());
        HttpProxyResponse responseProxy = null;

        try {
            HttpProxyRequest requestProxy = new HttpProxyRequest(host, getPort());
            // As in requestOnceDirect, "opensdk/" is stripped from the URI, but the scheme still
            // comes from the scheme field.
            String strUrl = getScheme() + "://" + host + request.getUri().replace("opensdk/", "");
            if(!requestProxy.connect())
            {
                return null;
            }
            HttpProxyRequest.setUrlPrefix(ClientConfig.getBasePath());

            String body = request.getBody();
            String header = request.getHeadvalueOld();
            // The JSON content type is set after getHeadvalueOld has built the header string, and
            // it is the value passed to sendRequest.
            request.setContentType("application/json");

            responseProxy = requestProxy.sendRequest(strUrl, request.getMethod().equals("POST") ? "POST" : "GET", request.getContentType(), header, body, false, timeoutMilliseconds,request.getKeepAlive());
            requestProxy.close();
            if(null == responseProxy)
            {
                return response;
            }

            response = request.createResponse();
            response.setCode(responseProxy.getRespCode());
            response.setDesc(responseProxy.getRespMsg());
            response.setBody(responseProxy.getBody());

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return response;
    }


    /**
     * Synchronized on the class, so concurrent increments from any thread or instance are not
     * lost; every instance passes this same count to build.
     */
    public static synchronized void incrementCount() {
        count = count + 1;
    }

}
