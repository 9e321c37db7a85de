/*
 * Groups the shared values of the device network-configuration flow: a result enum, the steps of
 * the flow in order, the configuration modes, and string error codes. Only constants are defined
 * here, with no logic.
 */
package com.lorreno.opensdk.data;

/**
 * 设备配网通用参数值定义
 *
 */
public class DeviceConfigDefs {

    // 结果
    public enum ResultCode {
        /**
         * Lower-case constant names, so name() and toString() return "success" and "failure".
         */
        success,        // 成功
        failure,        // 失败
    };

    // 配网流程步骤
    public enum ConfigStep {
        /**
         * Declared in flow order, so ordinal() runs from 0 for Start to 4 for End, and compareTo
         * orders steps along the flow.
         */
        Start,              // 开始执行配网流程
        Scan,               // 扫描到 可配置的设备
        Connect,            // 连接设备
        Config,             // 流程配置中
        End,                // 配网流程结束
    };

    // 配网模式
    public enum ConnectMode {
        /**
         * Seven constants. valueOf expects these exact spellings, such as SoftAPWiFi, and throws
         * IllegalArgumentException for any other name.
         */
        SoftAP,            //SoftAP模式的设备配网
        SoftAPWiFi,        //SoftAP模式的Wi-Fi设备配网
        SmartConfig,       //快连模式的Wi-Fi设备配网
        IotSoftAp,         //IOT SoftAp模式的配网
        BlueTooth,         //蓝牙模式的设备配网
        DeviceInit,        //在不改变设备网络的情况下，局域网内对设备进行初始化流程
        SearchDevice,      //在不改变设备网络的情况下，局域网内对设备进行搜索流程
    };

    // 配网错误码
    public class ConfigError {

        /**
         * Each code is a fixed string, so callers compare codes with equals. The fields are static
         * final compile-time constants, so they are read as ConfigError.ERR_TIME_OUT without an
         * instance of this inner class.
         */
        public static final String ERR_GET_IOT_DEVICE_INFO = "getIotDeviceInfo_error";


        //配网异常
        public static final String ERR_CONFIG_WIFI_EXCEPTION = "config_wifi_exception";


        //超时
        public static final String ERR_TIME_OUT = "time_out";


        public static final String ERR_SET_WIFI_CONFIG = "set_wifi_config_error";


        public static final String ERR_PACKET_DATA = "packetdata_error";


        public static final String ERR_SECOND_SCAN = "secondscan_error";


        public static final String ERR_THIRD_SCAN = "thirdscan_error";


        public static final String ERR_INIT_DEVICE_EX = "initdeviceex_error";


        public static final String ERR_INIT_DEVICE_BY_IP_EX = "initDeviceByIpEx_error";

        public static final String ERR_SEARCH_DEVICES = "SearchDevices_error";

        public static final String ERR_SEARCH_BY_IP_ASYNC = "searchByIpAsync_error";

        public static final String ERR_GET_DEV_WIFI_LIST_INFO = "GetDevWifiListInfo_error";


        public static final String ERR_GET_SOFT_AP_WIFI_LIST_NO_SC = "getSoftApWifiListNoSc_error";


        public static final String ERR_GET_NEW_DEV_CONFIG = "getNewDevConfig_error";


        public static final String ERR_SET_NEW_DEV_CONFIG = "SetNewDevConfig_error";


        public static final String ERR_SET_DEV_WIFI_INFO = "SetDevWifiInfo_error";

    }
}
