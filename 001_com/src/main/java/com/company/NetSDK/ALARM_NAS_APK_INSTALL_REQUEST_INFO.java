/*
 * Carries one APK install request as a fixed 128-byte path buffer, so longer paths cannot fit.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS安装请求信息
 **/
public class ALARM_NAS_APK_INSTALL_REQUEST_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] szApkPath = new byte[128]; // APK文件路径，如
                                               // /mnt/appDownload/chainsfadc/chainsfadc.apk
}
