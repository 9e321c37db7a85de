/*
 * Holds the two images to compare, each created at construction so callers can fill it in place.
 * It also keeps a name string for each image.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_MATCH_TWO_FACE_IN implements Serializable {

	 /// 第一张照片信息
    public NET_IMAGE_COMPARE_INFO stuOriginalImage = new NET_IMAGE_COMPARE_INFO();       
    /// 第二张照片信息
    public NET_IMAGE_COMPARE_INFO stuCompareImage = new NET_IMAGE_COMPARE_INFO();

	private static final long serialVersionUID = 1L;

	public String OriginalImageName;
	
	public String compareImageName;
}
