/*
 * Reports low-rate wireless module capabilities: the most serial modules it can link and the most
 * 433 gateways.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 低速无线模块能力(CFG_CAP_CMD_LOWRATEWPAN)
 **/
public class CFG_CAP_LOWRATEWPAN implements Serializable {
    private static final long serialVersionUID = 1L;

    public int                         				nMaxPageSize;                                                       // 433、无线串口转IP支持的最多与多少个串口模块链接
    public int                         				n433GatewayCount;                                                   // 433网关模块最大值
}
