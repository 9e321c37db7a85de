/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Monitor wall scene
 */
public class NET_CB_MONITOR_WALL_SCENE implements Serializable {
    private static final long serialVersionUID = 1L;
}
