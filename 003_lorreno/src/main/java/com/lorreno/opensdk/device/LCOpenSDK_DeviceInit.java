/*
 * Finds a device on the local network by its serial number, then initializes its admin account or
 * checks its password through the native network SDK. The singleton's constructor initializes the
 * SDK once, through the login manager. There are two ways to search. In the blocking way,
 * searchDeviceInitInfo starts and stops broadcast searches in a loop while mSearchCallbackEx fills
 * the shared mDeviceInitInfo. In the listener way, searchDeviceInitInfoExs runs a looper thread
 * that alternates broadcast searches with unicast probes of a gateway IP, and mSearchByIpCallback
 * reports each reply to an ISearchDeviceListener. Both ways share mSearchDeviceId, mSearchHandle,
 * mIsCurDeviceSearched and mFirstDeviceTime, so two overlapping searches would overwrite each
 * other's state.
 */
package com.lorreno.opensdk.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.CB_fSearchDevicesCBEx;
import com.company.NetSDK.DEVICE_IP_SEARCH_INFO;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.DEVICE_NET_INFO_EX2;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_IN_STARTSERACH_DEVICE;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY;
import com.company.NetSDK.NET_OUT_STARTSERACH_DEVICE;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.media.DeviceInitInfo;

public class  LCOpenSDK_DeviceInit {
    private static final String TAG = "LCOpenSDK_DeviceInit";
    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely the first time
     * getInstance reads this field.
     */
    private static class Instance {
        static LCOpenSDK_DeviceInit instance = new LCOpenSDK_DeviceInit();
    }

    public static LCOpenSDK_DeviceInit getInstance () {
        return Instance.instance;
    }

    /**
     * Because the constructor initializes the SDK, the first getInstance call is the one that pays
     * for that setup.
     */
    private LCOpenSDK_DeviceInit () {
        LoginManager.getInstance().initLCNetSDK();
    }

    /**
     * The serial number being sought; it stays null until a search method sets it. An empty
     * string, set only by searchDeviceInitInfoExs, means every device found is reported.
     */
    private String mSearchDeviceId;

    private ISearchDeviceListener mSearchListener;

    public interface ISearchDeviceListener {
        void onDeviceSearched(String deviceID, DeviceInitInfo deviceInitInfo);
    }

    /**
     * Handle returned by StartSearchDevicesEx; zero means no broadcast search is active.
     * stopSearch resets it to zero after stopping the search.
     */
    private long mSearchHandle;

    /**
     * Written on SDK callback threads and read by the search loops on other threads, hence
     * volatile; once true, it ends whichever search is running.
     */
    private volatile boolean mIsCurDeviceSearched;

    /**
     * A single shared result object: searchDeviceInitInfo returns this same instance on every
     * call, and later callback hits keep overwriting its fields.
     */
    private DeviceInitInfo mDeviceInitInfo = new DeviceInitInfo();

    /**
     * Bound to the looper thread that searchDeviceInitInfoExs creates; it is null until that
     * method first runs, and stopSearch quits its looper.
     */
    private Handler mHandler;
    /**
     * Loop condition for searchDeviceInitInfo; it is cleared by stopSearchDevice, by
     * stopSearchDeviceExs, on interrupt, or when stopping a broadcast search fails.
     */
    volatile boolean mSearching = true;
    /**
     * Message code the looper handler receives to decide whether gateway replies have gone quiet
     * and the whole search cycle should restart.
     */
    public final static int SEND_START = 1;
    /**
     * Set by the timeout runnable, by searchDevicesByIps when the deadline passes, or by
     * stopSearchDeviceExs; it ends the unicast probe loop.
     */
    private volatile boolean mTimedOut;
    /**
     * Absolute deadline in epoch milliseconds, equal to the search start time plus the caller's
     * timeout, e.g. a start at 1000 with a timeout of 30000 gives 31000.
     */
    private long mTimeoutAt;
    private String mGatewayIp;
    /**
     * Time of the last mSearchByIpCallback invocation; it starts at zero, so the first check
     * treats the gateway as silent.
     */
    private long mLastReceiveTime;

    /**
     * Restarts the broadcast search every 3000 ms, reposting itself each time until the flag shows
     * the device was found, at which point it stops everything instead.
     */
    private final Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsCurDeviceSearched) {
                stopSearch("configWifi success");
                return;
            }
            if(mSearchHandle != 0) {
                // Clears any already queued copy of this runnable, so only the repost at the end
                // of this run remains pending.
                mHandler.removeCallbacks(mSearchRunnable);
                Logger.d(TAG, "--------StopSearchDevices");
                if (INetSDK.StopSearchDevices(mSearchHandle) == false) {
                    Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
                }
            }
            mStartSearchInput.cbSearchDevices = mSearchCallbackEx;
            Logger.d(TAG, "--------INetSDK.StartSearchDevicesEx");
            mSearchHandle = INetSDK.StartSearchDevicesEx(mStartSearchInput, mStartSearchOutput);
            if (mSearchHandle == 0) {
                Logger.e(TAG, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }
            mHandler.postDelayed(mSearchRunnable, 3000);
        }
    };

    /**
     * One search cycle of searchDeviceInitInfoExs: it restarts the broadcast search, runs the
     * blocking gateway probe loop, then schedules a SEND_START check 500 ms later.
     */
    private final Runnable mSearchRunnableNew = new Runnable() {
        @Override
        public void run() {
            if (mIsCurDeviceSearched) {
                stopSearch("configWifi success");
                return;
            }
            Logger.d(TAG, "-------------handler---"+mSearchHandle);
            if (mSearchHandle != 0) {
                mHandler.removeCallbacks(mSearchRunnableNew);
                Logger.d(TAG, "--------StopSearchDevices");
                if (INetSDK.StopSearchDevices(mSearchHandle) == false) {
                    Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
                }
            }
            mStartSearchInput.cbSearchDevices = mSearchCallbackEx;
            Logger.d(TAG, "--------INetSDK.StartSearchDevicesEx");
            mSearchHandle = INetSDK.StartSearchDevicesEx(mStartSearchInput, mStartSearchOutput);
            if (mSearchHandle == 0) {
                Logger.e(TAG, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }
            // Blocks this looper thread until the device is found or the deadline passes, so the
            // timeout runnable and any messages queued on the same handler run only after it
            // returns.
            searchDevicesByIps();
            mHandler.removeMessages(SEND_START);
            mHandler.sendEmptyMessageDelayed(SEND_START,500);
        }
    };

    /**
     * Input and output structs reused by every StartSearchDevicesEx call; the callback field is
     * assigned again right before each start.
     */
    NET_IN_STARTSERACH_DEVICE mStartSearchInput = new NET_IN_STARTSERACH_DEVICE();
    NET_OUT_STARTSERACH_DEVICE mStartSearchOutput = new NET_OUT_STARTSERACH_DEVICE();
    /**
     * Broadcast search result handler. The serial must equal mSearchDeviceId and end after it, so
     * mSearchDeviceId must be set before a search starts.
     */
    CB_fSearchDevicesCBEx mSearchCallbackEx = new CB_fSearchDevicesCBEx() {
        // Only the first mSearchDeviceId.length() bytes of the serial are decoded, which is why
        // the match below also checks the byte that follows them.
        public void invoke(long handle, DEVICE_NET_INFO_EX2 pstDevice) {
            DEVICE_NET_INFO_EX info = pstDevice.stuDevInfo;
            byte[] bytes = new byte[mSearchDeviceId.length()];
            System.arraycopy(info.szSerialNo, 0, bytes, 0, mSearchDeviceId.length());
            String sn = new String(bytes);

            bytes = new byte[info.szIP.length];
            System.arraycopy(info.szIP, 0, bytes, 0, info.szIP.length);
            // String.trim strips trailing NUL padding as well as spaces, since it removes every
            // character at or below U+0020.
            String ip = new String(bytes).trim();
            // The fields below change only for the target device with a valid IP.

            Logger.d(TAG, "CB_fSearchDevicesCBEx sn : " + sn + " ,mCurSearchDeviceId:" + mSearchDeviceId + ", IP : " + ip);
            // Worked example with target "ABC123" (6 chars): the buffer "ABC123\0…" gives sn
            // "ABC123", and byte 6 is 0, so it matches. The buffer "ABC1234" also gives "ABC123",
            // but byte 6 is '4', so it is rejected.
            if (mSearchDeviceId.equals(sn) && isValidIp(ip)
                    && (info.szSerialNo.length == mSearchDeviceId.length() || info.szSerialNo[mSearchDeviceId.length()] == 0)) {
                mDeviceInitInfo.mSerialNo = sn;
                // Records the first sighting only; later matches refresh the fields but keep this
                // timestamp.
                if (0 == mFirstDeviceTime) {
                    mFirstDeviceTime = System.currentTimeMillis();
                }
                // Keeps only the lowest two bits of the raw init status byte.
                mDeviceInitInfo.mStatus = info.byInitStatus & 3;
                bytes = new byte[info.szMac.length];
                System.arraycopy(info.szMac, 0, bytes, 0, info.szMac.length);
                mDeviceInitInfo.mMac = new String(bytes).trim();
                bytes = new byte[info.szIP.length];
                System.arraycopy(info.szIP, 0, bytes, 0, info.szIP.length);
                mDeviceInitInfo.mIp = new String(bytes).trim();
                mDeviceInitInfo.mPort = info.nPort;
            }

            // This check sits outside the match, so a reply from any device can end the search
            // once 15000 ms have passed since the first match. Example: first match at t=0, then
            // any callback at t=15001 sets the flag. Until then, later replies keep refreshing the
            // fields.
            if (System.currentTimeMillis() - mFirstDeviceTime > 15000 && 0 != mFirstDeviceTime) {
                mIsCurDeviceSearched = true;
                Logger.d(TAG , "-------mIsCurDeviceSearched == true");
            }
        }
    };

    /**
     * Same matching and 15-second rule as mSearchCallbackEx, but it takes the device struct
     * directly instead of the wrapper.
     */
    CB_fSearchDevicesCB mSearchCallback = new CB_fSearchDevicesCB() {
        public void invoke(DEVICE_NET_INFO_EX pstDevice) {
            byte[] bytes = new byte[mSearchDeviceId.length()];
            System.arraycopy(pstDevice.szSerialNo, 0, bytes, 0, mSearchDeviceId.length());
            String sn = new String(bytes);

            bytes = new byte[pstDevice.szIP.length];
            System.arraycopy(pstDevice.szIP, 0, bytes, 0, pstDevice.szIP.length);
            String ip = new String(bytes).trim();

            Logger.d(TAG, "CB_fSearchDevicesCB sn : " + sn + ", IP : " + ip);
            if (mSearchDeviceId.equals(sn) && isValidIp(ip)
                    && (pstDevice.szSerialNo.length == mSearchDeviceId.length() || pstDevice.szSerialNo[mSearchDeviceId.length()] == 0)) {
                mDeviceInitInfo.mSerialNo = sn;
                if (0 == mFirstDeviceTime) {
                    mFirstDeviceTime = System.currentTimeMillis();
                }
                mDeviceInitInfo.mStatus = pstDevice.byInitStatus & 3;
                bytes = new byte[pstDevice.szMac.length];
                System.arraycopy(pstDevice.szMac, 0, bytes, 0, pstDevice.szMac.length);
                mDeviceInitInfo.mMac = new String(bytes).trim();
                bytes = new byte[pstDevice.szIP.length];
                System.arraycopy(pstDevice.szIP, 0, bytes, 0, pstDevice.szIP.length);
                mDeviceInitInfo.mIp = new String(bytes).trim();
                mDeviceInitInfo.mPort = pstDevice.nPort;
            }

            if (System.currentTimeMillis() - mFirstDeviceTime > 15000 && 0 != mFirstDeviceTime) {
                mIsCurDeviceSearched = true;
                Logger.d(TAG , "-------mIsCurDeviceSearched == true");
            }
        }
    };
    private boolean isValidIp(String ip) {
        if(null == ip || ip.length() == 0){
            return false;
        }
        // 第一段不能为0
        String first = "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])";
        String num = "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)";
        String regex = "^" + first + "\\." + num + "\\." + num + "\\." + num + "$";
        return ip.matches(regex);
    }
    /**
     * Unicast probe reply handler. Unlike the broadcast callbacks, it builds a new DeviceInitInfo
     * for each reply, compares the whole trimmed serial, and reports only IPv4 replies. A match on
     * the target ends the probe loop; with an empty target id, every device is reported and
     * searching continues.
     */
    CB_fSearchDevicesCB mSearchByIpCallback = new CB_fSearchDevicesCB() {
        @Override
        public void invoke(DEVICE_NET_INFO_EX devNetInfo) {
            // Stamped before the null check, so even an empty reply counts as activity for the
            // SEND_START freshness test.
            mLastReceiveTime = System.currentTimeMillis();
            Logger.d(TAG, "lastReceiveTime::"+mLastReceiveTime);
            if (null != devNetInfo) {
                DeviceInitInfo deviceInitInfo = new DeviceInitInfo();
                byte[] bs = devNetInfo.szSerialNo;
                String sn = new String(bs).trim();

                if (devNetInfo.iIPVersion == 4) {
                    bs = new byte[devNetInfo.szIP.length];
                    System.arraycopy(devNetInfo.szIP, 0, bs, 0, devNetInfo.szIP.length);
                    String ip = new String(bs).trim();

                    deviceInitInfo.mSerialNo = sn;
                    deviceInitInfo.mStatus = devNetInfo.byInitStatus & 3;

                    bs = new byte[devNetInfo.szMac.length];
                    System.arraycopy(devNetInfo.szMac, 0, bs, 0, devNetInfo.szMac.length);
                    deviceInitInfo.mMac = new String(bs).trim();

                    bs = new byte[devNetInfo.szIP.length];
                    System.arraycopy(devNetInfo.szIP, 0, bs, 0, devNetInfo.szIP.length);
                    deviceInitInfo.mIp = new String(bs).trim();

                    deviceInitInfo.mPort = devNetInfo.nPort;
                    deviceInitInfo.mInitStatus = devNetInfo.byInitStatus;
                    deviceInitInfo.mPwdResetWay = devNetInfo.byPwdResetWay;
                    deviceInitInfo.mSpecialAbility = devNetInfo.bySpecialAbility;
                    deviceInitInfo.mIPVersion = devNetInfo.iIPVersion;

                    Logger.d(TAG, "sn : " + sn + ", IP : " + ip + ", InitStatus："+Integer.toBinaryString(deviceInitInfo.mInitStatus)+"mStatus:" + deviceInitInfo.mStatus);

                    // Requires mSearchDeviceId to be non-null, since equals is called on it.
                    if (null != mSearchListener && mSearchDeviceId.equals(sn)) {
                        mSearchListener.onDeviceSearched(sn, deviceInitInfo);
                        mIsCurDeviceSearched = true;
                        Logger.d(TAG,"--------CB_fSearchDevicesCB success quitSearch ");
                    } else if (null != mSearchListener && mSearchDeviceId.equals("")) {
                        mSearchListener.onDeviceSearched(sn, deviceInitInfo);
                        // 过程不关闭搜索
                    }
                }
            }
        }
    };

    /**
     * Zero means no matching device has been seen yet; it is reset to zero at the end of
     * searchDeviceInitInfo and at the start of searchDeviceInitInfoExs.
     */
    private volatile long mFirstDeviceTime = 0;

    /**
     * 搜索指定设备，不返回设备状态
     * @param deviceId 设备ID，空字符串 "" 表示搜索局域网中的所有设备
     * @param timeout 超时时间 单位 ms
     */
    @Deprecated
    public void searchDeviceInitInfoExs(String deviceId, int timeout, String gatewayIp,final ISearchDeviceListener listener) {
        // Returns immediately; all the work runs on a new thread that becomes a looper thread and
        // lives until stopSearch quits its looper, either on timeout, on success or on
        // stopSearchDeviceExs.
        Logger.d(TAG, "searchDeviceInitInfo deviceId: " + deviceId + ", timeout: "+ timeout +", gatewayIp: "+gatewayIp);
        // searchDevicesByIps later calls getBytes on this value, so a gateway IP must be supplied.
        mGatewayIp = gatewayIp;
        new Thread() {
            @Override
            public void run() {
                super.run();
                mSearchListener = listener;
                if (TextUtils.isEmpty(deviceId)) {
                    Logger.e(TAG, "searchDeviceInitInfo deviceId is empty");
                    mSearchDeviceId = "";
                } else {
                    mSearchDeviceId = deviceId;
                }
                // Resets the flags left by any previous search, so a stale true value cannot end
                // this search at once.
                mIsCurDeviceSearched = false;
                mTimedOut = false;
                mFirstDeviceTime = 0;
                mTimeoutAt = System.currentTimeMillis() + timeout;
                // The looper must be prepared before the no-argument Handler is created, because
                // that handler binds to the current thread's looper.
                Looper.prepare();
                mHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Example: last reply at t=10000 and a message at t=11500 gives 1500,
                        // which is not over 2000, so the check repeats at 12500. At 12500 the gap
                        // is 2500, so a fresh cycle is posted for 14500.
                        if(System.currentTimeMillis() - mLastReceiveTime > 2 * 1000){
                            mHandler.removeMessages(SEND_START);
                            mHandler.removeCallbacks(mSearchRunnableNew);
                            mHandler.postDelayed(mSearchRunnableNew,2 * 1000);
                            Logger.d(TAG,"mHandler.post(searchRunnableNew)");
                        }else{
                            mHandler.removeMessages(SEND_START);
                            mHandler.sendEmptyMessageDelayed(SEND_START,1000);
                            Logger.d(TAG,"SEND_START,500");
                        }
                    }
                };
                // The first cycle is queued before the timeout runnable; both sit in the queue
                // until Looper.loop starts.
                mHandler.post(mSearchRunnableNew);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTimedOut = true;
                        stopSearch("configWifi Time out");
                    }
                }, timeout);
                // Blocks this thread, running queued work until stopSearch calls quit on the
                // looper.
                Looper.loop();
            }
        }.start();
    }



    /**
     * Sends one unicast probe to the gateway IP per iteration, each waiting up to 5000 ms for
     * replies in mSearchByIpCallback. It checks mTimeoutAt itself because the timeout runnable
     * shares this blocked looper thread.
     */
    private void searchDevicesByIps() {

        Logger.d(TAG, "-------------handler---"+mSearchHandle);
        Logger.d(TAG,"--------INetSDK.SearchDevicesByIPs");
        while(!mIsCurDeviceSearched && !mTimedOut){
            if (System.currentTimeMillis() >= mTimeoutAt) {
                mTimedOut = true;
                break;
            }
            //这里进行网关ip的搜索
            DEVICE_IP_SEARCH_INFO deviceIPSearchInfo = new DEVICE_IP_SEARCH_INFO();
            // Exactly one address is probed, and only szIP[0] is filled.
            deviceIPSearchInfo.nIpNum = 1;
            byte[] bs = mGatewayIp.getBytes();
            // The address bytes must fit in szIP[0], otherwise arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(bs,0,deviceIPSearchInfo.szIP[0],0,bs.length);
            boolean b = INetSDK.SearchDevicesByIPs(deviceIPSearchInfo,mSearchByIpCallback, 5 * 1000);
            Logger.i(TAG,"run(SeachDeviceService.java:83)------->>" +
                    "gatewayIp="+mGatewayIp+
                    "      result="+b+
                    "    error="+ INetSDK.GetLastError());
        }
    }


    /**
     * Stops the broadcast search if one is active and zeroes its handle, then drops all pending
     * handler work and quits the looper, which ends the thread started by searchDeviceInitInfoExs.
     */
    private void stopSearch(String str) {
        // 关闭搜索线程
        if(mSearchHandle != 0) {
            if (!INetSDK.StopSearchDevices(mSearchHandle)) {
                Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }
            mSearchHandle = 0;
            Logger.d(TAG,"--------StopSearchDevices   quit  "+str);
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            // Quitting lets Looper.loop return, so the search thread's run method finishes.
            mHandler.getLooper().quit();
        }
    }

    /**
     * 停止搜索设备
     */
    @Deprecated
    public void stopSearchDeviceExs() {
        // The flag is set first, so a running searchDevicesByIps loop exits at its next check
        // instead of probing again.
        mTimedOut = true;
        stopSearch("user stopSearchDevice");
        mSearching = false;
    }

    /**
     * 搜索指定设备，返回设备状态
     * 此函数需在子线程中调用
     * @param deviceId 设备ID
     * @param timeout 超时时间 单位 ms
     * @return 设备初始化信息
     */
    @Deprecated
    public DeviceInitInfo searchDeviceInitInfo(String deviceId, int timeout) {
        // Blocks the caller. Each round starts a broadcast search, sleeps 5000 ms, stops it and
        // subtracts 5000 from the timeout, looping while more than 3000 remain. Example: 12000
        // gives rounds at 12000 and 7000, then stops at 2000. A timeout of 3000 or less runs no
        // rounds.
        Logger.d(TAG, "searchDeviceInitInfo deviceId ： " + deviceId );
        // -1 marks "not seen in this call", because only a matching callback overwrites mStatus;
        // the other fields keep their values from earlier searches.
        mDeviceInitInfo.mStatus = -1;
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e(TAG, "searchDeviceInitInfo failed, input param  deviceId is empty");
            // Returns null for an empty id, unlike searchDeviceInitInfoExs, which treats empty as
            // "all devices".
            return null;
        }

        mSearchDeviceId = deviceId;
        mIsCurDeviceSearched = false;
        mSearching = true;


        while (mSearching && timeout > 3000 && !mIsCurDeviceSearched) {
            // 循环搜索
            mStartSearchInput.cbSearchDevices = mSearchCallbackEx;
            // 开启搜索线程
            Logger.d(TAG,"--------INetSDK.StartSearchDevicesEx");
            mSearchHandle = INetSDK.StartSearchDevicesEx(mStartSearchInput, mStartSearchOutput);
            if (mSearchHandle == 0) {
                Logger.e(TAG, "StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
            }
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt status that the catch cleared, so callers further up can
                // still see it.
                Thread.currentThread().interrupt();
                mSearching = false;
            }
            // 停止搜索
            // 关闭搜索线程
            if(mSearchHandle != 0) {
                Logger.d(TAG,"--------StopSearchDevices");
                if (INetSDK.StopSearchDevices(mSearchHandle) == false) {
                    // A failed stop ends the loop instead of starting another search over it.
                    mSearching = false;
                    Logger.e(TAG, "StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
                }
            }
            timeout -= 5000;
            // Repeated here because callbacks may stop arriving, which would leave the 15-second
            // rule unchecked in them.
            if (System.currentTimeMillis() - mFirstDeviceTime > 15000 && 0 != mFirstDeviceTime) {
                mIsCurDeviceSearched = true;
                Logger.d(TAG , "-------mIsCurDeviceSearched == true");
            }
        }

        // Reset so the next search starts its 15-second window fresh.
        mFirstDeviceTime = 0;
        return mDeviceInitInfo;
    }

    /**
     * 停止搜索设备
     */
    @Deprecated
    public void stopSearchDevice() {
        // Only clears the flag; a round already sleeping finishes its 5000 ms before the loop
        // exits.
        mSearching = false;
    }

    public interface IInitDeviceListener {
        void onDeviceInit(boolean isInitSuccess);
    }

    /**
     * Runs on a new thread and tries the multicast init up to 3 times, each waiting up to 5000 ms.
     * Error 1017 counts as success. A null listener is allowed and is skipped.
     */
    private void initDevAccount(String macAddr, String pwd, final IInitDeviceListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                NET_IN_INIT_DEVICE_ACCOUNT in = new NET_IN_INIT_DEVICE_ACCOUNT();
                // getBytes uses the platform default charset; strings longer than the SDK buffers
                // make arraycopy throw.
                System.arraycopy(macAddr.getBytes(), 0, in.szMac, 0, macAddr.getBytes().length);
                System.arraycopy(pwd.getBytes(), 0, in.szPwd, 0, pwd.getBytes().length);
                System.arraycopy("admin".getBytes(), 0, in.szUserName, 0, "admin".getBytes().length);
                NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();

                boolean result = false;
                for (int i = 0; i < 3; i ++) {
                    result = INetSDK.InitDevAccount(in, out, 5 * 1000, null);
                    // Masking with 0x7fffffff clears the sign bit so the error compares as a
                    // non-negative int.
                    int error = INetSDK.GetLastError() & 0x7fffffff;
                    if (result) {
                        break;
                    } else {
                        Logger.d(TAG, "initDev:error:"+error);
                        if(error == 1017) {
                            result = true;
                            break;
                        }
                    }
                }

                Logger.d(TAG, "init : " + result);

                if (null != listener) {
                    listener.onDeviceInit(result);
                }
            }
        }.start();
    }

    /**
     * Unicast variant of initDevAccount with at most 2 attempts; the listener is called without a
     * null check, so it must be non-null.
     */
    private void initDevAccountByIp(String macAddr,String ip, String pwd, final IInitDeviceListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                NET_IN_INIT_DEVICE_ACCOUNT in = new NET_IN_INIT_DEVICE_ACCOUNT();
                String userName = "admin";
                System.arraycopy(macAddr.getBytes(), 0, in.szMac, 0, macAddr.getBytes().length);
                System.arraycopy(userName.getBytes(), 0, in.szUserName, 0, userName.getBytes().length);
                System.arraycopy(pwd.getBytes(), 0, in.szPwd, 0, pwd.getBytes().length);
                NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();

                boolean result = false;
                for (int i = 0; i < 2; i ++) {
                    result = INetSDK.InitDevAccountByIP(in, out, 5 * 1000, null,ip);
                    int error = INetSDK.GetLastError() & 0x7fffffff;
                    if (result) {
                        break;
                    } else {
                        Logger.d(TAG, "initDev:error:"+error);
                        if(error == 1017) {
                            result = true;
                            break;
                        }
                    }
                }

                Logger.d(TAG, "init : " + result);

                listener.onDeviceInit(result);
            }
        }.start();
    }

    /**
     * 通过设备的Mac，字符串密码初始化设备，结果通过listener回调
     * 错误码1017（已经初始化）视为成功
     * @param macAddr 设备mac地址
     * @param ip 设备ip，为空时使用组播
     * @param pwd 密码
     */
    public void initDevice(String macAddr,String ip, String pwd, final IInitDeviceListener listener) {
        // A null or empty IP selects multicast; any other value is passed through unchecked as the
        // unicast target.
        if (TextUtils.isEmpty(ip)) {
            //组播
            initDevAccount(macAddr,pwd,listener);
        } else {
            //单播
            initDevAccountByIp(macAddr,ip,pwd,listener);
        }
    }

    /**
     * 通过设备的Mac，字符串密码初始化设备(组播)
     * 0，成功
     * 1017，已经初始化成功
     * @param macAddr 设备mac地址
     * @param pwd 密码
     * @return 错误码
     */
    @Deprecated
    public int initDevice(String macAddr, String pwd) {
        // Synchronous single attempt with a 15000 ms wait. It returns 0 on success, -1 for empty
        // input, or the masked SDK error code.
        Logger.d(TAG, "initializing Device by multicast...");
        if (TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(pwd)) {
            Logger.e(TAG, "init Device by multicast failed, input param is empty");
            return -1;
        }

        NET_IN_INIT_DEVICE_ACCOUNT in = new NET_IN_INIT_DEVICE_ACCOUNT();
        NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();
        String userName = "admin";
        System.arraycopy(macAddr.getBytes(), 0, in.szMac, 0, macAddr.getBytes().length);
        System.arraycopy(userName.getBytes(), 0, in.szUserName, 0, userName.getBytes().length);
        System.arraycopy(pwd.getBytes(), 0, in.szPwd, 0, pwd.getBytes().length);
        if (!INetSDK.InitDevAccount(in, out, 15000, null)) {
            Logger.e(TAG, "InitDevAccount error: " + (INetSDK.GetLastError() & 0x7fffffff));
            return INetSDK.GetLastError() & 0x7fffffff;
        }
        return 0;
    }

    /**
     * 根据IP和Mac初始化设备(单播)
     * 0，成功
     * 1017，已经初始化成功
     * @param macAddr 设备mac地址
     * @param ip 设备ip
     * @param pwd 密码
     * @return 错误码
     */
    @Deprecated
    public int initDeviceByIP(String macAddr, String ip, String pwd) {
        // Synchronous unicast variant with the same return codes, which also requires a non-empty
        // IP.
        Logger.d(TAG, "initializing Device by unicast...");
        if (TextUtils.isEmpty(macAddr) || TextUtils.isEmpty(ip) || TextUtils.isEmpty(pwd)) {
            Logger.e(TAG, "init Device by unicast failed, input param is empty");
            return -1;
        }

        NET_IN_INIT_DEVICE_ACCOUNT in = new NET_IN_INIT_DEVICE_ACCOUNT();
        NET_OUT_INIT_DEVICE_ACCOUNT out = new NET_OUT_INIT_DEVICE_ACCOUNT();
        String userName = "admin";
        System.arraycopy(macAddr.getBytes(), 0, in.szMac, 0, macAddr.getBytes().length);
        System.arraycopy(userName.getBytes(), 0, in.szUserName, 0, userName.getBytes().length);
        System.arraycopy(pwd.getBytes(), 0, in.szPwd, 0, pwd.getBytes().length);
        if (!INetSDK.InitDevAccountByIP(in, out, 15000, null, ip)) {
            Logger.e(TAG, "InitDevAccountByIP error: " + (INetSDK.GetLastError() & 0x7fffffff));
            return INetSDK.GetLastError() & 0x7fffffff;
        }
        return 0;
    }

    public interface ILogInDeviceListener {
        void onLogInResult(int result);
    }

    /**
     * Runs on a new thread and reports 0 on success, or the unmasked GetLastError value on
     * failure. It logs out right after reporting, so it only verifies the credentials; the
     * listener must be non-null.
     */
    public void deviceIPLogin(final String deviceIp, final String pwd, final ILogInDeviceListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                long loginHandle = loginDevice(deviceIp, pwd);
                int errCode = 0;
                if (loginHandle == 0) {
                    errCode = INetSDK.GetLastError();
                }
                listener.onLogInResult(errCode);
                if (loginHandle != 0) {
                    INetSDK.Logout(loginHandle);
                }
            }
        }.start();
    }

    /**
     * Uses fixed port 37777, user "admin" and emSpecCap 0; it returns the SDK login handle, which
     * is 0 on failure.
     */
    private long loginDevice(String deviceIp, String pwd) {
        NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in = new NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY();
        System.arraycopy(deviceIp.getBytes(), 0, in.szIP, 0, deviceIp.getBytes().length);
        in.nPort = 37777;
        System.arraycopy("admin".getBytes(), 0, in.szUserName, 0, "admin".getBytes().length);
        System.arraycopy(pwd.getBytes(), 0, in.szPassword, 0, pwd.getBytes().length);
        in.emSpecCap = 0;
        NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY out = new NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY();
        return INetSDK.LoginWithHighLevelSecurity(in, out);
    }

    /**
     * 0:密码正确
     * -1:入参错误
     * -2:登录失败
     * @param deviceId 设备ID
     * @param deviceIp 设备IP
     * @param devPort 设备端口
     * @param devPwd 当前设备密码
     */
    public int checkPwdValidity(String deviceId, String deviceIp, int devPort, String devPwd){
        // Synchronous. deviceId is only checked for emptiness and is not sent to the device.
        if (TextUtils.isEmpty(deviceIp) || TextUtils.isEmpty(devPwd)  || TextUtils.isEmpty(deviceId)) {
            Logger.e(TAG, "checkParamValidity failed, input param is empty");
            return -1;
        }

        if (devPort <= 0){
            Logger.e(TAG, "port is invalid");
            return -1;
        }

        // A nonzero handle means the password was accepted; it is logged out at once, so no
        // session stays open.
        long loginHandle = INetSDK.LoginEx2(deviceIp,devPort ,"admin", devPwd, 0, null, null, new Integer(-1));
        if (0 == loginHandle) {
            int error = INetSDK.GetLastError() & 0x7fffffff;
            Logger.e(TAG, " checkPwdValidity LoginEx2 failed,error: " + error);
            return -2;
        }
        INetSDK.Logout(loginHandle);

        return 0;
    }
}
