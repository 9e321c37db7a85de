/*
 * Input listing the areas whose zones are wanted; only the first nAreaNum of the eight arrArea
 * slots count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取区域防区输入参数
 */
public class NET_IN_GET_AREAZONES implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nAreaNum;       // 输入区域个数
    public int[]    arrArea = new int[8];           // 输入区域列表
}
