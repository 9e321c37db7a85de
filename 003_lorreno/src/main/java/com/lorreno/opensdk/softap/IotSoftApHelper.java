/*
 * Sends Wi‑Fi credentials to a device over the device's soft-AP hotspot and reports one outcome to
 * the caller's Handler. startIotApConfigWifi records a start event, stores a fresh token in
 * attempt, restarts a 60-second CountDownTimer and submits the network call to ThreadPool. The
 * worker thread and the timer's onFinish race to report. Each calls claim, which clears attempt
 * under the lock, so whichever claims first sends message 1 (success) or message 2 (failure with
 * an Exception), and the other sends nothing. Calling startIotApConfigWifi again replaces the
 * token, so an earlier worker that is still running can no longer report.
 */
package com.lorreno.opensdk.softap;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.net.BusinessException;
import com.lorreno.common.net.LCBusinessHandler;
import com.lorreno.common.net.OpenApiManager;
import com.lorreno.common.net.ThreadPool;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.DeviceConfigDefs;
import com.lorreno.opensdk.utils.NetWorkUtil;

/**
 * 通过手机将wifi密码等网络信息,通过设备AP热点发送到设备.
 *
 */
public class IotSoftApHelper {
    private static final String TAG = "IotSoftApHelper";
    private static IotSoftApHelper instance;
    private Handler handler;
    /**
     * Token of the attempt that may still report; it is null once an outcome has been sent.
     */
    private Object attempt;

    private IotSoftApHelper() {
    }

    /**
     * Succeeds only for the current token, compared by identity, and clears it so a second claim
     * for the same attempt returns false. It is synchronized so the timer thread and the worker
     * cannot both win.
     */
    private synchronized boolean claim(Object token) {
        if (token == null || token != attempt) {
            return false;
        }
        attempt = null;
        return true;
    }

    /**
     * Creates the single instance on the first call.
     */
    public static IotSoftApHelper getInstance() {
        if (instance == null) {
            instance = new IotSoftApHelper();
        }
        return instance;
    }

    private static final int TIMEOUT_MS = 60 * 1000;
    /**
     * Ticks every second, but only onFinish acts; it fires 60 s after start unless disconnect
     * cancels it first.
     */
    private CountDownTimer timer = new CountDownTimer(TIMEOUT_MS, 1000l) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LCLogger.i(TAG, "CountDownTimer onFinish");
            disconnect();
            // Claims whatever token is current, so a timeout that comes after the worker has
            // already reported finds attempt null and sends nothing.
            if (handler != null && claim(attempt)) {
                BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance().setEventId(DeviceConfigDefs.ConnectMode.IotSoftAp.name()).setStep(DeviceConfigDefs.ConfigStep.End.name())
                        .setResult(DeviceConfigDefs.ResultCode.failure.name()).setFailDesc("time_out").addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
                // 2: 失败
                handler.obtainMessage(2, new Exception("config network timeout")).sendToTarget();
            }
        }
    };

    /**
     * Only cancels the timeout; it is called before each claim so the timer cannot fire once an
     * outcome is chosen.
     */
    public void disconnect() {
        LCLogger.i(TAG, "disconnect");
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 用于iot绑定
     *
     * @param mContext
     * @param ssid     待配网的WiFi SSID
     * @param pwd      待配网的WiFi 密码
     * @param handle
     */
    public void startIotApConfigWifi(final Context mContext, final String ssid, final String pwd, final LCBusinessHandler handle, final String did, final String pid) {
        LCLogger.i(TAG, "startIotApConfigWifi mContext:" + mContext + ",ssid:" + ssid
                + ",handle:" + handle);
        if (mContext == null) {
            return;
        }
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance().reset().setEventId(DeviceConfigDefs.ConnectMode.IotSoftAp.name()).setDid(did).setPid(pid).setStep(DeviceConfigDefs.ConfigStep.Start.name()).setBeginTime(System.currentTimeMillis()));
        // handler is read by the timer callback, while the worker reports to the captured handle;
        // for the current attempt both are the same object.
        handler = handle;
        final Object token = new Object();
        synchronized (this) {
            attempt = token;
        }
        // Cancel followed by start restarts the countdown at a full 60 s even if an earlier
        // attempt's timer was running.
        timer.cancel();
        timer.start();
        // Read on the calling thread before the task is submitted; setIotNetworkInfo sends the
        // credentials to this gateway address.
        final String gatewayIp = NetWorkUtil.getGatewayIp(mContext);
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Used only in the log line below.
                    final String wifi = NetWorkUtil.getCurrentWifiName(mContext);
                    LCLogger.i(TAG, "startIotApConfigWifi setIotNetworkInfo ip:" + gatewayIp + ",wifi:" + wifi);
                    // Reaching the next line without a BusinessException is treated as success.
                    OpenApiManager.setIotNetworkInfo(gatewayIp, ssid, pwd, "5");
                    BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance().setEventId(DeviceConfigDefs.ConnectMode.IotSoftAp.name()).setStep(DeviceConfigDefs.ConfigStep.End.name())
                            .setResult(DeviceConfigDefs.ResultCode.success.name()).addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
                    // 1: 成功
                    disconnect();
                    if (claim(token)) {
                        handle.obtainMessage(1).sendToTarget();
                    }
                } catch (BusinessException e1) {
                    // Only BusinessException is caught here; the failure is recorded as
                    // "config_wifi_exception" and reported as message 2 if this attempt still
                    // holds its token.
                    e1.printStackTrace();
                    BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance().setEventId(DeviceConfigDefs.ConnectMode.IotSoftAp.name()).setStep(DeviceConfigDefs.ConfigStep.End.name())
                            .setResult(DeviceConfigDefs.ResultCode.failure.name()).setFailDesc("config_wifi_exception").addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime()).setBeginTime(System.currentTimeMillis()));
                    disconnect();
                    if (claim(token)) {
                        handle.obtainMessage(2, new Exception("iot apconfig error")).sendToTarget();
                    }
                }
            }
        });
    }
}
