/*
 * Holds camera placement for a normal scene, with height, tilt angle and distance as floats, plus
 * far and near trigger lines that are created with the object and so start non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NORMAL_SCENE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 摄像机的安装高度  单位:米
 */
    public float fCameraHeight;
/**
 * 摄像机俯视角  单位:度
 */
    public float fCameraAngle;
/**
 * 摄像机与起始线的距离  单位:米
 */
    public float fCameraDistance;
/**
 * 远端触发线
 */
    public CFG_POLYGON stuLandLineStart=new CFG_POLYGON();
/**
 * 近端触发线
 */
    public CFG_POLYGON stuLandLineEnd=new CFG_POLYGON();
}
