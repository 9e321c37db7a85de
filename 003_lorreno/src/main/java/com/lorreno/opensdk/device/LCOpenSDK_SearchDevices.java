/*
 * Finds devices on the local network, optionally for one serial number, by running two searches
 * side by side. A Handler loop restarts INetSDK.StartSearchDevicesEx every 3 s, while a background
 * thread repeatedly calls INetSDK.SearchDevicesByIPs on the gateway address. Both searches feed
 * callbacks that build a DeviceInitInfo from each reported IPv4 device and hand it to the
 * listener. Volatile flags end both loops: a serial match or stopSearchDevices sets
 * searchFinished, and the timeout sets searchTimedOut. startSearchDevices must run first, because
 * it sets the listener, serial and gateway address that the callbacks and the thread read.
 */
package com.lorreno.opensdk.device;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.CB_fSearchDevicesCBEx;
import com.company.NetSDK.DEVICE_IP_SEARCH_INFO;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.DEVICE_NET_INFO_EX2;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_STARTSERACH_DEVICE;
import com.company.NetSDK.NET_OUT_STARTSERACH_DEVICE;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.DeviceConfigDefs;
import com.lorreno.opensdk.media.DeviceInitInfo;
import com.lorreno.opensdk.utils.NetWorkUtil;

/**
 * One shared instance holds the state of a single search, so a new startSearchDevices call
 * overwrites the listener, serial, gateway and flags of any search still running.
 */
public class LCOpenSDK_SearchDevices {
    private static final String TAG = "LCOpenSDK_SearchDevices";
    public static LCOpenSDK_SearchDevices instance;
    /**
     * Handler() without a Looper binds to the looper of the constructing thread, so the instance
     * must first be built on a thread that has one; pollRunnable and the timeout runnable run
     * there.
     */
    private Handler handler = new Handler();

    private ISearchDeviceListener listener;
    /**
     * Handle returned by StartSearchDevicesEx; 0 means no live search, and both pollRunnable and
     * quitSearch test for it before stopping anything.
     */
    private long searchHandle;

    // 是否已超时
    private volatile boolean searchTimedOut;
    // 是否找到了设备
    private volatile boolean searchFinished;
    // 要搜索设备的序列号
    private String searchSn;
    // 网关IP地址
    private String gatewayIp;
    // Incremented for each gateway search thread; an older thread leaves its loop when it changes.
    private volatile int searchGeneration;

    /**
     * The second null check inside the lock keeps two threads that both passed the first check
     * from building two instances.
     */
    public static LCOpenSDK_SearchDevices getInstance() {
        if (null == instance) {
            synchronized (LCOpenSDK_SearchDevices.class) {
                if (null == instance) {
                    instance = new LCOpenSDK_SearchDevices();
                }
            }
        }
        return instance;
    }

    /**
     * 局域网搜索设备
     *
     * @param context
     * @param deviceSn 要搜索设备的序列号。
     * @param timeout  超时
     * @param listener 设备搜索状态监听器
     */
    public void startSearchDevices(final Context context, final String deviceSn, int timeout, final ISearchDeviceListener listener) {
        LCLogger.d(TAG, "deviceId: " + deviceSn + ", timeout: " + timeout);
        // Records the start event and its begin time; the timeout and success events later
        // subtract getBeginTime() from the current time to get the elapsed time.
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                .setEventId(DeviceConfigDefs.ConnectMode.SearchDevice.name())
                .setDid(deviceSn)
                .setStep(DeviceConfigDefs.ConfigStep.Start.name())
                .setFailDesc("")
                .setResult("")
                .addDealTime(0)
                .setBeginTime(System.currentTimeMillis()));
        // Read once per search; the gateway thread reuses this value on every round.
        gatewayIp = NetWorkUtil.getGatewayIp(context);
        LCLogger.d(TAG, "gatewayIp: " + gatewayIp);
        this.listener = listener;
        searchSn = deviceSn;
        // Clears the flags so polling and the gateway thread run again for this search.
        searchFinished = false;
        searchTimedOut = false;
        // An empty serial is only logged and the search goes on; the callbacks then report every
        // IPv4 device they see instead of one match.
        if (TextUtils.isEmpty(deviceSn)) {
            LCLogger.e(TAG, "searchDeviceInitInfo deviceId is empty");
        }
        // 当搜索到sn联网后，停止搜索
        handler.removeCallbacksAndMessages(null);
        handler.post(pollRunnable);
        // 超时处理
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                        .setEventId(DeviceConfigDefs.ConnectMode.SearchDevice.name())
                        .setDid(deviceSn)
                        .setStep(DeviceConfigDefs.ConfigStep.End.name())
                        .setResult(DeviceConfigDefs.ResultCode.failure.name())
                        .setFailDesc("time_out")
                        .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                        .setBeginTime(System.currentTimeMillis()));
                // The flag makes the gateway thread leave after its current round; quitSearch
                // stops the SDK search and clears pollRunnable from the queue.
                searchTimedOut = true;
                quitSearch("configWifi Time out");
            }
        }, timeout);
        // Runs alongside the Handler polling; either path can produce the match.
        searchByIps();
    }

    /**
     * 停止搜索设备
     */
    public void stopSearchDevices() {
        // Also ends the gateway thread at its next loop check, since it reads this flag.
        searchFinished = true;
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
            LCLogger.i(TAG, "stopSearchDevices>>removeCallbacks");
        }
        // quitSearch also clears the pending timeout, so no timeout event is recorded after a user
        // stop.
        quitSearch("user stopSearchDevice");
    }

    // 轮询搜索：每3秒重新执行一次StartSearchDevicesEx
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The callbacks only set searchFinished; the actual stop happens here on the handler
            // thread at the next tick.
            if (searchFinished) {
                quitSearch("configWifi success");
                return;
            }
            LCLogger.d(TAG, "-------------handler---" + searchHandle);
            // Stops the previous round's search so only one handle is live. Removing other queued
            // posts of this runnable keeps a single polling chain before it is reposted below.
            if (searchHandle != 0) {
                handler.removeCallbacks(pollRunnable);
                LCLogger.d(TAG, "--------StopSearchDevices");
                if (!INetSDK.StopSearchDevices(searchHandle)) {
                    // Masking with 0x7fffffff clears the sign bit, so the logged error code is
                    // never negative.
                    LCLogger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
                }
            }
            // The same inParam and outParam objects are reused for every round.
            inParam.cbSearchDevices = searchCallbackEx;
            LCLogger.d(TAG, "--------INetSDK.StartSearchDevicesEx");
            searchHandle = INetSDK.StartSearchDevicesEx(inParam, outParam);
            // A failed start leaves searchHandle at 0, so the next tick skips the stop and simply
            // tries again 3 s later.
            if (0 == searchHandle) {
                LCLogger.e(TAG, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }
            handler.postDelayed(pollRunnable, 3000);
        }
    };

    NET_IN_STARTSERACH_DEVICE inParam = new NET_IN_STARTSERACH_DEVICE();
    NET_OUT_STARTSERACH_DEVICE outParam = new NET_OUT_STARTSERACH_DEVICE();

    /**
     * 搜索结果回调函数（扩展)
     */
    CB_fSearchDevicesCBEx searchCallbackEx = new CB_fSearchDevicesCBEx() {
        @Override
        public void invoke(long lSearchHandle, DEVICE_NET_INFO_EX2 pDevNetInfo) {
            // Only stuDevInfo from the extended structure is read; the handle argument is not
            // checked against searchHandle.
            DEVICE_NET_INFO_EX deviceInfo = pDevNetInfo.stuDevInfo;
            if (deviceInfo != null) {
                DeviceInitInfo initInfo = new DeviceInitInfo();
                // The serial comes from a fixed-size buffer; trim removes trailing NUL padding as
                // well as spaces, so "ABC" followed by zero bytes becomes "ABC".
                String sn = new String(deviceInfo.szSerialNo).trim();
                // Entries with any other IP version are ignored and never reach the listener.
                if (deviceInfo.iIPVersion == 4) {
                    byte[] bytesIP = new byte[deviceInfo.szIP.length];
                    System.arraycopy(deviceInfo.szIP, 0, bytesIP, 0, deviceInfo.szIP.length);
                    String ip = new String(bytesIP).trim();
                    initInfo.mSerialNo = sn;
                    // Keeps only the low two bits of byInitStatus, e.g. 0b0110 gives 2, while
                    // mInitStatus below keeps the whole byte.
                    initInfo.mStatus = deviceInfo.byInitStatus & 0x03;
                    byte[] bytesMac = new byte[deviceInfo.szMac.length];
                    System.arraycopy(deviceInfo.szMac, 0, bytesMac, 0, deviceInfo.szMac.length);
                    initInfo.mMac = new String(bytesMac).trim();
                    byte[] bytesIP1 = new byte[deviceInfo.szIP.length];
                    System.arraycopy(deviceInfo.szIP, 0, bytesIP1, 0, deviceInfo.szIP.length);
                    initInfo.mIp = new String(bytesIP1).trim();
                    initInfo.mPort = deviceInfo.nPort;
                    initInfo.mInitStatus = deviceInfo.byInitStatus;
                    initInfo.mPwdResetWay = deviceInfo.byPwdResetWay;
                    initInfo.mSpecialAbility = deviceInfo.bySpecialAbility;
                    initInfo.mIPVersion = deviceInfo.iIPVersion;

                    LCLogger.d(TAG, "CB_fSearchDevicesCBEx sn : " + sn + ", IP : " + ip
                            + ", InitStatus：" + Integer.toBinaryString(initInfo.mInitStatus)
                            + "mStatus:" + initInfo.mStatus);

                    // A match sets searchFinished, which ends the gateway loop and makes the next
                    // poll call quitSearch.
                    if (listener != null && sn.equals(searchSn)) {
                        listener.onDeviceSearched(sn, initInfo);
                        searchFinished = true;
                        LCLogger.d(TAG, "--------CB_fSearchDevicesCB success quitSearch ");
                        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                                .setEventId(DeviceConfigDefs.ConnectMode.SearchDevice.name())
                                .setStep(DeviceConfigDefs.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(DeviceConfigDefs.ResultCode.success.name())
                                .setBeginTime(System.currentTimeMillis()));

                    } else if (listener != null && TextUtils.isEmpty(searchSn)) {
                        listener.onDeviceSearched(sn, initInfo);
                        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                                .setEventId(DeviceConfigDefs.ConnectMode.SearchDevice.name())
                                .setStep(DeviceConfigDefs.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(DeviceConfigDefs.ResultCode.failure.name())
                                .setFailDesc("SearchDevices_error")
                                .setBeginTime(System.currentTimeMillis()));
                    }
                }
            }
        }
    };

    // SearchDevicesByIPs 的搜索结果回调
    CB_fSearchDevicesCB searchCallback = new CB_fSearchDevicesCB() {
        @Override
        public void invoke(DEVICE_NET_INFO_EX deviceInfo) {
            // Builds the same DeviceInitInfo as searchCallbackEx, but it receives
            // DEVICE_NET_INFO_EX directly from the gateway thread's SearchDevicesByIPs.
            if (deviceInfo != null) {
                DeviceInitInfo initInfo = new DeviceInitInfo();
                String sn = new String(deviceInfo.szSerialNo).trim();
                if (deviceInfo.iIPVersion == 4) {
                    byte[] bytesIP = new byte[deviceInfo.szIP.length];
                    System.arraycopy(deviceInfo.szIP, 0, bytesIP, 0, deviceInfo.szIP.length);
                    String ip = new String(bytesIP).trim();
                    initInfo.mSerialNo = sn;
                    initInfo.mStatus = deviceInfo.byInitStatus & 0x03;
                    byte[] bytesMac = new byte[deviceInfo.szMac.length];
                    System.arraycopy(deviceInfo.szMac, 0, bytesMac, 0, deviceInfo.szMac.length);
                    initInfo.mMac = new String(bytesMac).trim();
                    byte[] bytesIP1 = new byte[deviceInfo.szIP.length];
                    System.arraycopy(deviceInfo.szIP, 0, bytesIP1, 0, deviceInfo.szIP.length);
                    initInfo.mIp = new String(bytesIP1).trim();
                    initInfo.mPort = deviceInfo.nPort;
                    initInfo.mInitStatus = deviceInfo.byInitStatus;
                    initInfo.mPwdResetWay = deviceInfo.byPwdResetWay;
                    initInfo.mSpecialAbility = deviceInfo.bySpecialAbility;
                    initInfo.mIPVersion = deviceInfo.iIPVersion;
                    LCLogger.d(TAG, "CB_fSearchDevicesCBEx sn : " + sn + ", IP : " + ip
                            + ", InitStatus：" + Integer.toBinaryString(initInfo.mInitStatus)
                            + "mStatus:" + initInfo.mStatus);
                    // Setting searchFinished here ends this thread's loop at its next check and
                    // lets the next poll stop the Ex search.
                    if (listener != null && sn.equals(searchSn)) {
                        listener.onDeviceSearched(sn, initInfo);
                        searchFinished = true;
                        LCLogger.d(TAG, "--------CB_fSearchDevicesCB success quitSearch ");
                        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                                .setEventId(DeviceConfigDefs.ConnectMode.SearchDevice.name())
                                .setStep(DeviceConfigDefs.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(DeviceConfigDefs.ResultCode.success.name())
                                .setFailDesc("")
                                .setBeginTime(System.currentTimeMillis()));

                    } else if (listener != null && TextUtils.isEmpty(searchSn)) {
                        // This failure event carries its own description, so records show which
                        // search path produced it.
                        listener.onDeviceSearched(sn, initInfo);
                        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                                .setEventId(DeviceConfigDefs.ConnectMode.SearchDevice.name())
                                .setStep(DeviceConfigDefs.ConfigStep.End.name())
                                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                                .setResult(DeviceConfigDefs.ResultCode.failure.name())
                                .setFailDesc("searchByIpAsync_error")
                                .setBeginTime(System.currentTimeMillis()));
                    }
                }
            }
        }
    };

    /**
     * 通过网关地址搜索设备
     */
    private void searchByIps() {
        LCLogger.d(TAG, "--------INetSDK.SearchDevicesByIPs");
        // Each call takes a new generation, so resetting the flags for search B does not keep
        // search A's thread alive. With A at 1 and B at 2, A's thread sees 1 != 2 and leaves after
        // its current round.
        final int generation = ++searchGeneration;
        new Thread(() -> {
            // Each round waits up to 5000 ms in SearchDevicesByIPs, then sleeps 2 s, until a match
            // or the timeout sets a flag, or a newer search starts.
            while (!searchFinished && !searchTimedOut && generation == searchGeneration) {
                DEVICE_IP_SEARCH_INFO info = new DEVICE_IP_SEARCH_INFO();
                // Searches exactly one address. gatewayIp must be non-null and no longer than
                // szIP[0], or the copy below throws.
                info.nIpNum = 1;
                byte[] gateWayBytes = gatewayIp.getBytes();
                System.arraycopy(gateWayBytes, 0, info.szIP[0], 0, gateWayBytes.length);
                // Blocks this thread for up to 5000 ms; each device found is delivered to
                // searchCallback.
                boolean result = INetSDK.SearchDevicesByIPs(info, searchCallback, 5000);
                LCLogger.i(TAG, "------->>gatewayIp=" + gatewayIp + "      result=" + result + "    error=" + INetSDK.GetLastError());
                try {
                    // Spaces the rounds out, so one round takes up to about 7 s before the flags
                    // are checked again.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void quitSearch(String info) {
        // Resetting the handle to 0 makes later calls, such as the timeout after a stop, skip a
        // second StopSearchDevices.
        if (searchHandle != 0) {
            if (!INetSDK.StopSearchDevices(searchHandle)) {
                LCLogger.e(TAG, "StopSearchDevices failed,error:" + INetSDK.GetLastError());
            }
            searchHandle = 0;
            LCLogger.d(TAG, "--------StopSearchDevices   quit  " + info);
        }
        if (null != handler) {
            // Removes every pending post, including pollRunnable and the timeout, so nothing
            // queued runs until the next startSearchDevices. The gateway thread is not stopped
            // here; it exits through the flags.
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 设备搜索回调
    public interface ISearchDeviceListener {
        /**
         * Receives the trimmed serial and the filled DeviceInitInfo; it is called once per
         * matching report, or for every IPv4 device when no serial was given.
         */
        void onDeviceSearched(String sn, DeviceInitInfo deviceInitInfo);
    }
}
