/*
 * Holds the status code, message, headers and body that HttpProxyRequest returns, plus two timing
 * values. Setting the header text also extracts a date and a session id from it. ApiHttpClient
 * reads only the code, message and body when it builds a BaseResponse.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.Logger;

public class HttpProxyResponse
{
    private static final String TAG = "LCOpenApiClient_HttpProxyResponse";
    private String resp_content = "";
    /**
     * The status code is kept as text and converted only when getRespCode is called.
     */
    private String resp_code = "";
    private String resp_header = "";
    private String resp_msg = "";
    private String m_strSession;
    private String m_strDate;
    private int  m_iSslCost;
    private int  m_iApiCost;

    public HttpProxyResponse()
    {
        resp_content = "";
        resp_code = "";
        resp_header = "";
        resp_msg = "";

        m_strSession = "";
        m_strDate = "";

        m_iSslCost = 0;
        m_iApiCost = 0;
    }

    public void setRespContent(String rspContent) {
        this.resp_content = rspContent;
    }

    public void setRespCode(String rspCode) {
        this.resp_code = rspCode;
    }

    public void setRespHeader(String rspHeader) {
        Logger.debug(TAG+" rspHeader : "+rspHeader);
        this.resp_header = rspHeader;
        int iBegin;
        int iEnd;
        String strKey = "x-pcs-date: ";

        // Matching is case-sensitive and needs the exact key followed by one space; the value runs
        // up to the next CRLF, so the header text should end each matched line with CRLF.
        if (resp_header.contains(strKey))
        {
            iBegin = resp_header.indexOf(strKey) + strKey.length();
            // If a matched line has no following CRLF, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            iEnd   = resp_header.indexOf("\r\n", iBegin);
            m_strDate = resp_header.substring(iBegin, iEnd);
        }

        strKey = "x-hs-date: ";

        // x-hs-date is used only when no x-pcs-date was found, so for a header holding both, the
        // x-pcs-date value wins.
        if (m_strDate.length() <= 0 && resp_header.contains(strKey))
        {
            iBegin = resp_header.indexOf(strKey) + strKey.length();
            iEnd   = resp_header.indexOf("\r\n", iBegin);
            m_strDate =  resp_header.substring(iBegin, iEnd);
        }

        strKey = "x-pcs-session-id: ";

        // The session id is read independently of the date, and it keeps its empty default when
        // its header is absent.
        if (resp_header.contains(strKey))
        {
            iBegin = resp_header.indexOf(strKey) + strKey.length();
            iEnd   = resp_header.indexOf("\r\n", iBegin);
            m_strSession =  resp_header.substring(iBegin, iEnd);
        }
    }

    public void setRespMsg(String rspMsg) {
        this.resp_msg = rspMsg;
    }

    public void setSslCost(int iSslCost)
    {
        m_iSslCost = iSslCost;
    }

    public void setApiCost(int iApiCost)
    {
        m_iApiCost = iApiCost;
    }


    public int getSslCost()
    {
        return m_iSslCost;
    }

    public int getApiCost()
    {
        return m_iApiCost;
    }

    public int getRespCode() {
        // Until setRespCode stores a numeric string, the empty default makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(resp_code);
    }

    public String getRespMsg()
    {
        return resp_msg;
    }

    public String getBody() {
        return resp_content;
    }

    public String getSessionId()
    {
        return m_strSession;
    }

    public String getDate()
    {
        return m_strDate;
    }


    @Override
    public String toString() {
        return "HttpUrlConnectProxyResponse_inside{" +
                "resp_content='" + resp_content + '\'' +
                ", resp_code='" + resp_code + '\'' +
                ", resp_header='" + resp_header + '\'' +
                ", resp_msg='" + resp_msg + '\'' +
                ", m_strSession='" + m_strSession + '\'' +
                ", m_strDate='" + m_strDate + '\'' +
                ", m_iSslCost=" + m_iSslCost +
                ", m_iApiCost=" + m_iApiCost +
                '}';
    }
}
