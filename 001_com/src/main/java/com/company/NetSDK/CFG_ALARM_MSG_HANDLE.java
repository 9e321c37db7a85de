/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Alarm linkage handling
 */
public class CFG_ALARM_MSG_HANDLE implements Serializable {
    private static final long serialVersionUID = 1L;
}
