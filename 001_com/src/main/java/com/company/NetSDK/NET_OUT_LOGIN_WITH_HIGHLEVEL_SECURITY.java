package com.company.NetSDK;

import java.io.Serializable;

/**
 * Output of a secure login; has no fields
 */
public class NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY implements Serializable {
    private static final long serialVersionUID = 1L;
}
