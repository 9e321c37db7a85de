package com.company.NetSDK;

import java.io.Serializable;

/**
 * Channel of a face database disposition
 */
public class NET_DISPOSITION_CHANNEL_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
