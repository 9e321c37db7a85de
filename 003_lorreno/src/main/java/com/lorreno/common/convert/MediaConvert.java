/*
 * Native format conversion: createObject returns a handle that startConvert, stopConvert and
 * setListener take, and destroyObject releases it.
 */
package com.lorreno.common.convert;

public class MediaConvert {
	//创建转换句柄
	public native static long createObject();
	
	//销毁转换句柄
	public native static void destroyObject(long obj);
	
	//开始格式转换
	public native static int startConvert(String src, String dst, int videoType, long obj);
	
	//停止格式转换
	public native static int stopConvert(long obj);
	
	//设置转换回调
	public native static void setListener(Object obj, long stJniCtx);
}
