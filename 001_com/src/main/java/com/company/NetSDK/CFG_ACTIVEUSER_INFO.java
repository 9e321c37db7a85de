package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设备在线用户信息
 **/
public class CFG_ACTIVEUSER_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int                         				nUserID;       			// @WebUi(Type:int;description:FaceID)
    public byte[]                      				szUser = new byte[64];  // @WebUi(Type:string;description:User Name)     // 用户名
    public byte[]                      				szGroupName = new byte[64]; // @WebUi(Type:string;description:Group Name)
    /**
     * Levels run 1 operator, 2 user, 3 admin, 4 sdk.
     */
    public int                        				nGroupLevel; 			// @WebUi(Type:enum;description:Group Level;EnumHint: 1.operator 2.user 3.admin 4.sdk) // 用户组权限 
    public byte[]                      				szClientType = new byte[64]; //  @WebUi(Type:string;description:Client Type)
    public byte[]                      				szClientAddr = new byte[256]; //@WebUi(Type:string;description:IP Address)
    public CFG_NET_TIME                    			stuLoginTime = new CFG_NET_TIME(); // @WebUi(Type:time;description:Login Time)
}
