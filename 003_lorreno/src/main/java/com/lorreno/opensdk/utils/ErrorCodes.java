package com.lorreno.opensdk.utils;

public class ErrorCodes {

    /**
     * 开放平台返回码的描述, 仅用于日志
     */
    public static String findErrorDescription(String code) {
        // OP1012 to OP1014 are the authentication failures of getServerConfig.
        if ("OP1012".equals(code) || "OP1013".equals(code) || "OP1014".equals(code)) {
            return "authentication failed";
        }
        return "unknown error";
    }
}
