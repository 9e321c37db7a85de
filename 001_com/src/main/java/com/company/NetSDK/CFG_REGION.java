/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Region outline
 */
public class CFG_REGION implements Serializable {
    private static final long serialVersionUID = 1L;
}
