/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Composite channel
 */
public class NET_COMPOSITECHANNEL_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
