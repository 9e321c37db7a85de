/*
 * Holds one tripwire rule: name and enable flags, object-type filters, direction, a detection
 * polyline, an alarm linkage handler, a weekly schedule, PTZ preset, size filter, trigger
 * positions and track duration. The constructor fills every array slot, so callers can set fields
 * without null checks, and the count fields say how many slots are in use.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 跨越警戒线信息(CFG_CMD_CROSSLINE)
 **/
public class CFG_CROSSLINE_INFO  implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] 								 		szRuleName			=  new byte[128];       			// 规则名称
    public boolean										bRuleEnable;											// 规则是否有效，目前未使用
    public byte																bTrackEnable;											// 触发跟踪录像/抓拍的有效状态 :0=不触发  1 =触发(默认)
    public int          										nObjectTypeNum;							//识别特定物体类型的个数 		  @MaxLimit(Value:16)
	/**
	 * Up to 16 type names of 128 bytes each; nObjectTypeNum gives how many rows are filled.
	 */
	public byte[][]     										szObjectTypes		=  new byte[16][128];   //指定的物体的类型，"Human"|"Car"
    public int                                              nDirection;                             // 预警方向, 1禁止双向(默认) 2 A->B  3 B->A 4 只报警不跟踪
    public int                                              nDetectLinePoint;                         // 规则检测线的坐标点个数
    /**
     * Twenty point slots; nDetectLinePoint gives how many form the line, e.g. 2 for a single
     * straight segment.
     */
    public CFG_POLYLINE									stuDetectLine[]	 		=	new CFG_POLYLINE[20];				// 一个界面上可能同时呈现多个跨界规则，界面一般可用1 ~ 4号点来绘制
    public CFG_ALARM_MSG_HANDLE			        stuEventHandler = new  CFG_ALARM_MSG_HANDLE();       					// 报警事件处理
    /**
     * Indexed [day][section], 7 days by 10 sections, e.g. stuTimeSection[0][1] is the second
     * section of the first day.
     */
    public CFG_TIME_SECTION             				stuTimeSection[][] 	= 	new CFG_TIME_SECTION[7][10];        			// 响应时间段 stuTimeSection[星期几][第几个时间段]
    public boolean                                      bDisableTimeSection;            // 时间表配置域使能位，如果为False 表示使用以前的默认时间段配置
    public int                                          nPtzPresetId;                   // 联动云台预置点，取值0、1、2……，为0时表示无效
    public boolean                                      bSizeFileter;                   // 目标大小过滤器是否有效
    public CFG_SIZEFILTER_INFO          stuSizeFileter = new CFG_SIZEFILTER_INFO(); // 用于过滤物体。例如，目标大小过滤器,可用于检测过滤鸡、蚂蚁、灰尘等小物体
    public int                                          nTriggerPosition;               // 有效的事件触发位置个数，DH_TRIGGER_MAXLEN 表示可支持所有触发位置，1表示"Center"
    /**
     * Up to 8 position codes; nTriggerPosition gives how many are valid, e.g. 1 with code 0 means
     * centre only.
     */
    public byte[]                                       bTriggerPosition = new byte[8]; // 事件触发位置，0: "Center"(中心，默认值); 1:"Left"(左); 2:"Right"(右); 
    public int                                          nTrackDuration;                        //跟踪持续的时间（秒）。
    
    public CFG_CROSSLINE_INFO()
    {
    	for (int i = 0; i < 20; i++) {
    		stuDetectLine[i]	= new CFG_POLYLINE();
        }
    	for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 10; j++) {
            	stuTimeSection[i][j] = new CFG_TIME_SECTION();
            }
        }
    }
}
