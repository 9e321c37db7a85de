package com.company.NetSDK;

import java.io.Serializable;

/**
 * Result of adding a composite channel mode
 */
public class NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT implements Serializable {
    private static final long serialVersionUID = 1L;
}
