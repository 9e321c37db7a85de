/*
 * Empty input for reading NAS logical volume status; it carries no fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS卷状态信息输入参数
 */
public class NET_IN_NAS_GETLOGICVOLUMESTATUS implements Serializable {

	private static final long serialVersionUID = 1L;
}
