/*
 * Base for every API request. It turns a subclass's params JSON into the request URI and body, and
 * produces the header values and HMAC signature that go with them. A subclass's build calls
 * buildApi, which sets uri and body; setSignature must come after that because it hashes both.
 * setHeadvalue or getHeadvalue then read the date, nonce and signature stored on the request.
 * Optionally buildApi adds a signed system block, which getSystem computes from the sorted params,
 * the app secret, a time and a random nonce.
 */
package com.lorreno.opensdk.api.client;

import android.annotation.SuppressLint;
import android.os.Build;

import com.lorreno.opensdk.api.utils.ApiUtils;

import java.net.HttpURLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

  /**
   * method defaults to POST, but setSignature always signs "POST" whatever this field holds.
   */
  private String method = "POST";
  private String contentType = "application/json;charset=UTF-8";
  private String uri = "";
  private String body = "";
  private int apiId;

  /**
   * isKeepAlive is an int flag handed out through getKeepAlive; nothing here interprets its
   * values.
   */
  private int isKeepAlive = 0;

  public void setMethod(String method) {
    this.method = method;
  }

  public String getMethod() {
    return method;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public String getUri() {
    return uri;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getBody() {
    return body;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getContentType() {
    return contentType;
  }

  public int getApiId() {
    return apiId;
  }

  public abstract boolean build(int apiId);

  /**
   * 组装API参数，组装uri、body数据
   *
   * @param methodName API的方法名
   * @param data API中params参数值
   * @param apiID API接口的标识ID
   * @param isWithSystem 是否附带system字段的标识（T，F）
   */
  public boolean buildApi(String methodName, JSONObject data, int apiID, String isWithSystem) {
    // A null JSONObject is sent as an empty object, so the body becomes {"params":{}} instead of
    // failing.
    if (data == null) return buildApi(methodName, "{}", apiID, isWithSystem);
    else return buildApi(methodName, data.toString(), apiID, isWithSystem);
  }

  /**
   * 组装API参数，组装uri、body数据
   *
   * @param methodName API的方法名
   * @param params API中params参数值所对应的json字符串
   * @param apiId API接口的标识ID
   * @param isWithSystem 是否附带system字段的标识（T，F）
   */
  public boolean buildApi(String methodName, String params, int apiId, String isWithSystem) {
    // Example: with "F" and params {"deviceId":"d1"}, the body is {"params":{"deviceId":"d1"}}.
    // With "T" and apiId 7, the body is {"id":"7","system":{...},"params":{...}}, and the quoted
    // id is read back with Integer.parseInt in BaseResponse.parse.
    int id;
    StringBuilder body = new StringBuilder();

    body.append("{");

    // apiId is stored here so getApiId returns the id that the reply's id is checked against.
    this.apiId = apiId;

    // Only the exact string "T" adds id and system; any other value such as "F" skips both, and
    // null throws NullPointerException.
    if (isWithSystem.equals("T")) {
      id = apiId;
      // body params
      body.append("\"id\"").append(":\"").append(id).append("\"").append(",");
      ApiHttpClient.incrementCount();
      body.append("\"system\"")
          .append(":")
          .append(getSystem(params))
          .append(",");
    }

    // params is inserted verbatim, so it must already be valid JSON text; nothing here escapes or
    // checks it.
    body.append("\"params\"").append(":").append(params);

    body.append("}");

    // uri and body are overwritten on every call, so a signature computed earlier no longer
    // matches and setSignature has to run again.
    setUri(ClientConfig.getBasePath() + methodName);
    setBody(body.toString());

    return true;
  }

  /**
   * 组装先请求头信息
   */
  public void setHeadvalue(HttpURLConnection urlConn, BaseRequest data) {
    // The x-lc headers go on every request and carry the same six values that getHeadvalueOld
    // writes as text.
    urlConn.addRequestProperty("x-lc-mac", ClientConfig.getMacAddress2());
    urlConn.addRequestProperty("x-lc-clientType", ClientConfig.getClientType());
    urlConn.addRequestProperty("x-lc-os", ClientConfig.getDeviceInfo());

    urlConn.addRequestProperty("x-lc-sdkVersion", ClientConfig.getSdkVersion());
    urlConn.addRequestProperty("x-lc-apiVer", ClientConfig.getApiVersion());
    urlConn.addRequestProperty("x-lc-safeCode", ClientConfig.getSafeCode());
    // N_MR1 is API 25, so the x-pcs headers are added from API 26 on, the same level at which
    // reqDate produces a date; on older versions they are left out.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
      // Date, nonce and signature come from the request passed as data, not from this object, so
      // setSignature must already have run on data.
      urlConn.addRequestProperty("x-pcs-date", data.getDate());
      urlConn.addRequestProperty("x-pcs-username", ClientConfig.getSignKey());
      urlConn.addRequestProperty("x-pcs-nonce", data.getNonce());
      urlConn.addRequestProperty("x-pcs-signature", data.getSignature());
    }
  }

  /**
   * Field initializers run at construction, so each request object gets one date and one nonce and
   * keeps them for all later signing and headers. A reused object sends the same pair again.
   */
  private String date = reqDate();
  private String nonce = reqNonce();

  public String reqDate() {
    // Turns the local time into the same instant in UTC and strips the "[UTC]" suffix that
    // ZonedDateTime.toString adds, leaving ISO-8601 text that ends in Z. Below API 26 the date is
    // an empty string. The method also assigns the date field as a side effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        LocalDateTime now = LocalDateTime.now();
        System.out.println("本地时间: " + now);
        date = now.atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneId.of("UTC"))
                .toString()
                .replace("[UTC]", "");

        return date;
    }
      return "";
  }

  public String reqNonce() {
      // A random UUID in its usual 36-character form with dashes.
      return UUID.randomUUID().toString();
  }

  public String getNonce() {
    return nonce;
  }

  public String getDate() {
    return date;
  }

  /**
   * 获取请求头信息
   */
  @SuppressLint("NewApi")
  public String getHeadvalue(BaseRequest data) {
    // Builds the header block as "Name:value" lines joined by CRLF, with no CRLF after the last
    // line. Any exception returns "".
    try {

      StringBuilder sb = new StringBuilder();

      sb.append("Content-MD5:");
      // Content-MD5 is the Base64 of the raw MD5 bytes of the body, the same digest that
      // setSignature signs, so the body must not change between the two.
      sb.append(Base64.getEncoder().encodeToString(ApiUtils.md5Bytes(data.getBody())));
      sb.append("\r\n");

      sb.append("Content-Type:");
      sb.append(data.getContentType());
      sb.append("\r\n");

      // This text form always says Connection close and Accept-Encoding identity, whatever
      // getKeepAlive returns.
      sb.append("Connection:");
      sb.append("close");
      sb.append("\r\n");

      sb.append("Accept-Encoding:");
      sb.append("identity");
      sb.append("\r\n");

      sb.append("x-lc-mac:");
      sb.append(ClientConfig.getMacAddress2());
      sb.append("\r\n");

      sb.append("x-lc-clientType:");
      sb.append(ClientConfig.getClientType());
      sb.append("\r\n");

      sb.append("x-lc-os:");
      sb.append(ClientConfig.getDeviceInfo());
      sb.append("\r\n");

      sb.append("x-lc-sdkVersion:");
      sb.append(ClientConfig.getSdkVersion());
      sb.append("\r\n");

      sb.append("x-lc-apiVer:");
      sb.append(ClientConfig.getApiVersion());
      sb.append("\r\n");

      sb.append("x-lc-safeCode:");
      sb.append(ClientConfig.getSafeCode());
      sb.append("\r\n");

      sb.append("x-pcs-date:");
      sb.append(data.getDate());
      sb.append("\r\n");

      sb.append("x-pcs-nonce:");
      sb.append(data.getNonce());
      sb.append("\r\n");

      sb.append("x-pcs-signature:");
      sb.append(data.getSignature());
      sb.append("\r\n");

      sb.append("x-pcs-username:");
      sb.append(ClientConfig.getSignKey());

      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public String getHeadvalueOld() {
    // Older header text with only the six x-lc values: no MD5, date, nonce or signature, and no
    // CRLF after the last line.
    StringBuffer respBuf = new StringBuffer();

    respBuf.append("x-lc-mac:");
    respBuf.append(ClientConfig.getMacAddress2());
    respBuf.append("\r\n");

    respBuf.append("x-lc-clientType:");
    respBuf.append(ClientConfig.getClientType());
    respBuf.append("\r\n");

    respBuf.append("x-lc-os:");
    respBuf.append(ClientConfig.getDeviceInfo());
    respBuf.append("\r\n");

    respBuf.append("x-lc-sdkVersion:");
    respBuf.append(ClientConfig.getSdkVersion());
    respBuf.append("\r\n");

    respBuf.append("x-lc-apiVer:");
    respBuf.append(ClientConfig.getApiVersion());
    respBuf.append("\r\n");

    respBuf.append("x-lc-safeCode:");
    respBuf.append(ClientConfig.getSafeCode());
    return respBuf.toString();
  }

  /**
   * 生成消息体中的system字段（含签名）
   *
   * @param params 消息体中params的json字符串
   */
  public String getSystem(String params) {
      StringBuilder sbContetms = new StringBuilder();
    try {
        JSONObject json = new JSONObject(params);
        Iterator<String> keys = json.keys();
        List<String> lt = new ArrayList<>();
        while (keys.hasNext()){
            lt.add(keys.next().toString());
        }
        // Keys are sorted in String natural order so the signed text does not depend on the order
        // JSONObject iterates in. For {"token":"t","deviceId":"d"} the text starts with
        // "deviceId:d,token:t,".
        Collections.sort(lt);

        for (String key : lt){
            // Values go in through toString, so a nested object or array enters as its JSON text
            // and a number as its plain digits.
            sbContetms
                    .append( ""  + key + ":" + json.get(key).toString())
                    .append(",");
        }
    } catch (JSONException e) {
      // If params is not valid JSON, parsing stops before any key is added, and the signed text
      // starts directly with the time part.
      e.printStackTrace();
    }
    // time的值
    String Str_Time = Long.toString((System.currentTimeMillis() / 1000));
      String Str_nonce = ApiUtils.randomString(32);
      sbContetms.append( "time" )
              .append(":")
              .append(Str_Time)
              .append(",");
      
      sbContetms.append( "nonce" )
              .append(":")
              .append(Str_nonce)
              .append(",");

      // The app secret ends the signed text but is not written into the returned JSON; it only
      // affects sign.
      sbContetms.append( "appSecret" )
              .append(":")
              .append(ClientConfig.getAppSecret());

      // The result has the shape
      // {"ver":"...","sign":"...","appId":"...","time":"...","nonce":"..."}, with every value
      // quoted.
      StringBuilder retbuf = new StringBuilder();
      retbuf.append( "{" );

      retbuf.append("\"ver\"")
              .append(":\"")
              .append(ClientConfig.getVersion())
              .append("\"")
              .append(",");

      retbuf.append("\"sign\"")
          .append(":\"")
          .append(ApiUtils.sign(sbContetms.toString()))
          .append("\"")
          .append(",");

      retbuf.append("\"appId\"")
              .append(":\"")
              .append(ClientConfig.getAppId())
              .append("\"")
              .append(",");

      retbuf.append("\"time\"")
              .append(":\"")
              .append(Str_Time)
              .append("\"")
              .append(",");

      retbuf.append("\"nonce\"")
              .append(":\"")
              .append(Str_nonce)
              .append("\"");

      retbuf.append( "}" );

      return retbuf.toString();
  }

  public abstract BaseResponse createResponse();

  public int getKeepAlive() {
    return isKeepAlive;
  }

  public void setKeepAlive(int isKeepAlive) {
    this.isKeepAlive = isKeepAlive;
  }

  /** 签名 */
  private String signature="";
  /**
   * Signs with HMAC-SHA256 a newline-joined string made of "POST", the uri, the Base64 MD5 of the
   * body, the content type, and then x-pcs-date, x-pcs-nonce and x-pcs-username lines. It must run
   * after buildApi, because before that uri and body are still empty.
   */
  @SuppressLint("NewApi")
  public void setSignature(BaseRequest data,String nonce) throws NoSuchAlgorithmException, InvalidKeyException {
      String requri = data.getUri();
      String body = data.getBody();
      String contentType = data.getContentType();
      String date = data.getDate();
      String signKey = ClientConfig.getSignKey();

      StringBuilder sb = new StringBuilder();
      sb.append("POST").append("\n");
      sb.append(requri).append("\n");
      sb.append(Base64.getEncoder().encodeToString(ApiUtils.md5Bytes(body)))
              .append("\n");
      sb.append(contentType).append("\n");
      sb.append("x-pcs-date").append(":").append(date).append("\n");
      // The nonce argument is what gets signed, while the headers send data.getNonce(); passing
      // getNonce() here keeps the signed value and the sent value equal.
      sb.append("x-pcs-nonce").append(":").append(nonce).append("\n");
      sb.append("x-pcs-username").append(":").append(signKey);

      String s2 = sb.toString();

      // The HMAC key is the lower-cased output of ApiUtils.encodeKey on the sign secret, turned
      // into bytes with the platform default charset.
      String s3 = ApiUtils.encodeKey(ClientConfig.getSignSecret()).toLowerCase();
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(s3.getBytes(), "HmacSHA256"));
      // 进行消息摘要
      byte[] doFinal = mac.doFinal(s2.getBytes());
      // The signature is stored on this object as Base64; getSignature returns "" until this
      // method has run.
      this.signature = Base64.getEncoder().encodeToString(doFinal); // java.util.Base64
      

  }

  public String getSignature(){
      return signature;
  }
}
