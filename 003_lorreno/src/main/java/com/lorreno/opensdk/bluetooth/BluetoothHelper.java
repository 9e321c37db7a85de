/*
 * Provisions one device over Bluetooth LE: it finds the device by its advertised name, opens a
 * GATT link and exchanges EC public keys. It then sends an AES-encrypted query frame and a Wi-Fi
 * credential frame, and reports the outcome to the caller's Handler. Control is driven by
 * callbacks: startScan starts a 60 s timer and either scanning or connecting, and the GATT
 * callback discovers the service, enables notifications and starts the key exchange once the
 * descriptor write succeeds. Each decrypted notify reply then triggers the next writeHandle step,
 * and writeData splits long payloads into a shared queue that is drained one chunk per successful
 * characteristic write. The flags, keys, queue and cached device are instance state that
 * disconnect resets on timeout, after the final reply or through stop.
 */
package com.lorreno.opensdk.bluetooth;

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
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.DeviceConfigDefs;
import com.lorreno.opensdk.utils.AesCipherUtils;
import com.lorreno.opensdk.utils.BleFrameEncoder;
import com.lorreno.opensdk.utils.BleNotifyDataManager;
import com.lorreno.opensdk.utils.DataResolver;
import com.lorreno.opensdk.utils.EccKeyUtils;
import com.lorreno.opensdk.utils.HexUtils;
import com.lorreno.opensdk.utils.PacketUtil;
import com.lorreno.opensdk.utils.PermissionUtils;
import com.lorreno.opensdk.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@SuppressLint({"LongLogTag", "NewApi"})
public class BluetoothHelper {

    private static final String TAG = "LCOpenSDK-BluetoothHelper";
    private Context mContext;
    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    // Product identifier whose bytes, from HexUtils.toBytes16, are passed with the shared secret
    // to every AES encrypt and decrypt call.
    private String productId = "";
    private String wifiName = "";
    private String wifiPwd = "";
    // Commands are written to the fd01 characteristic and replies arrive as notifications on fd02,
    // both under the fdd0 service.
    private String service_uuid = "0000fdd0-0000-1000-8000-00805f9b34fb";
    private String characteristic_write_uuid = "0000fd01-0000-1000-8000-00805f9b34fb";
    private String characteristic_notify_uuid = "0000fd02-0000-1000-8000-00805f9b34fb";
    // Client characteristic configuration descriptor; writing ENABLE_NOTIFICATION_VALUE to it is
    // what makes the device send notifications on fd02.
    private String uuid_client_characteristic_config_descriptor = "00002902-0000-1000-8000-00805f9b34fb";
    private BluetoothDevice bluetoothDevice;
    // Volatile guards that startScan checks to refuse a second run while one is in progress; only
    // disconnect clears them.
    private volatile boolean isScaning;
    private volatile boolean isConnecting;
    private BluetoothGatt bluetoothGatt;
    // Largest payload in bytes (17) that writeData sends as a single frame; longer payloads are
    // cut into chunks of this size.
    private int DEFAULT_WRITE_DATA_SPLIT_COUNT = 0x11;
    // Framed chunks of a split payload waiting to be sent; write() sends and removes the head, and
    // onCharacteristicWrite calls it again while entries remain.
    private List<ByteArrayOutputStream> queue = new ArrayList<>();
    // Chunk count of the current split payload, compared with the queue size to decide whether
    // more chunks remain.
    private int totalNum;
    // Step selectors for writeHandle, issued by the GATT callback in the order 0, 16, 17.
    public static final int WRITE_TYPE_GET_EC_ENCRYPTION = 0;
    public static final int WRITE_TYPE_GET_DEVICE_INFO = 16;
    public static final int WRITE_TYPE_SET_WIFI_CONFIG = 17;
    // Local key pair (4A side), generated anew for each key exchange in initEccPublicKey; only the
    // public part is sent.
    private ECPublicKey publicKey4A;
    private ECPrivateKey privateKey4A;
    // Device public key (4B side), rebuilt from the 128-hex-digit reply; once it and sharedSecret
    // are set, incoming frames are treated as Base64 AES ciphertext.
    private ECPublicKey publicKey4B;
    private byte[] sharedSecret;
    // Name to match in scan results: DAP followed by StringUtils.getLastFourStr of the serial, or
    // empty when no serial was given, so that no named scan result can match it.
    private String deviceBleName = "";
    private static final int TIME_OUT = 60 * 1000;
    // Overall run timeout, started in startScan and cancelled in disconnect; if 60 s pass first,
    // onFinish tears the run down and reports failure.
    private CountDownTimer cdt = new CountDownTimer(TIME_OUT, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LCLogger.i(TAG, "CountDownTimer onFinish");
            // Releases the link, scan, queue and keys before reporting; the failure event and the
            // message are only sent when a Handler was supplied.
            disconnect();
            if (mHandler != null) {
                // addDealTime receives the milliseconds since the previous step's begin time, and
                // setBeginTime then restarts that clock.
                BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                   .setEventId(DeviceConfigDefs.ConnectMode.BlueTooth.name())
                   .setStep(DeviceConfigDefs.ConfigStep.End.name())
                   .setResult(DeviceConfigDefs.ResultCode.failure.name())
                   .setFailDesc("time_out")
                   .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                   .setBeginTime(System.currentTimeMillis()));

                // Failure is reported as what -1 with no payload.
                Message message = mHandler.obtainMessage();
                message.what = -1;
                message.sendToTarget();
            }
        }
    };

    public BluetoothHelper() {
        // Scanning, connecting and bonding all go through this default adapter.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LCLogger.i(TAG, "bluetooth is unaliable");
            return;
        }
    }

    // Stores the target and the Wi-Fi credentials for the later writeHandle calls and starts a
    // fresh event record. It then either reports missing permissions, switches the adapter on, or
    // begins scanning or connecting.
    public void startScan(Context mContext, String deviceSn, String productId, String wifiName, String wifiPwd, Handler h) {
        this.mContext = mContext;
        if (TextUtils.isEmpty(deviceSn)) {
            deviceBleName = "";
        } else {
            deviceBleName = "DAP" + StringUtils.getLastFourStr(deviceSn);
        }
        this.productId = productId;
        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
        mHandler = h;
        // start burypoint
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance().reset()
           .setEventId(DeviceConfigDefs.ConnectMode.BlueTooth.name())
           .setStep(DeviceConfigDefs.ConfigStep.Start.name())
           .setDid(deviceSn)
           .setPid(productId)
           .setBeginTime(System.currentTimeMillis()));

        // 判断蓝牙权限是否开启
        if (!PermissionUtils.hasBlePermissions(mContext)) {
            // Missing permissions end the run with what 2 and obj 1005; the timer has not started
            // yet, so there is nothing to cancel.
            mHandler.obtainMessage(2, Integer.valueOf(1005)).sendToTarget();
            return;
        }

        // 判断蓝牙是否开启
        if (!mBluetoothAdapter.isEnabled()) {
            // Asks for the adapter to be switched on and returns without scanning, so the caller
            // has to call startScan again once the adapter is enabled.
            mBluetoothAdapter.enable();
            LCLogger.i(TAG, "bluetooth is not enable");
            return;
        }

        // 判断蓝牙是否已经连接
        if (!isConnecting && !isScaning) {
            // 扫描蓝牙
            cdt.start();
            LCLogger.i(TAG, "startScan  bluetoothDevice:" + bluetoothDevice);
            // A device found by an earlier scan is reconnected by address instead of scanning
            // again; disconnect clears it, so a fresh scan runs after any teardown.
            if (bluetoothDevice != null) {
                connectDeviceBle(bluetoothDevice.getAddress());
            } else {
                scanBluetooth();
            }
        } else {
            LCLogger.i(TAG, "bluetooth startScan isConnecting:" + isConnecting + ",isScaning:" + isScaning);
        }
    }

    /**
     * 检查缓存的设备列表
     *
     * @param deviceBleName
     */
    public BluetoothDevice checkBondedDevice(String deviceBleName) {
        // Looks only at devices that are already bonded and returns the first one whose name
        // equals deviceBleName exactly, or null when the name is empty or nothing matches.
        LCLogger.i(TAG, "checkBondedDevice deviceBleName:" + deviceBleName);
        if (TextUtils.isEmpty(deviceBleName)) {
            return null;
        }
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        if (devices != null && devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                System.out.println(device);
                if (deviceBleName.equals(device.getName())) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * 扫描蓝牙
     */
    private void scanBluetooth() {
        // Records the Scan step and sets isScaning before starting an unfiltered LE scan;
        // scanCallback does the matching by name.
        LCLogger.i(TAG, "scanBluetooth");
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
           .setEventId(DeviceConfigDefs.ConnectMode.BlueTooth.name())
           .setStep(DeviceConfigDefs.ConfigStep.Scan.name())
           .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
           .setBeginTime(System.currentTimeMillis()));
        // 扫描
        isScaning = true;
        mBluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
    }

    // Receives every scan result; the first device whose name equals deviceBleName stops the scan,
    // is cached in bluetoothDevice and is connected to.
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();
            LCLogger.i(TAG, "onScanResult:,device:" + device.getName() + ",address:" + device.getAddress() + ",deviceBleName:" + deviceBleName);
            // Devices with no name, or with the literal name null, are skipped, so only named
            // advertisers are compared.
            if (device != null && device != null && !TextUtils.isEmpty(device.getName()) && !device.getName().equals("null")) {
                LCLogger.i(TAG, "device:" + device.getAddress() + "  " + device.getName() + "  ,deviceBleName:" + deviceBleName);
                if (device.getName().equals(deviceBleName)) {
                    // The scan is stopped before connecting so later results for the same device
                    // start no further connects; connectDeviceBle also ignores calls while
                    // isConnecting is set.
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                    bluetoothDevice = device;
                    connectDeviceBle(device.getAddress());
                }
            }
        }

    };

    /**
     * 配对蓝牙
     *
     * @param deviceMac
     */
    public void bond(String deviceMac) {
        // Asks the system to bond with the device by calling BluetoothDevice.createBond through
        // reflection; any exception is only printed.
        try {
            BluetoothDevice btDev = mBluetoothAdapter.getRemoteDevice(deviceMac);
            LCLogger.i(TAG, "开始配对");
            Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
            createBondMethod.invoke(btDev);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取本地蓝牙密钥
     *
     * @throws Exception
     */
    private void initEccPublicKey() throws Exception {
        // Records the Config step, then generates a local EC key pair and stores it in publicKey4A
        // and privateKey4A.
        LCLogger.i(TAG, "initEccPublicKey  start");
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
           .setEventId(DeviceConfigDefs.ConnectMode.BlueTooth.name())
           .setStep(DeviceConfigDefs.ConfigStep.Config.name())
           .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
           .setBeginTime(System.currentTimeMillis()));
        // Generate key pair for 4A side
        ECPublicKey key;
        ECPrivateKey privateKey;
        // BigInteger.toString(16) drops leading zeros, so a coordinate with a leading zero nibble
        // prints short. Pairs are regenerated until x and y together print as exactly 128 hex
        // digits, the same length the reply handler requires before it splits a key into 64-digit
        // halves.
        do {
            Map<String, Object> keyPairMap = EccKeyUtils.generateKeyPair();
            key = EccKeyUtils.getPublicKey(keyPairMap);
            privateKey = EccKeyUtils.getPrivateKey(keyPairMap);
        } while ((key.getW().getAffineX().toString(16) + key.getW().getAffineY().toString(16)).length() != 128);
        publicKey4A = key;
        privateKey4A = privateKey;
        LCLogger.i(TAG, "initEccPublicKey  end  x:" + publicKey4A.getW().getAffineX().toString(16));
        LCLogger.i(TAG, "initEccPublicKey  end  y:" + publicKey4A.getW().getAffineY().toString(16));
    }

    /**
     * 1、连接设备
     */
    public synchronized void connectDeviceBle(String deviceMac) {
        LCLogger.i(TAG, "connectDeviceBle:" + deviceMac + "  ," + isConnecting);
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
           .setEventId(DeviceConfigDefs.ConnectMode.BlueTooth.name())
           .setStep(DeviceConfigDefs.ConfigStep.Connect.name())
           .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
           .setBeginTime(System.currentTimeMillis()));
        // Together with synchronized, this flag lets only the first caller open a GATT connection;
        // it stays set until disconnect, so later calls record the step and return.
        if (isConnecting) {
            return;
        }
        isConnecting = true;
        try {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(deviceMac);
            // On API 23 and above the LE transport is requested explicitly, and autoConnect false
            // asks for a direct connection attempt. Exceptions are only printed, and isConnecting
            // stays set until disconnect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                device.connectGatt(mContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                device.connectGatt(mContext, false, gattCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Drives the protocol: a connection leads to service discovery, discovery to enabling
    // notifications, a successful descriptor write to the key exchange, and each notification
    // reply to the next command.
    BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Kept so that writeData and write() can reach the write characteristic and disconnect
            // can close the client.
            bluetoothGatt = gatt;
            Log.d(TAG, "BluetoothGattCallback：onConnectionStateChange-->status：" + status + "操作成功；" + " newState：" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LCLogger.i(TAG, "设备连接上 开始扫描服务");
                // The result arrives in onServicesDiscovered, which continues the setup.
                gatt.discoverServices();   //连接成功后开始扫描服务
            }

            // A disconnection is only logged; the state is reset only by disconnect, through the
            // timeout or stop.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LCLogger.i(TAG, "连接断开");
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.d(TAG, "BluetoothGattCallback：onCharacteristicRead-->status：" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Log.d(TAG, "BluetoothGattCallback：onCharacteristicWrite-->status：" + status + "," + totalNum + "," + queue.size());
            // A failed write stops the chunk sequence; the remaining chunks wait in the queue
            // until disconnect clears it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // totalNum - queue.size() < totalNum holds exactly when the queue is non-empty.
                // Example: with 3 chunks, sending the first leaves size 2, and 3 - 2 < 3, so
                // write() sends the second; single-frame writes leave the queue empty and stop
                // here.
                if (totalNum - queue.size() < totalNum) {
                    write();
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Log.d(TAG, "BluetoothGattCallback：onDescriptorRead-->status：" + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.d(TAG, "BluetoothGattCallback：onDescriptorWrite-->status：" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Notifications are now enabled, so the first command, the local public key, is
                // sent; the device's answer arrives in onCharacteristicChanged.
                writeHandle(WRITE_TYPE_GET_EC_ENCRYPTION);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            bluetoothGatt = gatt;
            Log.d(TAG, "onServicesDiscovered：->status：" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Each failed check below is only logged through onFailed, which leaves the
                // timeout to end the run.
                BluetoothGattService services = gatt.getService(UUID.fromString(service_uuid));
                if (services != null) {
                    try {
                        List<BluetoothGattCharacteristic> characteristics = services.getCharacteristics();
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            Log.d(TAG, "onServicesDiscovered：characteristic->" + characteristic.getUuid() + "," + characteristic.getWriteType() + "," + characteristic.getProperties());
                        }
                        //获取到此服务对应的特征对象，就是此服务某个特征的通道，然后对特征进行读写操作
                        BluetoothGattCharacteristic characteristic = services.getCharacteristic(UUID.fromString(characteristic_notify_uuid));
                        BluetoothGattCharacteristic characteristic_write = services.getCharacteristic(UUID.fromString(characteristic_write_uuid));
                        // Both the notify and the write characteristic are required; the loop
                        // above only logs what the service offers.
                        if (characteristic != null && characteristic_write != null) {
                            //第一个参数是此特征的特征对象，第二个参数为是否启用，一般传true即可
                            boolean characteristicNotification = gatt.setCharacteristicNotification(characteristic, true);//启用低功耗蓝牙通知服务
                            Log.d(TAG, "onServicesDiscovered：->characteristicNotification：" + characteristicNotification);
                            // setCharacteristicNotification only enables delivery on the phone
                            // side; the device starts sending once the configuration descriptor
                            // below is written.
                            if (characteristicNotification) {
                                //BluetoothGattDescriptor 通语 characteristic 读写的描述类。一般由我们获取。
                                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(uuid_client_characteristic_config_descriptor)); //如果设置了通知启用那么这里一点要设置此客户端配置描述，一般情况是此UUID。
                                if (descriptor != null) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    // Its completion comes back through onDescriptorWrite, which
                                    // starts the key exchange.
                                    boolean writeDescriptor = gatt.writeDescriptor(descriptor);  //启用客户端配置描述，第一个参数后你传入的descriptor对象
                                    Log.d(TAG, "onServicesDiscovered：->writeDescriptor：" + writeDescriptor);
                                } else {
                                    onFailed("descriptor is null");
                                }
                            } else {
                                onFailed("notification is false");
                            }
                        } else {
                            onFailed("notify or write is null !" + characteristic + "   write" + characteristic_write);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onFailed("service is null");
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Each notification carries one fragment; BleNotifyDataManager buffers fragments and
            // returns the full frame only when it is complete, otherwise null, which is skipped
            // below.
            byte[] values = characteristic.getValue();
            LCLogger.i(TAG, "onCharacteristicChanged:" + Arrays.toString(values));
            try {
                //配网数据加密密钥 cmdH_cmdL_data_modelnum（十六进制串）
                byte[] modelnumByte = HexUtils.toBytes16(productId);
                //原字节数据解析成约定格式帧数据，若数据完成则返回组帧后的数据，否则返回null，等待之后的数据再继续
                byte[] dataFrame = BleNotifyDataManager.getInstance().resolveData(values);
                if (dataFrame != null && dataFrame.length > 0) {
                    // Before the key exchange completes, frames are parsed as they arrive;
                    // afterwards each frame is UTF-8 Base64 text that is decoded and then
                    // AES-decrypted with sharedSecret and the productId bytes.
                    if (publicKey4B != null && sharedSecret != null) {
                        String rspData = new String(dataFrame, "UTF-8");
                        byte[] encryptData = AesCipherUtils.decodeBase64(rspData);
                        byte[] decryptData = AesCipherUtils.decryptAes(encryptData, sharedSecret, modelnumByte);
                        dataFrame = decryptData;
                    }
                    // The parsed map holds the command under cmdH_cmdL and the field values, as
                    // hex text, under the DataResolver keys.
                    HashMap<String, String> dataMap = DataResolver.parseHexResponse(dataFrame);
                    LCLogger.i(TAG, "onCharacteristicChanged KEY_METHOD_TYPE:" + dataMap.containsKey("cmdH_cmdL") + "   ,dataMap" + dataMap.containsKey("cmdH_cmdL"));
                    // KEY_0_1 answers the public-key command; a KEY_0_255 value of 01 marks an
                    // error, which is only logged.
                    if (DataResolver.KEY_0_1.equals(dataMap.get("cmdH_cmdL"))) {
                        if (dataMap.containsKey(DataResolver.KEY_0_255) && "01".equals(dataMap.get(DataResolver.KEY_0_255))) { //  协议错误提示
                            onFailed("01");
                            return;
                        }

                        LCLogger.i(TAG, "onCharacteristicChanged KEY_METHOD_TYPE:" + dataMap.containsKey(DataResolver.KEY_0_3));

                        if (dataMap.containsKey(DataResolver.KEY_0_3)) {
                            LCLogger.i(TAG, "resp GET_EC_ENCRYPTION_PUBLICKEY success");
                            String publicKeyStr = dataMap.get(DataResolver.KEY_0_3);
                            // The device key must be exactly 128 hex digits; anything else is
                            // ignored, and the run then ends at the timeout.
                            if (TextUtils.isEmpty(publicKeyStr) || publicKeyStr.length() != 128) {
                                return;
                            }
                            // The first 64 digits are x and the rest are y, each parsed as a
                            // base-16 BigInteger to rebuild the device's point.
                            String x = publicKeyStr.substring(0, 64);
                            String y = publicKeyStr.substring(64);
                            publicKey4B = EccKeyUtils.createPublicKey(new BigInteger(x, 16), new BigInteger(y, 16));
                            //并计算出共享密钥
                            sharedSecret = EccKeyUtils.computeSharedSecret(privateKey4A, publicKey4B);
                            // The query is sent only when a secret was derived; a null result
                            // leaves the run to time out.
                            if (sharedSecret != null) {
                                writeHandle(WRITE_TYPE_GET_DEVICE_INFO);
                            }
                        }
                    } else if (DataResolver.KEY_0_2.equals(dataMap.get("cmdH_cmdL"))) { //  获取token等信息
                        LCLogger.i(TAG, "resp GET_DEVICE_INFO success");
                        // Product id, serial and token are decoded from hex and only logged, with
                        // the token masked when it is non-empty; the Wi-Fi step follows whether or
                        // not these fields are present.
                        if (dataMap.containsKey(DataResolver.KEY_0_1_ALT)) {
                            String pid = HexUtils.hexToText(dataMap.get(DataResolver.KEY_0_1_ALT));
                            LCLogger.i(TAG, "pid" + pid);
                        }
                        if (dataMap.containsKey(DataResolver.KEY_0_3_ALT)) {
                            String did = HexUtils.hexToText(dataMap.get(DataResolver.KEY_0_3_ALT));
                            LCLogger.i(TAG, " DeviceSn:" + did);
                        }
                        if (dataMap.containsKey(DataResolver.KEY_0_17)) {
                            String token = HexUtils.hexToText(dataMap.get(DataResolver.KEY_0_17));
                            LCLogger.i(TAG, " Token:" + (TextUtils.isEmpty(token) ? token : "******"));
                        }
                        writeHandle(WRITE_TYPE_SET_WIFI_CONFIG);
                    } else if (DataResolver.KEY_0_16.equals(dataMap.get("cmdH_cmdL"))) {  //  设置wifi信息
                        LCLogger.i(TAG, "resp SET_WIFI_CONFIG success" + dataMap.get("cmdH_cmdL") + "SET_WIFI_CONFIG:" + DataResolver.KEY_0_16);
                        // KEY_0_16 answers the Wi-Fi command and ends the run in both branches: 01
                        // under KEY_0_255 reports failure with what -1, anything else reports
                        // success with what 0, and stop then releases the link and keys.
                        if (dataMap.containsKey(DataResolver.KEY_0_255) && "01".equals(dataMap.get(DataResolver.KEY_0_255))) { //  协议错误提示
                            BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                               .setEventId(DeviceConfigDefs.ConnectMode.BlueTooth.name())
                               .setStep(DeviceConfigDefs.ConfigStep.End.name())
                               .setResult(DeviceConfigDefs.ResultCode.failure.name())
                               .setFailDesc("set_wifi_config_error")
                               .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                               .setBeginTime(System.currentTimeMillis()));
                            if (mHandler != null) {
                                mHandler.obtainMessage(-1).sendToTarget();
                            }
                            stop();
                        } else {
                            BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                               .setEventId(DeviceConfigDefs.ConnectMode.BlueTooth.name())
                               .setStep(DeviceConfigDefs.ConfigStep.End.name())
                               .setResult(DeviceConfigDefs.ResultCode.success.name())
                               .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                               .setBeginTime(System.currentTimeMillis()));
                            if (mHandler != null) {
                                Message message = mHandler.obtainMessage();
                                message.what = 0;
                                message.sendToTarget();
                            }
                            stop();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 4、写信号
     *
     */
    public void writeHandle(int type) {
        // Builds and writes the payload for one protocol step; exceptions from key generation,
        // encryption or writing are only printed, so a failed step ends at the timeout.
        try {
            Log.d(TAG, "writeHandle：->type：" + type);
            switch (type) {
                // Step 0 creates a new key pair on every call and sends the public key as encoded
                // by HexUtils.encodeEcPublicKey, unencrypted because no secret exists yet.
                case WRITE_TYPE_GET_EC_ENCRYPTION://发送密钥4A
                    //init ecc key
                    initEccPublicKey();
                    int length = (publicKey4A.getW().getAffineX().toString(16) + publicKey4A.getW().getAffineY().toString(16)).length();
                    Log.d(TAG, "writeHandle：WRITE_TYPE_GET_EC_ENCRYPTION->publicKey length：" + length);
                    writeData(HexUtils.encodeEcPublicKey(publicKey4A));
                    break;
                case WRITE_TYPE_GET_DEVICE_INFO://获取设备相关信息
                    Log.d(TAG, "writeHandle：WRITE_TYPE_GET_DEVICE_INFO->sharedSecret：" + sharedSecret);
                    if (sharedSecret != null) {
                        //配网数据加密密钥 cmdH_cmdL_data_modelnum（十六进制串）
                        byte[] modelnumByte = HexUtils.toBytes16(productId);
                        // The query frame from BleFrameEncoder is AES-encrypted with the shared
                        // secret and the productId bytes, then Base64-encoded with its newlines
                        // removed so the text goes out as one byte string.
                        byte[] encryptData = AesCipherUtils.encryptAes(BleFrameEncoder.encodeQuery(), sharedSecret, modelnumByte);
                        String deviceInfoSend = AesCipherUtils.encodeBase64(encryptData).replace("\n", "");
                        writeData(deviceInfoSend.getBytes());
                    }
                    break;
                case WRITE_TYPE_SET_WIFI_CONFIG://设置wifi信息
                    Log.d(TAG, "writeHandle：WRITE_TYPE_SET_WIFI_CONFIG->sharedSecret：" + sharedSecret);
                    //配网数据加密密钥 cmdH_cmdL_data_modelnum（十六进制串）
                    byte[] modelnumByte = HexUtils.toBytes16(productId);
                    // The Wi-Fi name and password are framed by BleFrameEncoder and encrypted to
                    // Base64 in one call; a trailing newline causes every newline in the text to
                    // be removed.
                    String wifiConfigSend = AesCipherUtils.encryptAesToBase64(BleFrameEncoder.encodeCredentials(wifiName, wifiPwd), sharedSecret, modelnumByte);
                    if (wifiConfigSend.endsWith("\n")) {
                        wifiConfigSend = wifiConfigSend.replace("\n", "");
                    }
                    writeData(wifiConfigSend.getBytes());
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoBindDevice() {

    }

    // Only logs the reason; the caller then continues or returns, and the timeout ends the run.
    private void onFailed(String content) {
        LCLogger.i(TAG, "onFailed content:" + content);
    }


    // Frames and sends one payload. Up to 17 bytes go out as a single frame with mark 5; longer
    // payloads are split into chunks marked 1 for the first, 4 for the last and 2 in between.
    // Example: 40 bytes gives 40 / 17 + 1 = 3 chunks of 17, 17 and 6 bytes, marked 1, 2 and 4.
    private void writeData(byte[] data) throws Exception {
        LCLogger.i(TAG, "writeCharacter:" + data.length);
        LCLogger.i(TAG, "writeCharacter data:" + Arrays.toString(data));
        if (data.length > DEFAULT_WRITE_DATA_SPLIT_COUNT) {
            // Ceiling division: a remainder adds one chunk, while 34 bytes gives exactly 2 chunks
            // of 17.
            if (data.length % DEFAULT_WRITE_DATA_SPLIT_COUNT != 0) {
                totalNum = data.length / DEFAULT_WRITE_DATA_SPLIT_COUNT + 1;
            } else {
                totalNum = data.length / DEFAULT_WRITE_DATA_SPLIT_COUNT;
            }
            byte[] buff = null;
            LCLogger.i(TAG, "writeData total num:" + totalNum);
            for (int i = 0; i < totalNum; i++) {
                // The last chunk takes whatever remains, between 1 and 17 bytes.
                if (i == totalNum - 1) {
                    buff = new byte[data.length - i * DEFAULT_WRITE_DATA_SPLIT_COUNT];
                    System.arraycopy(data, i * DEFAULT_WRITE_DATA_SPLIT_COUNT, buff, 0, data.length - i * DEFAULT_WRITE_DATA_SPLIT_COUNT);
                } else {
                    buff = new byte[DEFAULT_WRITE_DATA_SPLIT_COUNT];
                    System.arraycopy(data, i * DEFAULT_WRITE_DATA_SPLIT_COUNT, buff, 0, DEFAULT_WRITE_DATA_SPLIT_COUNT);
                }
                ByteArrayOutputStream bluetoothOutputStream = new ByteArrayOutputStream();
                DataOutputStream bdos = new DataOutputStream(bluetoothOutputStream);
                // The payload is longer than 17 bytes, so there are at least two chunks and the
                // first and last marks never fall on the same chunk.
                int mIndexMark = 2;
                if (i == 0) {
                    mIndexMark = 1;
                } else if (i == totalNum - 1) {
                    mIndexMark = 4;
                }
                PacketUtil.writeHeaderPacket(bluetoothOutputStream,
                        bdos, mIndexMark, buff);
                // Chunks are appended in order, and write() always sends from the head.
                queue.add(bluetoothOutputStream);
            }
            // Only the first chunk is sent here; each later one is sent from onCharacteristicWrite
            // after the previous write succeeds.
            write();
            return;
        } else {
            // The single-frame path does not use the queue, so its write callback finds the queue
            // empty and sends nothing more.
            BluetoothGattService gattService = bluetoothGatt.getService(UUID.fromString(service_uuid));
            BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(characteristic_write_uuid));
            Log.d(TAG, "onServicesDiscovered：characteristic->" + characteristic.getUuid() + "," + characteristic.getWriteType() + "," + characteristic.getProperties());
            ByteArrayOutputStream bluetoothOutputStream = new ByteArrayOutputStream();
            DataOutputStream bdos = new DataOutputStream(bluetoothOutputStream);
            PacketUtil.writeHeaderPacket(bluetoothOutputStream,
                    bdos, 5, data);
            characteristic.setValue(bluetoothOutputStream.toByteArray());
            // The return value only says whether the write was started; it is logged, and the
            // outcome arrives in onCharacteristicWrite.
            boolean iswrite = bluetoothGatt.writeCharacteristic(characteristic);
            LCLogger.i(TAG, "writeCharacteristic:" + iswrite);
        }
    }

    // Sends the head of the queue on the write characteristic and removes it straight after the
    // call, whatever writeCharacteristic returns.
    private void write() {
        int position = 0;
        BluetoothGattService gattService = bluetoothGatt.getService(UUID.fromString(service_uuid));
        BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UUID.fromString(characteristic_write_uuid));
        Log.d(TAG, "onServicesDiscovered：characteristic->position:" + position + "  ," + characteristic.getUuid() + "," + characteristic.getWriteType() + "," + characteristic.getProperties());
        characteristic.setValue(queue.get(position).toByteArray());
        LCLogger.i(TAG, "writeCharacteristic data :" + Arrays.toString(characteristic.getValue()));
        boolean iswrite = bluetoothGatt.writeCharacteristic(characteristic);
        queue.remove(0);
        LCLogger.i(TAG, "writeCharacteristic isWrite:" + iswrite + "," + bluetoothGatt.getDevice() + "," + bluetoothGatt.getServices());
    }

    // Resets everything a run sets up: clears both guard flags so startScan can run again, closes
    // the GATT client, stops scanning, cancels the timeout, empties the chunk queue and drops all
    // keys and the cached device.
    private void disconnect() {
        isConnecting = false;
        isScaning = false;
        LCLogger.i(TAG, "disconnect");
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.getBluetoothLeScanner() != null) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        if (cdt != null) {
            cdt.cancel();
        }
        if (queue != null) {
            queue.clear();
        }
        totalNum = 0;
        // Keys are discarded so that the next connection performs a fresh key exchange.
        sharedSecret = null;
        publicKey4B = null;
        publicKey4A = null;
        privateKey4A = null;

        // With the cached device cleared, the next startScan scans again instead of reconnecting
        // by address.
        bluetoothDevice = null;
    }

    // Public way to end a run, used by the caller and by the final reply handler; it does the same
    // as disconnect.
    public void stop() {
        disconnect();
    }

}
