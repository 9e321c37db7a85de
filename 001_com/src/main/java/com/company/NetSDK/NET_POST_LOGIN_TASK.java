package com.company.NetSDK;

import java.io.Serializable;

/**
 * Parameters of a post-login task
 */
public class NET_POST_LOGIN_TASK implements Serializable {
    private static final long serialVersionUID = 1L;
}
