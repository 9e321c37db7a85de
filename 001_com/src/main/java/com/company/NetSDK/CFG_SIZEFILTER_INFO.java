/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Object size filter
 */
public class CFG_SIZEFILTER_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
