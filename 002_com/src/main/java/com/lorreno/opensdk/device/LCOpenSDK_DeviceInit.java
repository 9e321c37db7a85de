/*
 * Finds a device on the local network by serial, sets its password, and checks that the new
 * password logs in. searchDeviceInitInfo starts a search whose callback fills the shared
 * deviceInitInfo under this object's lock. initDevice and initDeviceByIP then set the password for
 * user admin by MAC. checkPwdValidity logs in to the IP and port held in that same deviceInitInfo,
 * so a search must run first. Failures return negative codes or the SDK's last error with its sign
 * bit cleared.
 */
package com.lorreno.opensdk.device;

import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.media.DeviceInitInfo;
import com.lorreno.opensdk.media.DevicePort;
import com.lorreno.opensdk.media.RunnableRest;

public class LCOpenSDK_DeviceInit {

    private static final String logTag = "LCOpenSDK_DeviceInit";

    /**
     * Holder for the shared instance, created on the first getInstance call; the constructor is
     * public as well, and every new instance runs the LoginManager init.
     */
    private static class Instance {
        static LCOpenSDK_DeviceInit instance = new LCOpenSDK_DeviceInit();
    }

    public static LCOpenSDK_DeviceInit getInstance() {
        return Instance.instance;
    }

    /**
     * One result object reused by every search: each call overwrites it and returns this same
     * reference, and checkPwdValidity reads its mIp and mPort.
     */
    private DeviceInitInfo deviceInitInfo = new DeviceInitInfo();

    public LCOpenSDK_DeviceInit() {
        LoginManager.getInstance().init("openapi.example", 12345, "asdfgh", "zxcvbn");
    }

    /**
     * 查找设备是否处于初始化状态
     *
     * @param timeout 未使用，固定搜索10次，每次5000ms
     * @return 设备初始化信息，参数为空或启动搜索失败时返回null
     */
    public DeviceInitInfo searchDeviceInitInfo(String deviceId, int timeout) {

        // Resets status, MAC and IP, so a search that finds nothing returns mStatus -1 with empty
        // strings; mPort keeps whatever value it already had.
        deviceInitInfo.mStatus = -1;
        deviceInitInfo.mMac = "";
        deviceInitInfo.mIp = "";
        if (deviceId.isEmpty()) {
            Logger.e(logTag, "searchDeviceInitInfo failed, input param is empty");
            return null;
        }

        // Set before the search starts so the callback compares serials against this id and starts
        // from deviceFound cleared.
        searchDeviceId = deviceId;
        deviceFound = false;
        try {
            Thread.sleep(750);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        // A zero handle means the search did not start; any other handle is kept because it is
        // needed to stop the search below.
        long nSearch = INetSDK.StartSearchDevices(searchCallback); // 启动搜索设备

        if (nSearch == 0) {
            Logger.e(logTag, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            return null;
        }

        // Polls every 5 s for at most 10 rounds, about 50 s in all, whatever timeout says; the
        // lock is the same one the callback holds, so deviceFound is never read midway through an
        // update.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and stops waiting, but still falls through to stop
                // the search and return the result.
                Thread.currentThread().interrupt();
                break;
            }
            synchronized (this) {
                if (deviceFound) {
                    Logger.d(logTag, "device searched");
                    break;
                }
            }
        }

        // A failed stop is only logged; the result is returned either way.
        if (!INetSDK.StopSearchDevices(nSearch)) {
            Logger.e(logTag, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
        }

        return deviceInitInfo;
    }

    /**
     * Written by the callback and read by the polling loop, both while holding the lock on this
     * instance.
     */
    private boolean deviceFound;

    private String searchDeviceId;

    CB_fSearchDevicesCB searchCallback = new CB_fSearchDevicesCB() {

        /**
         * 搜索设备回调
         * @param deviceInfo 设备信息
         */
        @Override
        public void invoke(DEVICE_NET_INFO_EX deviceInfo) {
            synchronized (LCOpenSDK_DeviceInit.this) {

                // The leading bytes of szSerialNo must equal the id, and the serial must end there.
                int idLen = searchDeviceId.length();
                byte[] bytesSn = new byte[idLen];
                // Example: id "ABC" matches serial bytes "ABC" followed by 0, but not "ABCD",
                // because byte 3 is 'D' rather than 0.
                System.arraycopy(deviceInfo.szSerialNo, 0, bytesSn, 0, idLen);
                String snStr = new String(bytesSn);
                if (searchDeviceId.equals(snStr)
                        && (deviceInfo.szSerialNo.length == idLen || deviceInfo.szSerialNo[idLen] == 0)) {

                    // Keeps only the two low bits, so byInitStatus 0x06 gives status 2.
                    deviceInitInfo.mStatus = deviceInfo.byInitStatus & 0x003;
                    byte[] bytesMac = new byte[deviceInfo.szMac.length];
                    System.arraycopy(deviceInfo.szMac, 0, bytesMac, 0, deviceInfo.szMac.length);
                    // trim drops the NUL padding of the fixed-size buffer, since String.trim
                    // removes every leading and trailing character up to space.
                    deviceInitInfo.mMac = new String(bytesMac).trim();

                    byte[] bytesIp = new byte[deviceInfo.szIP.length];
                    System.arraycopy(deviceInfo.szIP, 0, bytesIp, 0, deviceInfo.szIP.length);
                    deviceInitInfo.mIp = new String(bytesIp).trim();

                    deviceInitInfo.mPort = deviceInfo.nPort;

                    deviceFound = true;
                }
            }
        }
    };

    /**
     * 根据mac初始化设备密码
     *
     * @param mac 设备mac
     * @param pwd 新密码
     * @return 0-成功 -1-参数错误 其他-SDK错误码
     */
    public int initDevice(String mac, String pwd) {

        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(pwd)) {
            Logger.e(logTag, "initDevice failed, input param is empty");
            return -1;
        }

        NET_IN_INIT_DEVICE_ACCOUNT device = new NET_IN_INIT_DEVICE_ACCOUNT();
        NET_OUT_INIT_DEVICE_ACCOUNT passwd = new NET_OUT_INIT_DEVICE_ACCOUNT();
        final String userName = "admin";

        // Each string's bytes are copied into the fixed request buffers from index 0; the user
        // name is always admin.
        System.arraycopy(mac.getBytes(), 0, device.szMac, 0, mac.getBytes().length);
        System.arraycopy(userName.getBytes(), 0, device.szUserName, 0, userName.getBytes().length);
        System.arraycopy(pwd.getBytes(), 0, device.szPwd, 0, pwd.getBytes().length);

        //初始化设备
        if (!INetSDK.InitDevAccount(device, passwd, 15000, null)) {
            Logger.e(logTag, "InitDevAccount error: " + (INetSDK.GetLastError() & 0x7fffffff));
            // Masking with 0x7fffffff clears the sign bit, so the returned code is never negative
            // and cannot be confused with -1 for bad input.
            return INetSDK.GetLastError() & 0x7fffffff;
        }

        return 0;
    }

    /**
     * 根据mac ip初始化设备密码
     *
     * @param mac 设备mac
     * @param ip  设备ip
     * @param pwd 新密码
     * @return 0-成功 -1-参数错误 其他-SDK错误码
     */
    public int initDeviceByIP(String mac, String ip, String pwd) {

        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(ip) || TextUtils.isEmpty(pwd)) {
            Logger.e(logTag, "initDevice failed, input param is empty");
            return -1;
        }

        NET_IN_INIT_DEVICE_ACCOUNT device = new NET_IN_INIT_DEVICE_ACCOUNT();
        NET_OUT_INIT_DEVICE_ACCOUNT passwd = new NET_OUT_INIT_DEVICE_ACCOUNT();
        final String userName = "admin";

        System.arraycopy(mac.getBytes(), 0, device.szMac, 0, mac.getBytes().length);
        System.arraycopy(userName.getBytes(), 0, device.szUserName, 0, userName.getBytes().length);
        System.arraycopy(pwd.getBytes(), 0, device.szPwd, 0, pwd.getBytes().length);

        //初始化设备
        if (!INetSDK.InitDevAccountByIP(device, passwd, 15000, null, ip)) {
            Logger.e(logTag, "InitDevAccountByIP error: " + (INetSDK.GetLastError() & 0x7fffffff));
            return INetSDK.GetLastError() & 0x7fffffff;
        }

        return 0;
    }

    /**
     * 检测初始化后的密码是否可以登录设备
     *
     * @param token    登录token
     * @param deviceId 设备SN  DEVICEID=SN
     * @param pwd      新密码
     * @return 错误代码 0-成功 -1-参数错误 -2-服务器错误 -3-服务器地址 -4-登录错误
     */
    public int checkPwdValidity(String token, String deviceId, String pwd) {

        if (token.isEmpty() || deviceId.isEmpty() || pwd.isEmpty()) {
            Logger.e(logTag, "checkPwdValidity failed, input param is empty");
            return -1;
        }
        // step1 根据设备ID获取设备端口
        int port = getDevicePort(token, deviceId);
        if (port == 0) {
            Logger.e(logTag, "getDevicePort failed");
            return -2;
        }
        // step2 检查服务器配置信息是否完备
        if (!RunnableRest.checkServerConfig(token)) {
            Logger.e(logTag, "checkServerConfig failed");
            return -3;
        }

        // step3 尝试登录
        int nError;
        Integer errIntValue = new Integer(-1);
        long nLoginID = INetSDK.LoginEx2(deviceInitInfo.mIp, deviceInitInfo.mPort, "admin", pwd, 0, null, null, errIntValue);
        // A login id of 0 or less is a failed login, reported as -4.
        if (0 >= nLoginID) {
            Logger.e(logTag, "LoginEx2 failed," + INetSDK.GetLastError());
            nError = -4;
            return nError;
        }
        // Logs out at once, because only the ability to log in is being tested.
        INetSDK.Logout(nLoginID);
        return 0;
    }

    // 获取设备端口
    private int getDevicePort(String token, String deviceId) {

        if (!token.isEmpty() && !deviceId.isEmpty()) {
            int devicePort = 0;
            DevicePort request = new DevicePort();
            DevicePort.Response resp = new DevicePort.Response();
            request.data.token = token;
            request.data.deviceId = deviceId;

            try {
                // If the request throws, resp stays the empty Response made above, and the checks
                // below run on it.
                resp = (DevicePort.Response) LCOpenSDK_Api.request(request, 15000);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The port is taken only for HTTP 200 with API return code "0"; every other path
            // returns 0, which checkPwdValidity reports as -2.
            if (resp.getCode() == 200) {
                if (resp.getApiRetCode().equals("0")) {
                    devicePort = resp.data.privatePort;
                } else {
                    Logger.e(logTag, "getDevicePort ret_code = " + resp.getApiRetCode());
                    Logger.e(logTag, resp.getBody());
                }
            } else {
                Logger.e(logTag, "getDevicePort resp.getCode != HTTP_OK!!!");
            }
            return devicePort;
        } else {
            Logger.e(logTag, "getDevicePort, Param Error");
            return 0;
        }
    }
}
