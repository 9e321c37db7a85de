/*
 * Serializable result holder with a single integer similarity value for a two-face comparison.
 */
package com.company.NetSDK;

import java.io.Serializable;

/// CLIENT_MatchTwoFace的出参
public class NET_MATCH_TWO_FACE_OUT implements Serializable {
    public   int   nSimilarity;                       // 对比相似度，-1为相似度对比失败

	private static final long serialVersionUID = 1L;
}
