/*
 * Input for a managed snapshot: the channel to capture and the number of frames in nTime.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
*托管快照参数
*/
public class NET_IN_SNAP_MNG_SHOT implements Serializable{
       private static final long serialVersionUID = 1L;
       /** 通道号 */
       public int		nChannel; 
       /** 抓图帧数 */
       public int		nTime;
}
