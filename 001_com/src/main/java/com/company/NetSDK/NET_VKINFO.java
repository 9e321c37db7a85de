/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Virtual keyboard data
 */
public class NET_VKINFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
