/*
 * Holds audio detection settings: a master switch, a volume window, three optional detectors each
 * with its own enable flag and tuning value, and an alarm linkage handler.
 */
package com.company.NetSDK;

//音频检测配置信息(CFG_CMD_AUDIO_DETECT)


public class CFG_AUDIO_DETECT_INFO {
    private static final long serialVersionUID = 1L;
    
    public boolean 								        bEnable;                  	// 使能
    /**
     * With nMaxVolume this forms a window inside 0-100, e.g. 20 to 80.
     */
    public int                                          nMinVolume;                 // 最小音量值,取值范围[0-100]
    public int                                          nMaxVolume;                 // 最大音量值,取值范围[0-100]
    public boolean 								        bAnomalyDetect;            	// 音频异常检测使能
    public int                                          nAnomalySensitive;        // 异常音频检测灵敏度
    public boolean                                      bMutationDetect;            // 突变音频检测使能
    public int                                          nMutationThreold;           // 音频突变阈值
    /**
     * Created up front so linkage settings can be filled in place without a null check.
     */
    public CFG_ALARM_MSG_HANDLE			        stuEventHandler = new  CFG_ALARM_MSG_HANDLE();    // 报警联动 
    public boolean 								        bIntensityDetect;          	// 音频强度检测使能
    public int                                          nIntensityDecibelGate;      // 声音强度阈值
}
