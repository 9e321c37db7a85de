/*
 * Holds one face-recognition match: the matched person's record, similarity score and its scale,
 * match time, server address, hit flag, scene image, channel and FTP path, with nested objects
 * created up front.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 人脸识别比对结果
 **/

public class CANDIDATE_INFOEX implements Serializable {
    private static final long serialVersionUID = 1L;
    public FACERECOGNITION_PERSON_INFOEX         stPersonInfo = new FACERECOGNITION_PERSON_INFOEX();           // 对比库中对应的人员信息
    public byte                                  bySimilarity;           // 对应相似度/置信度(这里的相似度或置信度代表业务意义相同：置信度越高越可信，相似度越高，说明两人相似度越大)    0-100
    /**
     * Read the score as bySimilarity out of byRange, e.g. 85 with range 100 means 85 percent.
     */
    public byte                                  byRange;             // 相似度的范围，从0到byRange，byRange默认为100
    public NET_TIME                              stTime = new NET_TIME();                 // 人脸图片匹配时间
    public byte[] 				 szAddress = new byte[260];	// 图片对应比对的人员库所在服务器的地址
	public boolean 				 bIsHit; 		// 是否为黑名单，注意：如果是明星或捡钱，此字段为false
	public SDK_PIC_INFO_EX3      stuSceneImage = new SDK_PIC_INFO_EX3(); // 抓拍时的场景图
	public int 				 nChannelID; 				// 通道号
	public byte[] 				 szFilePathEx=new byte[256]; // FTP路径(场景全景大图的的路径)
}
