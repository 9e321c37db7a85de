/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Person UID
 */
public class NET_UID_CHAR implements Serializable {
    private static final long serialVersionUID = 1L;
}
