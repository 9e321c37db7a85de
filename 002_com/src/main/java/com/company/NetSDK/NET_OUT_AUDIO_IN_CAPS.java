/*
 * Carries two audio input channel counts, one for microphone inputs and one for line inputs.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_AUDIO_IN_CAPS implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nMicNum;							 // Mic音频输入通道数
	public int nLineInNum;						 // Line音频输入通道数
}
