/*
 * Input for adding, deleting, changing or finding people in the face database. emOperateType picks
 * the operation, and bUsePersonInfoEx chooses between the basic and extended person info, which
 * both constructors create.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 增加、删除、修改、查找、人脸数据库人员信息操作输入参数
 */
public class NET_IN_OPERATE_FACERECONGNITIONDB implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emOperateType;      // 操作类型，对应枚举 NET_FACERECONGNITIONDB_OPERATE_TYPE
    public FACERECOGNITION_PERSON_INFO stPersonInfo;        // 人员信息
    public FACERECOGNITION_PERSON_INFOEX stPersonInfoEx;     // 人员信息扩展
    public NET_UID_CHAR[] stuUIDs;                   // 人员UID列表
    public String   pBuffer;                // 详情信息缓冲
    public boolean    bUsePersonInfoEx;       // bUsePersonInfoEx为TRUE时,使用stPersonInfoEx

    // 构造函数
    public NET_IN_OPERATE_FACERECONGNITIONDB() {
        stPersonInfo = new FACERECOGNITION_PERSON_INFO();
        stPersonInfoEx = new FACERECOGNITION_PERSON_INFOEX();
    }

    /**
     * Builds nUIDNum empty UID entries after the default setup. The no-argument constructor leaves
     * stuUIDs null, and a negative count throws.
     */
    public NET_IN_OPERATE_FACERECONGNITIONDB(int nUIDNum) {
        this();
        // 创建 UID 数组
        stuUIDs = new NET_UID_CHAR[nUIDNum];
        for (int i = 0; i < nUIDNum; i++) {
            stuUIDs[i] = new NET_UID_CHAR();
        }
    }
}
