/*
 * Input for face group operations; pOPerateInfo is an untyped object whose actual class must match
 * the operation chosen in emOperateType.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 增加、删除、修改、查找、人脸库组输入参数
 */
public class NET_IN_OPERATE_FACERECONGNITION_GROUP implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emOperateType;      // 操作类型，对应枚举 NET_FACERECONGNITION_GROUP_OPERATE_TYPE
    public Object   pOPerateInfo;       // 数据类型参考 emOperateType 字段说明
}
