/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Polygon point
 */
public class CFG_POLYGON implements Serializable {
    private static final long serialVersionUID = 1L;
}
