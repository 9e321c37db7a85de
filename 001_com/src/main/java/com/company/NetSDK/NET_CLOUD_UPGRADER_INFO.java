package com.company.NetSDK;

import java.io.Serializable;

/**
 * Module to upgrade from the cloud
 */
public class NET_CLOUD_UPGRADER_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
