package com.lorreno.common.log;

/**
 * 日志输出
 */
public class Logger {

	/** 日志级别 - 致命错误 */
	public static final int logLevelFatal   = 0;
	/** 日志级别 - 错误 */
	public static final int logLevelErr 	= 1;
	/** 日志级别 - 警告 */
	public static final int logLevelWarning = 2;
	/** 日志级别 - 默认级别（常规日志） */
	public static final int logLevelInfo 	= 3;
	/** 日志级别 - 调试日志 */
	public static final int logLevelDebug 	= 4;
	/** 日志级别 - 所有日志（包含调试日志及后台包日志） */
	public static final int logLevelAll 	= 5;

	/**
	 * Above logLevelAll and not among the levels listed for setExtendLogLevel. Lower numbers are
	 * more severe, from Fatal at 0.
	 */
	public static final int Verbose = 6;//冗余级别

	/** 设置日志等级(默认是logLevelAll) */
	public static native void setLogLevel(int nLevel, String fileName);
	/** 日志记录模式-新建文件 */
	public static final int LogFileModeNewFile  = 0;
	/** 日志记录模式-追加 */
	public static final int LogFileModeRollFile  = 1;

	/** 调试日志 */
	public static native void d(String TAG, String msg);
	/** 常规日志 */
	public static native void i(String TAG, String msg);
	/** 警告日志 */
	public static native void w(String TAG, String msg);
	/** 错误日志 */
	public static native void e(String TAG, String msg);
	/** 致命错误日志 */
	public static native void f(String TAG, String msg);

	/**
	 * 设置日志文件相关
	 * @param filePath 日志文件地址
	 * @param mode 日志记录模式-可取值：LogFileModeNewFile、LogFileModeRollFile
	 * @param fileSize 支持调试日志文件大小
	 */
	public static native void setLogFile(String filePath, int mode, int fileSize);
	/**
	 * 设置日志级别
	 * @param nLevel
	 * 日志级别定义：
	 * LCLogger.logLevelFatal(0)严重
	 * logLevelErr(1)错误
	 * logLevelWarning(2)警告
	 * logLevelInfo(3)一般错误
	 * logLevelDebug(4)调试
	 * logLevelAll(5)所有
	 */
	public native static void setExtendLogLevel(int nLevel);

	static {
		// Runs once at class load, so the first use of any method here sets every level up to
		// logLevelAll before a caller can choose another.
		setLogLevel(logLevelAll, "");
	}
}
