/*
 * Runs one Bluetooth LE smart-lock session on Android and reports each outcome to a
 * caller-supplied Handler, as message what 1 for success or what 2 with an Integer error code.
 * startBleLockConnect must run first: it scans under a countdown timer and caches the device whose
 * advertised name and serial match. startBleLockBind, startBleLockLogin and startBleLockOpen then
 * reuse that cached device and open a GATT link. From there the callbacks drive each step in turn:
 * connection, service discovery, the notification descriptor write, writeHandle and writeData,
 * while replies arrive in onCharacteristicChanged and go to BleFrameParser with the same Handler.
 * uid and getOperateResult are static, so all instances share them, and open uses whatever uid the
 * last bind or login stored.
 */
package com.lorreno.opensdk.bleLock;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.utils.MD5Utils;
import com.lorreno.opensdk.utils.PacketUtil;
import com.lorreno.opensdk.utils.BleFrameParser;
import com.lorreno.opensdk.utils.BleFrameEncoder;
import com.lorreno.opensdk.utils.ByteUtils;
import com.lorreno.opensdk.utils.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * One instance keeps the cached device, the GATT handle, the scan state and the tokens of a lock
 * session; the tokens and unLockRandom stay until the next open call overwrites them.
 */
@SuppressLint({"LongLogTag", "NewApi"})
public class BleLockHelper {
    private static final String TAG = "LCOpenSDK" + "-BleLockHelper";

    // These four are 16-bit UUIDs on the Bluetooth base UUID: fff0 is the service used here, fff1
    // the characteristic commands are written to, fff2 the one replies are notified on, and 2902
    // the standard Client Characteristic Configuration descriptor that must be written to turn
    // notifications on.
    private String service_uuid = "0000fff0-0000-1000-8000-00805f9b34fb";
    private String characteristic_write_uuid = "0000fff1-0000-1000-8000-00805f9b34fb";
    private String characteristic_notify_uuid = "0000fff2-0000-1000-8000-00805f9b34fb";
    private String uuid_client_characteristic_config_descriptor = "00002902-0000-1000-8000-00805f9b34fb";

    // 20 bytes is the default ATT payload (MTU 23 minus a 3-byte header); for example a 20-byte
    // frame goes out in one write, while a 21-byte frame is handed to BleFrameEncoder.sendChunks.
    private int DEFAULT_WRITE_DATA_SPLIT_COUNT = 20;                                                    //最大切割字节数

    // The operate string passed to bind, login or open is matched against these constants in
    // writeHandle; any other value sends nothing.
    public static final String WRITE_TYPE_SET_DEVICE_LOCK_BIND = "WRITE_TYPE_SET_DEVICE_LOCK_BIND";     //绑定
    public static final String WRITE_TYPE_SET_DEVICE_LOCK_LOGIN = "WRITE_TYPE_SET_DEVICE_LOCK_LOGIN";   //登陆
    public static final String WRITE_TYPE_SET_DEVICE_LOCK_OPEN = "WRITE_TYPE_SET_DEVICE_LOCK_OPEN";     //开门

    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;

    private BluetoothGatt bluetoothGatt;

    // The two tokens are Base64-decoded in startBleLockOpen, and unLockRandom becomes the payload
    // of the unlock frame.
    private byte[] bindToken;
    private byte[] loginToken;
    private byte[] unLockRandom;

    private BluetoothDevice bluetoothDevice;

    private Context mContext;
    private String productId = "";
    private String deviceId = "";
    // Static, so bind or login on any instance sets the uid that a later open, parseFrame and
    // writeHandle use.
    private static String uid;
    private String operate;
    private String deviceBleName = "";

    // The base advertised name from the last connect call; init adds the _B1 or _B0 suffix to it.
    private String preBleName = "";
    // Within this class queue and totalNum are only logged and reset.
    private List<ByteArrayOutputStream> queue = new ArrayList<>();                                      //蓝牙分包队列
    private int totalNum;                                                                               //当前要求发送的总包数
    // Static and in milliseconds; each startBleLockConnect overwrites it, so the last caller's
    // value applies to every instance.
    private static int TIME_OUT = 1 * 60 * 1000;                                                        //超时自动结束

    // Chooses the name suffix; switching it between connect calls tears down the cached device and
    // link.
    private boolean isBind = false;                                                                     //当前是否为绑定操作
    // Reset to false at the start of each bind, login or open. The disconnect callback reports
    // code 1002 only while it is still false, so whatever marks a reply as received must set it
    // before the link drops.
    public static boolean getOperateResult = false;                                                     //是否已获取到设备返回结果

    // Holds the BleFrameParser singleton once startBleLockOpen has stored the key material in it.
    BleFrameParser manager;

    //自动结束定时器
    private CountDownTimer cdt;
    // Holds the delayed BLE startScan; removeCallbacksAndMessages(null) on it cancels a start that
    // is still pending, which the timer, disconnect and each rescan do.
    private Handler scanDelayHandler;

    //构造函数
    public BleLockHelper() {
        // getDefaultAdapter returns null on hardware without Bluetooth; the constructor only logs
        // this and leaves the field null.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LCLogger.i(TAG, "bluetooth is unaliable");
            return;
        }
    }

    //蓝牙连接
    public void startBleLockConnect(Context mContext, String deviceSn, String productId,
                                    String bleName, boolean isBind,String timeout, final Handler handler) {
        // A different mode means a different name suffix, so the old device, link, scan and timer
        // are dropped and the next scan looks for the new name.
        if (this.isBind != isBind){
            disconnect();
        }
        this.preBleName = bleName;
        this.isBind = isBind;
        // Parsed as milliseconds, for example "30000" gives a 30-second window; a non-numeric
        // string throws NumberFormatException after the name and mode are already stored.
        TIME_OUT = Integer.parseInt(timeout);
        // Built here, after TIME_OUT is set, so this call's timeout applies.
        if (cdt != null) {
            cdt.cancel();
        }
        // Ticks each second only to log; onFinish stops both the pending and the running scan and
        // reports what 2 with code 1001.
        cdt = new CountDownTimer(TIME_OUT, 1000) {
            public void onTick(long millisUntilFinished) {
                LCLogger.i(TAG, "CountDownTimer onTick:" + millisUntilFinished);
            }

            public void onFinish() {
                LCLogger.i(TAG, "CountDownTimer onFinish");
                if (scanDelayHandler != null) {
                    scanDelayHandler.removeCallbacksAndMessages(null);
                }
                if (mHandler != null) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.getBluetoothLeScanner() != null){
                        mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                    }
                    mHandler.obtainMessage(2, Integer.valueOf(1001)).sendToTarget();
                }
            }
        };

        // Must follow the assignments above, because init builds deviceBleName from preBleName and
        // isBind.
        init(mContext, deviceSn, productId, handler);
        LCLogger.i(TAG, "startScan  bluetoothDevice:" + bluetoothDevice);
        if (PermissionUtils.hasBlePermissions(mContext) && mBluetoothAdapter.isEnabled()) {
            // A device cached by an earlier scan with no disconnect since is reported at once,
            // with no timer and no scan.
            if (bluetoothDevice == null) {
                // The timer starts before the scan, so the 3-second delay before the BLE scan
                // counts toward the timeout.
                cdt.start();
                scanBluetooth();
            } else {
                //已找到蓝牙设备，直接返回成功
                if (mHandler != null) {
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }
        } else {
            LCLogger.i(TAG, "bluetooth is not enable");
            mHandler.obtainMessage(2, Integer.valueOf(1005)).sendToTarget();
        }
    }

    //1:操作成功，2:操作失败
    //蓝牙绑定
    public synchronized void startBleLockBind(Context mContext, String deviceSn, String productId,
                                              String uid, final Handler handler, String operate) {
        // init reuses preBleName and isBind from the last connect call; this method does not
        // change them.
        init(mContext, deviceSn, productId, handler);
        BleLockHelper.uid = uid;
        this.operate = operate;
        getOperateResult = false;
        LCLogger.i(TAG, "startScan  bluetoothDevice:" + bluetoothDevice);
        // The device must already have been found by startBleLockConnect; otherwise code 1005 is
        // reported and no connection is tried.
        if (!PermissionUtils.hasBlePermissions(mContext) || !mBluetoothAdapter.isEnabled() || bluetoothDevice == null) {
            LCLogger.i(TAG, "bluetooth is not enable：Reason------> " + "!PermissionHelper.hasBluetoothPermission(mContext)：" + !PermissionUtils.hasBlePermissions(mContext) + "!mBluetoothAdapter.isEnabled()：" + !mBluetoothAdapter.isEnabled() + "bluetoothDevice == null：" + (bluetoothDevice == null));
            if (mHandler != null) {
                mHandler.obtainMessage(2, Integer.valueOf(1005)).sendToTarget();
            }
            return;
        }
        // writeHandle takes the last two characters of uid, so a uid such as "7" is rejected with
        // code 1 before connecting.
        if (uid.length() < 2){
            if (mHandler != null) {
                mHandler.obtainMessage(2, Integer.valueOf(1)).sendToTarget();
            }
            return;
        }

        // The rest is asynchronous: gattCallback carries the link through discovery and the
        // notification setup, then sends the frame that operate selects.
        connectDeviceBle(bluetoothDevice.getAddress());
    }

    //手机登陆
    public synchronized void startBleLockLogin(Context mContext, String deviceSn, String productId,
                                               String uid, Handler handler, String operate) {
        // Same steps as startBleLockBind; the two differ only in the operate value the caller
        // passes.
        init(mContext, deviceSn, productId, handler);
        BleLockHelper.uid = uid;
        this.operate = operate;
        getOperateResult = false;
        LCLogger.i(TAG, "startScan  bluetoothDevice:" + bluetoothDevice);
        if (!PermissionUtils.hasBlePermissions(mContext) || !mBluetoothAdapter.isEnabled() || bluetoothDevice == null) {
            LCLogger.i(TAG, "bluetooth is not enable：Reason------> " + "!PermissionHelper.hasBluetoothPermission(mContext)：" + !PermissionUtils.hasBlePermissions(mContext) + "!mBluetoothAdapter.isEnabled()：" + !mBluetoothAdapter.isEnabled() + "bluetoothDevice == null：" + (bluetoothDevice == null));
            if (mHandler != null) {
                mHandler.obtainMessage(2, Integer.valueOf(1005)).sendToTarget();
            }
            return;
        }
        if (uid.length() < 2){
            if (mHandler != null) {
                mHandler.obtainMessage(2, Integer.valueOf(1)).sendToTarget();
            }
            return;
        }

        connectDeviceBle(bluetoothDevice.getAddress());
    }

    //开锁
    public synchronized void startBleLockOpen(Context mContext, String deviceSn, String productId,
                                              String loginToken, String bindToken, Handler handler, String operate) {
        // No uid is taken here; the static uid from the last bind or login is used as the key for
        // the tokens and frames.
        init(mContext, deviceSn, productId, handler);
        this.operate = operate;
        getOperateResult = false;
        LCLogger.i(TAG, "startScan  bluetoothDevice:" + bluetoothDevice);
        if (!PermissionUtils.hasBlePermissions(mContext) || !mBluetoothAdapter.isEnabled() || bluetoothDevice == null) {
            LCLogger.i(TAG, "bluetooth is not enable：" + "reason ------> " + "!PermissionHelper.hasBluetoothPermission(mContext)：" + !PermissionUtils.hasBlePermissions(mContext) + "!mBluetoothAdapter.isEnabled()：" + !mBluetoothAdapter.isEnabled() + "bluetoothDevice == null：" + (bluetoothDevice == null));
            if (mHandler != null) {
                mHandler.obtainMessage(2, Integer.valueOf(1005)).sendToTarget();
            }
            return;
        }
        // Both tokens are required; if either is missing, code 1001 is reported before anything is
        // decoded or connected.
        if (!(bindToken != null && loginToken != null)){
            if (mHandler != null) {
                mHandler.obtainMessage(2, Integer.valueOf(1001)).sendToTarget();
            }
            return;
        }

        // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
        // catches it.
        this.bindToken = Base64.decode(bindToken, Base64.DEFAULT);
        this.loginToken = Base64.decode(loginToken, Base64.DEFAULT);

        // The key string is MD5Utils.encode over the login token bytes followed by the bind token
        // bytes, upper-cased.
        String encode = MD5Utils.encode(ByteUtils.concat(this.loginToken, this.bindToken)).toUpperCase();
        manager = BleFrameParser.getInstance(mContext);
        // Both values are stored under uid, the same key parseFrame later receives when replies
        // arrive.
        manager.putKeyBytes(uid, this.loginToken);
        manager.putKeyString(uid, encode);

        byte[] keyBytes = manager.getKeyBytes(uid);
        // unLockRandom is everything after the first 10 stored bytes: 16 bytes give 6 (indexes 10
        // to 15), exactly 10 give an empty array, and null or shorter input reports 1001 without
        // connecting.
        if (keyBytes != null  && keyBytes.length >= 10){
            unLockRandom = new byte[keyBytes.length - 10];
            System.arraycopy(keyBytes, 10, unLockRandom, 0, unLockRandom.length);
            connectDeviceBle(bluetoothDevice.getAddress());
        }else {
            Log.e("remoteUnlock", " bleTest iv is null");
            if (mHandler != null) {
                mHandler.obtainMessage(2, Integer.valueOf(1001)).sendToTarget();
            }
        }
    }

    //初始化
    private void init(Context mContext, String deviceSn, String productId, Handler handler) {
        this.mContext = mContext;
        deviceId = deviceSn;
        //绑定操作时设备名后缀为_B1，否则为_B0
        if ( isBind){
            deviceBleName = preBleName + "_B1";
        }else {
            deviceBleName = preBleName + "_B0";
        }
        this.productId = productId;
        mHandler = handler;
    }

    //蓝牙搜索
    private void scanBluetooth() {
        // 搜索蓝牙设备
        LCLogger.i(TAG, "scanBluetooth");
        // Any classic discovery already running is cancelled first, so startDiscovery begins a
        // fresh one alongside the later BLE scan.
        mBluetoothAdapter.getBluetoothLeScanner().flushPendingScanResults(scanCallback); // 刷新待处理的扫描结果
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();                // 开始经典蓝牙搜索

        //延迟3秒后开始BLE扫描
        if (scanDelayHandler != null) {
            scanDelayHandler.removeCallbacksAndMessages(null);
        }
        // The no-argument Handler binds to the calling thread's Looper, so scanBluetooth must run
        // on a thread that has one.
        scanDelayHandler = new Handler();
        scanDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
            }
        }, 3 * 1000);
    }

    //蓝牙搜索回调
    private ScanCallback scanCallback = new ScanCallback() {
        // A result is accepted only if its name is non-empty, not the text "null" and equal to
        // deviceBleName, and if the serial in its manufacturer data equals deviceId.
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            super.onScanResult(callbackType, result);
            final BluetoothDevice device = result.getDevice();
            LCLogger.i(TAG, "onScanResult:," + "device:" + device.getName() + ",address:" + device.getAddress() + ",deviceBleName:" + deviceBleName);
            try {
                if (device != null && device != null && !TextUtils.isEmpty(device.getName()) && !device.getName().equals("null")) {
                    LCLogger.i(TAG, "device:" + device.getAddress() + "  " + device.getName() + "  ,deviceBleName:" + deviceBleName);

                    //首先判断deviceBleName是否一致；其次取ble广播包里的内容即为device对应的deviceSn，判断是否与当前要操作的deviceSn一致
                    if (!device.getName().equals(deviceBleName)) return;

                    //解析蓝牙广播包
                    SparseArray<byte[]> manufacturerData = result.getScanRecord().getManufacturerSpecificData();
                    // Only the first manufacturer-specific entry is read, whatever its company id;
                    // lastBytesToString turns its bytes into the serial.
                    byte[] rawBytes = manufacturerData.get(manufacturerData.keyAt(0));
                    LCLogger.i(TAG, "蓝牙名称已匹配：deviceBleName:" + deviceBleName);

                    String deviceBleSn = BleFrameParser.getInstance(mContext).lastBytesToString(rawBytes);
                    LCLogger.i(TAG, "广播包解析结果———>deviceBleSn:" + deviceBleSn + "，上层入参———>deviceId：" + deviceId + "，是否一致：" + deviceBleSn.equals(deviceId));

                    if (!deviceBleSn.equals(deviceId)) return;//防止匹配到其他相同前缀的蓝牙名称
                    LCLogger.i(TAG, "sn已匹配：deviceBleName:" + deviceBleName);

                    // The timer is cancelled before success is reported, so onFinish cannot later
                    // report 1001 for a found device.
                    if (cdt != null) {
                        cdt.cancel();
                    }
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);//获取到蓝牙设备，停止扫描

                    // Cached for bind, login and open, and for the immediate-success path in
                    // startBleLockConnect.
                    bluetoothDevice = device;
                    if (mHandler != null) {
                        mHandler.obtainMessage(1).sendToTarget();
                    }
                }
            } catch (Exception e) {
                // A result whose scan record or manufacturer data cannot be read is skipped this
                // way, and scanning goes on.
                e.printStackTrace();
            }
        }
    };

    //回调设置
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Stored here because connectDeviceBle discards the handle connectGatt returns;
            // writeData and onFailed rely on this field.
            bluetoothGatt = gatt;
            LCLogger.d(TAG, "BluetoothGattCallback：onConnectionStateChange-->" + "status：" + status + "操作成功；" + " newState：" + newState);

            if (newState == BluetoothProfile.STATE_CONNECTED) {//连接成功开始扫描
                LCLogger.i(TAG, "设备连接上 开始扫描服务");
                // The result arrives in onServicesDiscovered.
                gatt.discoverServices();
            }

            //蓝牙连接断开
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LCLogger.i(TAG, "连接断开");
                LCLogger.i(TAG, "是否获取到设备返回结果------getOperateResult：" + getOperateResult);
                LCLogger.i(TAG, "当前操作------operate：" + operate);
                // The client is closed here, so any later operation needs a fresh
                // connectDeviceBle.
                disconnectGatt();
                // A drop before any reply counts as failure code 1002; once getOperateResult is
                // true, the drop is silent.
                if (!getOperateResult) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(2, Integer.valueOf(1002)).sendToTarget();
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            LCLogger.d(TAG, "BluetoothGattCallback：onCharacteristicRead-->" + "status：" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            LCLogger.d(TAG, "BluetoothGattCallback：onCharacteristicWrite-->" + "status：" + status + "," + totalNum + "," + queue.size());
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            LCLogger.d(TAG, "BluetoothGattCallback：onDescriptorRead-->" + "status：" + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LCLogger.d(TAG, "BluetoothGattCallback：onDescriptorWrite-->" + "status：" + status);
            // The command is sent only after the descriptor write succeeds, so notifications are
            // on before the lock can reply; a failed status sends nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeHandle(operate);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            bluetoothGatt = gatt;
            LCLogger.d(TAG, "onServicesDiscovered：->status：" + status);
            // A failed discovery drops the link, so the disconnect path reports failure.
            if (status != BluetoothGatt.GATT_SUCCESS) {//scan service失败//error
                gatt.disconnect();
                return;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(service_uuid));
            if (service != null) {
                try {
                    List<BluetoothGattCharacteristic> chac = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristicItem : chac) {
                        LCLogger.d(TAG, "onServicesDiscovered：" + "characteristic->" + characteristicItem.getUuid() + "," + characteristicItem.getWriteType() + "," + characteristicItem.getProperties());
                    }
                    BluetoothGattCharacteristic characteristicNotification = service.getCharacteristic(UUID.fromString(characteristic_notify_uuid));
                    BluetoothGattCharacteristic characteristicWrite = service.getCharacteristic(UUID.fromString(characteristic_write_uuid));

                    // onFailed drops the link, so the disconnect path reports these failures.
                    if (characteristicNotification == null || characteristicWrite == null) {//通知或则写字段null error
                        onFailed("notify or write is null !" + characteristicNotification + "   write" + characteristicWrite);
                        return;
                    }
                    // This only enables local delivery; the lock starts notifying once the
                    // descriptor below is written, and that completion triggers onDescriptorWrite.
                    boolean setCharacteristicNotification = gatt.setCharacteristicNotification(characteristicNotification, true);
                    LCLogger.d(TAG, "onServicesDiscovered：->characteristicNotification：" + setCharacteristicNotification);
                    if (setCharacteristicNotification) {
                        BluetoothGattDescriptor clientConfig = characteristicNotification.getDescriptor(UUID.fromString(uuid_client_characteristic_config_descriptor));//发送通知订阅
                        if (clientConfig != null) {
                            clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            // Its return value is only logged; the next step waits for
                            // onDescriptorWrite.
                            boolean writeDescriptor = gatt.writeDescriptor(clientConfig);
                            LCLogger.d(TAG, "onServicesDiscovered：->writeDescriptor：" + writeDescriptor);
                        } else {
                            onFailed("descriptor is null");
                        }
                    } else {
                        onFailed("notification is false");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                onFailed("service is null");
            }
        }

        //当单片机发数据给手机时，会回调这个方法
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] bytes = characteristic.getValue();
            // Decoding is keyed by the static uid, under which startBleLockOpen stored the token
            // material.
            byte[] frameData = BleFrameParser.getInstance(mContext).parseFrame(uid, bytes);
            LCLogger.i(TAG, "是否获取到设备回调数据：" + "onCharacteristicChanged:" + !Arrays.toString(frameData).isEmpty());
            try {
                // The parser reports through the caller's Handler with the cached device's
                // address; any exception while resolving is printed and dropped.
                BleFrameParser.getInstance(mContext).resolveFrameData(frameData, mHandler, bluetoothDevice.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //蓝牙连接操作
    public synchronized void connectDeviceBle(final String address) {
        try {
            // Any earlier link is closed first, so one GATT client is open at a time.
            disconnectGatt();
            BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(address);//通过蓝牙地址找蓝牙设备

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // autoConnect false makes a direct, one-off attempt; on API 23 and above
                // TRANSPORT_LE forces LE on dual-mode devices.
                remoteDevice.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);//api级别6.0及以上连接GATT，不自动连接，传入蓝牙连接回调，指定BLE传输
            } else {
                remoteDevice.connectGatt(mContext, false, gattCallback);
            }
        } catch (Exception e) {
            // For example, getRemoteDevice throws IllegalArgumentException for a malformed
            // address; that is only printed, and no Handler message is sent.
            e.printStackTrace();
        }
    }

    //传输数据
    public void writeHandle(String operate) {
        try {
            //获取UID后两位
            int lastIndex = uid.length();
            // For example, a uid of "100358" gives "58", whose UTF-8 encoding is the two bytes
            // appended to the key below.
            String lastTwoDigits = uid.substring(lastIndex - 2);

            //UID末尾两位
            byte[] phoneSn = lastTwoDigits.getBytes(StandardCharsets.UTF_8);
            //加密秘钥拼接上UID后两位
            byte[] originalKey = PacketUtil.getBleKey();
            // The key from PacketUtil is followed by those bytes; a 16-byte key would give an
            // 18-byte extendedKey.
            byte[] extendedKey = ByteUtils.concat(originalKey, phoneSn);

            LCLogger.d(TAG, "writeHandle：->operate：" + operate);
            switch (operate) {
                case BleLockHelper.WRITE_TYPE_SET_DEVICE_LOCK_BIND:
                    // Bind and login build the same unencrypted frame with extendedKey and differ
                    // only in the fourth argument, 1 versus 4; open sets the encryption flag, uses
                    // 0x02 and sends unLockRandom instead.
                    byte[] bind = BleFrameEncoder.encodeFrame(false, uid, 0x00, 1, extendedKey, mContext);
                    writeData(bind, false);
                    break;
                case BleLockHelper.WRITE_TYPE_SET_DEVICE_LOCK_LOGIN:
                    byte[] login = BleFrameEncoder.encodeFrame(false, uid, 0x00, 4, extendedKey, mContext);
                    writeData(login, false);
                    break;
                case BleLockHelper.WRITE_TYPE_SET_DEVICE_LOCK_OPEN:
                    byte[] unLock = BleFrameEncoder.encodeFrame(true, uid, 0x02, 1, unLockRandom, mContext);
                    writeData(unLock, true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, for instance from a null uid when open runs before any bind or login,
            // is only printed; nothing is written and no Handler message is sent.
            e.printStackTrace();
        }
    }

    private void onFailed(String content) {
        // It only disconnects; onConnectionStateChange then closes the client and reports 1002 if
        // no reply came.
        LCLogger.i(TAG, "onFailed content:" + content);
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    //向蓝牙硬件写入
    private void writeData(byte[] sendData, boolean isEnc) {
        // The characteristic is looked up on each call, so this needs a connected bluetoothGatt
        // whose services are already discovered.
        BluetoothGattCharacteristic writeCharacteristic = bluetoothGatt.getService(UUID.fromString(service_uuid)).getCharacteristic(UUID.fromString(characteristic_write_uuid));
        if (sendData.length > DEFAULT_WRITE_DATA_SPLIT_COUNT) {
            LCLogger.d(TAG, "onServicesDiscovered：" + "characteristic->" + writeCharacteristic.getUuid() + "," + writeCharacteristic.getWriteType() + "," + writeCharacteristic.getProperties());
            // 调用BleFrameEncoder的方法分割数据并发送
            BleFrameEncoder.sendChunks(isEnc, sendData, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // sendChunks delivers each chunk as what 1; its bytes are written to the
                    // characteristic as they are.
                    if (msg.what == 1) { // 数据准备发送时
                        writeCharacteristic.setValue((byte[]) msg.obj);
                        boolean isWrite = bluetoothGatt.writeCharacteristic(writeCharacteristic);
                        LCLogger.i(TAG, "writeCharacteristic:" + isWrite);
                    }
                }
            });
        } else {
            // Frames of 20 bytes or fewer go out in one write with no chunking.
            writeCharacteristic.setValue(sendData);
            boolean isWrite = bluetoothGatt.writeCharacteristic(writeCharacteristic);
            LCLogger.i(TAG, "writeCharacteristic" + " isWrite:" + isWrite + "," + bluetoothGatt.getDevice() + "," + bluetoothGatt.getServices());
        }
    }

    // Returns the uid stored by the last bind or login on any instance, or null if none has run.
    public static String getUid() {
        return uid;
    }

    //连接断开处理
    private void disconnectGatt(){
        // Ends and closes the GATT link only; the cached device, scan state and timer are kept.
        LCLogger.i(TAG, "disconnect");
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
    }

    //断开连接
    private void disconnect() {
        // A full reset: link, scans, timer, delayed start and counters. Clearing bluetoothDevice
        // makes the next startBleLockConnect scan again.
        LCLogger.i(TAG, "disconnect");
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.getBluetoothLeScanner() != null){
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        if (cdt != null) {
            cdt.cancel();
        }
        if (scanDelayHandler != null) {
            scanDelayHandler.removeCallbacksAndMessages(null);
        }
        if (queue != null) {
            queue.clear();
        }
        totalNum = 0;
        bluetoothDevice = null;
    }

    //销毁蓝牙连接
    public void stop() {
        // The public way to end a session; it runs the full reset in disconnect.
        disconnect();
    }
}
