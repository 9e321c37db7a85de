/*
 * Groups the SDK's status and error constants into nested holder classes: integer stream protocol
 * types, string status codes for the RTSP, LCHTTP, HLS and REST paths, integer encryption modes
 * and platform kinds, and integer Bluetooth error codes. None of these classes holds state or
 * behaviour; other code compares the values it receives against these fields. The per-protocol
 * codes are strings, so they have to be matched with equals rather than ==. The same string can
 * mean different things in different nested classes, so the reporting protocol must be known
 * before a code is read.
 */
package com.lorreno.opensdk.media;

/**
 * Declares no members of its own apart from the nested holder classes, so it serves only as a
 * namespace for them.
 */
public class LCOpenSDK_StatusCode {

    /**
     * Integer protocol types; the numbering jumps from 5 to 7 and then to 99, so no constant has
     * the value 6 and these values do not form a dense range usable as an array index.
     */
    public static class Protocol {
        //	连接方式
        public static final int RESULT_PROTO_TYPE_RTSP = 0;                     // (手机)socket
        public static final int RESULT_PROTO_TYPE_HLS = 1;                      // hls 用于实时取流
        public static final int RESULT_PROTO_TYPE_FILE = 2;                     // file http下载设备录像文件
        public static final int RESULT_PROTO_TYPE_NETSDK = 3;                   // netsdk(移动侦测)
        public static final int RESULT_PROTO_TYPE_SIP = 4;                      // sip 用于实时取流
        public static final int RESULT_PROTO_TYPE_LCHTTP = 5;                   // lchttp 用于实时取流 message协议使用httpskf
        public static final int RESULT_PROTO_TYPE_MTS_TO_P2P = 7;               // mts to p2p client
        public static final int RESULT_PROTO_TYPE_REST = 99;                    // rest
    }

    //        =========================================
//        common error
//        =========================================
    /**
     * LCOpenSDK 设备操作返回码
     * RTSP返回码
     * 1xx: 即时消息 message, download, playback, mcu
     * 2xx: mcu 心跳、设备掉线通知
     * 3xx: connect, file.read/write
     * 400000+: http协议 400
     * 408000+: http协议 408
     * 500000+: http协议 5000
     * 503000+: http协议 5000
     *
     * 1000000+: os sdk异常
     * 600000+: netsdk 接口原生错误码
     *
     * 9xx: 进一步细化错误,livestream、playback、download、mcu、keepalive
     */
    public static class RTSPCode {
        /**
         * These -1 and 0 strings are the same text as STATE_LCHTTP_COMPONENT_ERROR and
         * STATE_LCHTTP_START, and HLSCode also uses 0, so a raw code alone does not identify the
         * event.
         */
        public static final String STATE_RTSP_COMPONENT_ERROR = "-1";             // 组件错误(播放控件异常)
        public static final String STATE_PACKET_FRAME_ERROR = "0";                // 视频帧解析出错(暂未使用)
        public static final String STATE_RTSP_TEARDOWN_ERROR = "1";               // rtsp-TEARDOWN异常(RTSP超时无数据（目前10s无数据回调）)
        public static final String STATE_RTSP_DESCRIBE_READY = "2";               // RTSP可以播放了(rtsp会话建立完成并连接直播源)
        public static final String STATE_RTSP_AUTHORIZATION_FAIL = "3";           // 密码认证失败
        public static final String STATE_RTSP_PLAY_READY = "4";                   // 获取到rtsp play第一帧数据
        public static final String STATE_RTSP_FILE_PLAY_OVER = "5";               // 文件播放完毕
        public static final String STATE_RTSP_PAUSE_READY = "6";                  // RTSP服务器发送pause, 控制停止发流

        //		SERVER_ERROR
        public static final String STATE_RTSP_KEY_MISMATCH = "7";                 // 体检码错误
        public static final String STATE_RTSP_LIVE_PAUSE_ENABLE = "8";            // 手机取流断网 或客户端暂停
        public static final String STATE_RTSP_LIVE_PAUSE_DISABLE = "9";           // 手机取流恢复
        public static final String STATE_RTSP_TALK_BUSY_LINE = "10";              // 设备对讲繁忙
        public static final String STATE_RTSP_TALK_CHECK_FAILED = "11";           // 媒体平台对讲权限校验失败
        public static final String STATE_RTSP_LIVE_PLAY_OVER = "12";              // 鉴权完毕

        public static final String STATE_RTSP_SERVICE_UNAVAILABLE = "99";         // 媒体平台服务不可用
        /**
         * 99 sits just below the 100 base of the 1xx user information range, and the 101 and 102
         * notifications that follow fall inside that range.
         */
        public static final String STATE_RTSP_USER_INFO_BASE_START = "100";       // 用户信息错误基本错误码, 1xx: 用户信息错误

        /**
         * The same text 101 is STATE_LCHTTP_SWITCHTOP2P in LCHTTPCode, so its meaning depends on
         * which protocol reported it.
         */
        public static final String RESULT_STREAM_LIMIT_NOTIFY = "101";            // 取流流量超限通知
        public static final String RESULT_CONCURRENT_LIMIT_NOTIFY = "102";        // 取流并发超限通知

        //		SOCKET_ERROR
        public static final String STATE_RTSP_KEEP_ALIVE_TIMEOUT = "408001";      //rtsp服务器心跳超时
        /**
         * Follows the layout in the class comment of HTTP status times 1000 plus a sub-code:
         * 408002 is 408 * 1000 + 2, and 504008 below is 504 * 1000 + 8.
         */
        public static final String STATE_RTSP_WAIT_MESSAGE_TIMEOUT = "408002";    //请求超时
        public static final String STATE_RTSP_SOCK_TIMEOUT = "504008";            // 超时

        /**
         * Handshake and stream change codes differ by protocol: RTSP uses 120000 and 602019, while
         * LCHTTPCode uses 130000 and 602017 for the matching events.
         */
        public static final String STATE_RTSP_AH_ENCRY_ERROR = "120000";          // 建立握手失败 AH加密
        public static final String STATE_RTSP_STREAM_MODIFY_ERROR = "602019";     // 流变更
    }

    /**
     * Plain HTTP statuses appear as the status times 1000, so 401 becomes 401000, and variants add
     * to that base, so 503006 is 503000 + 6. Values from 1000000 up belong to the SDK itself.
     */
    public static class LCHTTPCode {
        public static final String STATE_LCHTTP_COMPONENT_ERROR    = "-1";
        public static final String STATE_LCHTTP_START              = "0";
        public static final String STATE_LCHTTP_SWITCHTOP2P        = "101";       // 切换p2p
        public static final String STATE_LCHTTP_OK                 = "1000";      // 鉴权结束 返回成功
        public static final String STATE_LCHTTP_PLAY_FILE_OVER     = "2000";      // 文件播放结束
        public static final String STATE_LCHTTP_PLAY_READY         = "3000";      // 可以播放了
        public static final String STATE_LCHTTP_PAUSE_READY        = "4000";      // 暂停播放
        public static final String STATE_LCHTTP_PLAY_FAIL          = "5000";      // 播放失败 拉流线程句柄错误，或解析http请求头出错

        public static final String STATE_LCHTTP_BAD_REQUEST        = "400000";   // 错误请求
        public static final String STATE_LCHTTP_UNAUTHORIZED       = "401000";   // 没有鉴权
        public static final String STATE_LCHTTP_FORBIDDEN          = "403000";   // 资源拒绝访问
        public static final String STATE_LCHTTP_NOTFOUND           = "404000";   // 资源没有找到
        public static final String STATE_LCHTTP_REQ_TIMEOUT        = "408000";   // 请求超时
        public static final String STATE_LCHTTP_SERVER_ERROR       = "500000";   // 服务器异常
        public static final String STATE_LCHTTP_SERVER_UNVALILABLE = "503000";   // 资源不可用
        public static final String STATE_HTTPLC_SERVICE_DISCONNECT = "503001";   // HTTPLC流服务器断开，需要重连
        public static final String STATE_LCHTTP_FLOWLIMIT          = "503006";   // 设备挤占流量
        public static final String STATE_LCHTTP_P2P_MAXCONNECT     = "503007";   // 并发超限
        public static final String STATE_DEVICE_CHECK_FAILED       = "503008";   // 体检码错误
        public static final String STATE_HTTPLC_DEVICE_BUSY_LINE   = "503009";   // 音频(对讲)繁忙
        public static final String STATE_LCHTTP_GATEWAY_TIMEOUT    = "504000";   // 网关超时


        public static final String STATE_LCHTTP_CLIENT_ERROR       = "1000000";    // OS SDK内部错误
        public static final String STATE_LCHTTP_KEY_ERROR          = "1000005";    // 设备秘钥错误

        public static final String STATE_HTTPLC_REQ_RETRY_RETRY     = "408100";    // 发送请求seq次数达到上限6次
        public static final String STATE_HTTPLC_SOCK_TIMEOUT        = "504015";    // socket通信超时(当前socket连续读取不到200ms)
        public static final String STATE_HTTPLC_AH_ENCRY_ERROR      = "130000";    // httplclient握手失败 AH加密
        public static final String STATE_HTTPLC_STREAM_MODIFY_ERROR = "602017";    // 流变更

    }

    /**
     * Its single value, -999, is not used by any other code in this file.
     */
    public static class RestCode {
        public static final String REST_ADDRESS_NULL = "-999";
    }

    /**
     * HLS states run 0 to 7 without gaps, then jump to 11, 13, 14 and 15. Here 0 means a download
     * failure, whereas 0 is a frame error in RTSPCode and the start state in LCHTTPCode.
     */
    public static class HLSCode {
        public static final String HLS_DOWNLOAD_FAILD = "0";
        public static final String HLS_DOWNLOAD_BEGIN = "1";
        public static final String HLS_DOWNLOAD_END = "2";
        public static final String HLS_SEEK_SUCCESS = "3";
        public static final String HLS_SEEK_FAILD = "4";
        public static final String HLS_ABORT_DONE = "5";
        public static final String HLS_RESUME_DONE = "6";
        public static final String HLS_DOWNLOAD_TIMEOUT = "7";
        public static final String HLS_PASSWORD_ERROR = "11";           // 设备密码错误
        public static final String HLS_EXTRACT_FAILED = "13";           // 拉流秘钥解析失败
        public static final String HLS_DEVICE_PASSWORD_MISMATCH = "14";
        public static final String HLS_ENCRYPT_KEY_ERROR = "15";
    }

    /**
     * Encryption mode integers 0, 1, 3 and 4; no constant uses 2.
     */
    public static class EncryptMode {
        public static final int none = 0;
        public static final int CUSTOMED_X95 = 1;
        public static final int TCM_XB5 = 3;
        public static final int AH_XB5 = 4;
    }

    /**
     * ModifyDeviceAlarm and ModifyDevicePassword compare a device's platForm field against p2p (0)
     * and easy4ip (1).
     */
    public static class Platform {
        public static final int p2p = 0;                    // p2p平台
        public static final int easy4ip = 1;                // easy4ip平台
        public static final int overseaPass = 2;                // 海外pass平台
        public static final int nonPass = 3;                // 非pass平台
        public static final int pass = 4;                   // pass平台
    }

    /**
     * Each error code is a plain int made of a category base plus a small offset, so the thousand
     * a code falls in gives its category. BLE_COMMON_OK is the only zero value and stands for
     * success.
     */
    public static class BleErrorCode{

        /**
         * The bases are hex spellings of round decimals: 0X0000 is 0, 0X03E8 is 1000, 0X07D0 is
         * 2000, 0X0BB8 is 3000, 0X0FA0 is 4000 and 0X1388 is 5000.
         */
        private static final int COMMON_BASE = 0X0000;
        private static final int CONNECT_BASE = 0X03E8;
        private static final int SYSTEM_BASE = 0X07D0;
        private static final int ACCESS_BASE = 0X0BB8;
        private static final int CHECK_EVENT_BASE = 0X0FA0;
        /**
         * Each base leaves 999 slots before the next one, so a category with more than 999 codes
         * would run into the next category's numbers.
         */
        private static final int ATTRIBUTE_BASE = 0X1388;

        //蓝牙-通用
        public static final int BLE_COMMON_OK = COMMON_BASE;                          // 操作成功
        public static final int BLE_COMMON_UNKNOWN = COMMON_BASE + 1;                 // 未知错误
        public static final int BLE_COMMON_TIME_OUT = COMMON_BASE + 2;               // 超时
        public static final int BLE_COMMON_RESOLVE_DATA_ERROR = COMMON_BASE + 3;     // 数据解析失败
        public static final int BLE_COMMON_SEND_DATA_ERROR = COMMON_BASE + 4;        // 数据发送失败

        //蓝牙-连接
        public static final int BLE_SEARCH_ERROR = CONNECT_BASE + 1;                    // 当前蓝牙不在扫描中，请先打开蓝牙扫描。
        /**
         * Connection codes start at base + 1 and run 1001 to 1005; for example,
         * BLE_CONNECT_LOGIN_ERROR is 1000 + 4 = 1004.
         */
        public static final int BLE_CONNECT_ERROR = CONNECT_BASE + 2;                  // 蓝牙未连接
        public static final int BLE_CONNECT_BIND_ERROR = CONNECT_BASE + 3;             // 蓝牙未绑定
        public static final int BLE_CONNECT_LOGIN_ERROR = CONNECT_BASE + 4;            // 蓝牙未登录，请连接成功后登录再使用
        public static final int BLE_CONNECT_AUTHORIZE_ERROR = CONNECT_BASE + 5;        // 蓝牙鉴权失败

        //蓝牙-系统
        public static final int BLE_SYSTEM_TIMING_ERROR = SYSTEM_BASE + 1;              // 设备授时异常
        /**
         * System codes run 2001 to 2003.
         */
        public static final int BLE_SYSTEM_ENTER_POWER_MODEL_ERROR = SYSTEM_BASE + 2;  // 进入低功耗模式失败
        public static final int BLE_SYSTEM_QUIT_POWER_MODEL_ERROR = SYSTEM_BASE + 3;   // 退出低功耗模式失败

        //蓝牙-门锁
        public static final int BLE_ACCESS_REMOTE_UNLOCK_ERROR_ONE = ACCESS_BASE + 1;               // 远程开门失败， 该设备没有配置门锁。
        public static final int BLE_ACCESS_REMOTE_UNLOCK_ERROR_TWO = ACCESS_BASE + 2;               // 远程开门失败， 门锁配置信息有误。
        public static final int BLE_ACCESS_REMOTE_UNLOCK_ERROR_THREE = ACCESS_BASE + 3;             // 远程开门失败， 门锁打开异常。
        public static final int BLE_ACCESS_REMOTE_UNLOCK_ERROR_FOUR = ACCESS_BASE + 4;              // 远程开门失败， 当前门锁状态不支持远程开门。
        public static final int BLE_ACCESS_REMOTE_UNLOCK_ERROR_FIVE = ACCESS_BASE + 5;              // 当前设备不支持远程开门。
        public static final int BLE_ACCESS_CHECK_USER_INFO_ERROR_ONE = ACCESS_BASE + 6;             // 验证用户身份失败， 当前设备不支持远程开门。
        public static final int BLE_ACCESS_CHECK_USER_INFO_ERROR_TWO = ACCESS_BASE + 7;             // 验证用户身份失败， 设备还有地址添加设备id来注册。
        public static final int BLE_ACCESS_CHECK_WORK_MODEL = ACCESS_BASE + 8;                      // 当前门锁不在初始化模式。
        public static final int BLE_ACCESS_SET_WORK_MODEL = ACCESS_BASE + 9;                        // 点下指纹/刷卡启动初始化。
        public static final int BLE_ACCESS_REVISE_MANAGER_PASSWORD = ACCESS_BASE + 10;             // 修改管理员密码失败，请检查输入内容后再操作。
        public static final int BLE_ACCESS_ADD_KEY_LIMIT_ERROR = ACCESS_BASE + 11;                 // 新增钥匙失败，智能门锁钥匙信息已达上限。
        public static final int BLE_ACCESS_ADD_KEY_CARD_LOADING = ACCESS_BASE + 12;                // 该卡片正在获取中。
        public static final int BLE_ACCESS_ADD_KEY_CARD_REPEAT = ACCESS_BASE + 13;                 // 新增钥匙失败， 您添加的卡号已存在。
        /**
         * 3000 + 14 = 3014, and the next constant is 3015, which closes the door lock block that
         * began at 3001 without gaps.
         */
        public static final int BLE_ACCESS_ADD_KEY_FAIL = ACCESS_BASE + 14;
        public static final int BLE_ACCESS_ADD_KEY_INVALID = ACCESS_BASE + 15;

        //蓝牙-智能配置
        public static final int BLE_CHECK_EVENT_OVERSTEP_SUM = CHECK_EVENT_BASE + 1;                 // 本次添加事件已超过设备上限
        /**
         * Smart configuration codes are 4001 and 4002; the single attribute code below is 5000 + 1
         * = 5001.
         */
        public static final int BLE_CHECK_EVENT_OVERSTEP_ABILITY = CHECK_EVENT_BASE + 2;             // 本次添加事件已超过设备能力集数量

        //蓝牙-属性
        public static final int BLE_ATTRIBUTE_FINGER_OR_FACE_NOT_EXIT = ATTRIBUTE_BASE + 1;                // local不支持人脸，非法钥匙 签名 区带两个字节的类型值支持人脸和指纹 先判断
    }

}
