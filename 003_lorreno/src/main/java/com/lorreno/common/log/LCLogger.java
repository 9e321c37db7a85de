/*
 * Static entry points into native logging: choosing a log file with a new-file or rolling mode and
 * a size cap, setting levels per module, and writing a tag and message at a given severity. The
 * class keeps no state of its own.
 */
package com.lorreno.common.log;

public class LCLogger {

    /**
     * Levels rise from fatal at 0 to all at 6, and these ints are what setLogLevel,
     * setCommonLogLevel and setExtendLogLevel take.
     */
    public static final int logLevelFatal = 0;
    public static final int logLevelErr = 1;
    public static final int logLevelWarning = 2;
    public static final int logLevelInfo = 3;
    public static final int logLevelDebug = 4;
    public static final int logLevelSecurityAll = 5;
    public static final int logLevelAll = 6;

	/**
	 * Values for the fileMode argument of setLogFile.
	 */
	public static final int LogFileModeNewFile = 0;
	public static final int LogFileModeRollFile = 1;


    public static native void setLogFile(String fileName, int fileMode, int maxSize);
    public static native void setLogLevel(int level, String moudle);
    public static native void setCommonLogLevel(int level, String moudle);
    
    /**
     * 设置netsdk扩展日志等级
     */
    public static native void setExtendLogLevel(int level);
	
	 public static native void d(String tag, String msg);
	 public static native void i(String tag, String msg);
	 public static native void w(String tag, String msg);
	 public static native void e(String tag, String msg);
	 public static native void f(String tag, String msg);
	
}
