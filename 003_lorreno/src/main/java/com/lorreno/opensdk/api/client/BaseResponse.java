/*
 * Holds the parsed outcome of one API reply. parse reads the raw body given to setBody and checks
 * that any id matches the request's apiId. It then stores result.code and result.msg and an
 * optional page, and hands result.data to the subclass's parseData. code and desc are plain fields
 * that callers set.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {
  private int code;
  private String desc;
  private String body;
  protected String apiRetCode;
  protected String apiRetMsg;

  protected Page page;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public abstract void parseData(JSONObject result);

  /**
   * 解析API的response，并存储到API的response对象数据集
   *
   * @param apiId API接口的标识ID
   */
  public boolean parse(int apiId) {
    try {
      JSONObject object = new JSONObject(getBody());
      // Replies without an id skip this check. A mismatch is the only path on which parse returns
      // false.
      if (object.has("id")) {
        if (Integer.parseInt(object.getString("id")) != apiId) {
          Logger.e("request.id != response.id, request again(max:2)...");
          return false;
        }
      }

      // result, msg and code are required. If any of them is missing, a JSONException ends parsing
      // and is logged, and parse still returns true with the later fields unset.
      JSONObject result = object.getJSONObject("result");

      apiRetMsg = result.getString("msg");
      apiRetCode = result.getString("code");

      // page stays null when the reply has no page block.
      if (result.has("page")) {
        page =
            new Page(
                result.getJSONObject("page").getInt("size"),
                result.getJSONObject("page").getInt("total"));
      }
      // Only result.data reaches parseData, so subclasses map that inner object, not the whole
      // reply.
      if (result.has("data")) {
        JSONObject data = result.getJSONObject("data");
        if (data != null) {
          parseData(data);
        }
      }
    } catch (JSONException e) {
      Logger.e("ApiResponse parse fail(" + e.getMessage() + ")...");
    }
    return true;
  }

  protected class Page {
    public int size;
    public int total;

    public Page(int size, int total) {
      this.size = size;
      this.total = total;
    }
  }

  public String getApiRetCode() {
    return apiRetCode;
  }

  public String getApiRetMsg() {
    return apiRetMsg;
  }

  public Page getPage() {
    return page;
  }
}
