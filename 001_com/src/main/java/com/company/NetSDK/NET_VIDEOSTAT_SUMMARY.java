/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Video statistics summary
 */
public class NET_VIDEOSTAT_SUMMARY implements Serializable {
    private static final long serialVersionUID = 1L;
}
