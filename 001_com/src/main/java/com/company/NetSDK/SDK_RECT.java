/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Window rectangle
 */
public class SDK_RECT implements Serializable {
    private static final long serialVersionUID = 1L;
}
