package com.lorreno.common.net;

/**
 * Failure of a call to the device's HTTP interface. errorCode and errorDescription are set for
 * network failures (OpenHttpSend.NET_ERROR_CODE).
 */
public class BusinessException extends Exception {
    public int errorCode;
    public String errorDescription;

    public BusinessException(String message) {
        super(message);
        errorDescription = message;
    }

    public BusinessException(Throwable cause) {
        super(cause);
    }
}
