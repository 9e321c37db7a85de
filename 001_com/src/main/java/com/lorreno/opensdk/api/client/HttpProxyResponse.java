/*
 * Receives the result of a native proxy request: status code and message as text, body, raw header
 * block and two timing values. setRespHeader also extracts a date and a session id from the raw
 * headers for getDate and getSessionId.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.ConsoleLog;

public class HttpProxyResponse {
	private String resp_content = "";
	private String resp_code = "";
	private String resp_header = "";
	private String resp_msg = "";
	
	private String m_strSession = "";
	private String m_strDate = "";
	private int m_iSslCost = 0;
	private int m_iApiCost = 0;
	private static final String TAG = "LCOpenApiClient_HttpProxyResponse";
	
	public void setRespContent(String content){
		resp_content = content;
	}
	public void setRespCode(String code){
		resp_code = code;
	}
	/**
	 * Each header is found as exact, case-sensitive "name: " text, and its value runs to the next
	 * CRLF, so "x-pcs-session-id: abc\r\n" yields "abc". x-hs-date is used only while no date is
	 * stored, including a date kept from an earlier call. A matched header that is not followed by
	 * CRLF makes substring throw.
	 */
	public void setRespHeader(String header){
		ConsoleLog.debug(TAG + " rspHeader : " + header);
		resp_header = header;
		String findDate = "x-pcs-date: ";
		if (resp_header.contains(findDate)){
			m_strDate = resp_header.substring(resp_header.indexOf(findDate) + findDate.length(),resp_header.indexOf("\r\n",resp_header.indexOf(findDate) + findDate.length()));
		}
		findDate = "x-hs-date: ";
		if (m_strDate.length() <= 0 && resp_header.contains(findDate)){
			m_strDate = resp_header.substring(resp_header.indexOf(findDate) + findDate.length(),resp_header.indexOf("\r\n",resp_header.indexOf(findDate) + findDate.length()));
		}
		String findSession = "x-pcs-session-id: ";
		if (resp_header.contains(findSession)){
			m_strSession = resp_header.substring(resp_header.indexOf(findSession) + findSession.length(),resp_header.indexOf("\r\n",resp_header.indexOf(findSession) + findSession.length()));
		}
		
	}
	public void setRespMsg(String msg){
		resp_msg = msg;
	}

	public void setSslCost(int m_iSslCost) {
		this.m_iSslCost = m_iSslCost;
	}

	public void setApiCost(int m_iApiCost) {
		this.m_iApiCost = m_iApiCost;
	}

	public int getSslCost() {
		return m_iSslCost;
	}

	public int getApiCost() {
		return m_iApiCost;
	}

	/**
	 * Parses on every call, so an unset (empty) or non-numeric code throws NumberFormatException.
	 */
	public int getRespCode(){
		return Integer.parseInt(resp_code);
	}
	public String getRespMsg(){
		return resp_msg;
	}
	public String getBody(){
		return resp_content;
	}
	
	public String getSessionId(){
		return m_strSession;
	}
	public String getDate(){
		return m_strDate;
	}

	/**
	 * Includes the body and headers in full; send logs this at debug level.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("HttpUrlConnectProxyResponse_inside{");
		sb.append("resp_content='").append(resp_content).append('\'');
		sb.append(", resp_code='").append(resp_code).append('\'');
		sb.append(", resp_header='").append(resp_header).append('\'');
		sb.append(", resp_msg='").append(resp_msg).append('\'');
		sb.append(", m_strSession='").append(m_strSession).append('\'');
		sb.append(", m_strDate='").append(m_strDate).append('\'');
		sb.append(", m_iSslCost=").append(m_iSslCost);
		sb.append(", m_iApiCost=").append(m_iApiCost);
		sb.append('}');
		return sb.toString();
	}
}
