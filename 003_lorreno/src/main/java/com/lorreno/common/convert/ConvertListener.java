package com.lorreno.common.convert;

/**
 * Callbacks for a format conversion job: progress updates and failure codes.
 */
public interface ConvertListener {
	/**
	 * 视频进度
	 * @param progress
	 */
	public void onConvertProgress(int progress);
	
	/**
	 * 视频转换失败
	 * @param errCode
	 */
	public void onConvertError(int errCode);
}
