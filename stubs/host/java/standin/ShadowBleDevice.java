/*
 * Tests set the static identity fields, call advertise, let the app connect, then read written,
 * the lock fields and camWifiSsid/camWifiPwd to see what the app sent. These fields are static, so
 * every connection in the process shares them.
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.jce.spec.ECPublicKeySpec;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for two BLE devices behind android.bluetooth.BluetoothGatt, over Robolectric's Bluetooth
 * shadows. Every GATT connection reaches both; the caller picks one by service:
 * - a door lock (service fff0, write fff1, notify fff2): frames of [type, code, len, data, checksum]
 *   in chunks with a 4-byte header; bind keeps the app key and issues an 8-byte token, login checks
 *   the key and issues a 16-byte token, open (AES-CBC, key MD5(login token + bind token), IV login
 *   token) checks the login token's bytes from 10 on;
 * - a camera taking its Wi-Fi over BLE (service fdd0, write fd01, notify fd02): chunks
 *   [0xD0, mark, len, data]; ECDH on secp256k1 with the phone's key, then Base64 of AES-CBC (key
 *   SHA-256 of the ECDH secret, IV the product id padded to 16 bytes) for the device info query and
 *   the Wi-Fi credentials.
 * The connection comes up, writes are confirmed and answers are notified on the main looper, after
 * the calling code has returned. The devices' identity and what they were told sit in the static
 * fields below.
 */
@Implements(BluetoothGatt.class)
public class ShadowBleDevice extends ShadowBluetoothGatt {
    private static final String CCCD = "00002902-0000-1000-8000-00805f9b34fb";
    private static final String LOCK_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static final String LOCK_WRITE = "0000fff1-0000-1000-8000-00805f9b34fb";
    private static final String LOCK_NOTIFY = "0000fff2-0000-1000-8000-00805f9b34fb";
    private static final String CAM_SERVICE = "0000fdd0-0000-1000-8000-00805f9b34fb";
    private static final String CAM_WRITE = "0000fd01-0000-1000-8000-00805f9b34fb";
    private static final String CAM_NOTIFY = "0000fd02-0000-1000-8000-00805f9b34fb";
    private static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom random = new SecureRandom();

    /** Every chunk written to either device, oldest first. */
    public static final List<byte[]> written = new CopyOnWriteArrayList<>();

    // lock
    public static byte[] lockAppKey;          // app key + uid tail, from bind
    public static byte[] lockBindToken;
    public static byte[] lockLoginToken;
    public static int lockOpenCount;

    // camera
    public static String camProductId = "";
    public static String camSerialNo = "";
    public static String camToken = "";
    public static String camWifiSsid;         // output: last credentials received
    public static String camWifiPwd;

    @RealObject
    private BluetoothGatt gatt;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean offered;
    private final ByteArrayOutputStream lockFrame = new ByteArrayOutputStream();
    private boolean lockCollecting;
    private final ByteArrayOutputStream camFrame = new ByteArrayOutputStream();
    private byte[] camSecret;                 // per connection

    /** Makes a device with this name and manufacturer data visible to the next BLE scan. */
    public static void advertise(String address, String name, byte[] manufacturerData) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        Shadow.<ShadowBluetoothDevice>extract(device).setName(name);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(manufacturerData.length + 3);
        adv.write(0xFF);                       // manufacturer specific data
        adv.write(0xFF);                       // company id 0xFFFF (none)
        adv.write(0xFF);
        adv.write(manufacturerData, 0, manufacturerData.length);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        // Each scan result carries a fixed RSSI of -50 and a timestamp of 0, whereas a real scan
        // reports measured values.
        Shadow.<ShadowBluetoothLeScanner>extract(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, record, -50, 0));
    }

    @Override
    public void setGattCallback(BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        // Once a callback is set, this stub always reports the client as connected, with no link
        // that can fail or time out; on Android a connection attempt can also end in failure.
        main.post(() -> notifyConnection(gatt.getDevice().getAddress()));
    }

    // The link drops after the caller returns; a closed client hears nothing more.
    @Implementation
    @Override
    protected void disconnect() {
        main.post(() -> {
            if (!isClosed()) {
                super.disconnect();
            }
        });
    }

    @Implementation
    @Override
    protected boolean discoverServices() {
        if (!offered) {
            offered = true;
            offer(LOCK_SERVICE, LOCK_WRITE, LOCK_NOTIFY);
            offer(CAM_SERVICE, CAM_WRITE, CAM_NOTIFY);
        }
        return super.discoverServices();
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        byte[] chunk = characteristic.getValue();
        written.add(chunk);
        // This stub confirms every write with GATT_SUCCESS and returns true, even for a
        // characteristic without a write property or while an earlier write is still pending;
        // Android's BluetoothGatt returns false in those cases.
        main.post(() -> getGattCallback().onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS));
        String uuid = characteristic.getUuid().toString();
        if (LOCK_WRITE.equals(uuid)) {
            lockChunk(chunk);
        } else if (CAM_WRITE.equals(uuid)) {
            camChunk(chunk);
        }
        return true;
    }

    private void offer(String service, String write, String notify) {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic w = new BluetoothGattCharacteristic(UUID.fromString(write),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(UUID.fromString(notify),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CCCD),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(w);
        s.addCharacteristic(n);
        allowCharacteristicNotification(n);
        addDiscoverableService(s);
    }

    private void notify(String service, String characteristic, byte[] value) {
        main.post(() -> {
            BluetoothGattCharacteristic c = gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(characteristic));
            c.setValue(value);
            getGattCallback().onCharacteristicChanged(gatt, c, value);
        });
    }

    // ---- lock ----

    // Chunk header: bits 2-3 of byte 0 = 1 first, 0 middle, 2 last, 3 single; bit 0 = encrypted.
    private void lockChunk(byte[] chunk) {
        int flag = chunk[0] >> 2 & 3;
        if (flag == 1 || flag == 3 || !lockCollecting && flag == 2) {
            lockFrame.reset();
        } else if (!lockCollecting) {
            return;
        }
        lockFrame.write(chunk, 4, chunk.length - 4);
        lockCollecting = flag == 1 || flag == 0;
        if (!lockCollecting) {
            lockFrame((chunk[0] & 1) != 0, lockFrame.toByteArray());
        }
    }

    private void lockFrame(boolean encrypted, byte[] frame) {
        if (encrypted) {
            try {
                byte[] key = MessageDigest.getInstance("MD5").digest(concat(lockLoginToken, lockBindToken));
                frame = aes(Cipher.DECRYPT_MODE, key, lockLoginToken, frame);
            } catch (GeneralSecurityException | RuntimeException e) {
                lockReply(2, 1, 1, new byte[0]);      // only open is sent encrypted
                return;
            }
        }
        if (frame.length < 4 || (frame[frame.length - 1] & 0xFF) != checksum(frame, frame.length - 1)) {
            return;
        }
        int type = frame[0] & 0xFF, code = frame[1] & 0xFF;
        byte[] data = Arrays.copyOfRange(frame, 3, Math.min(3 + (frame[2] & 0xFF), frame.length - 1));
        if (type == 0 && code == 1) {
            lockAppKey = data;
            lockBindToken = concat(data, bytes(8));
            lockLoginToken = null;
            lockReply(type, code, 1, Arrays.copyOfRange(lockBindToken, data.length, lockBindToken.length));
        } else if (type == 0 && code == 4) {
            boolean known = Arrays.equals(data, lockAppKey);
            lockLoginToken = known ? bytes(16) : null;
            lockReply(type, code, known ? 1 : 0, known ? lockLoginToken : new byte[0]);
        } else if (type == 2 && code == 1) {
            boolean opens = lockLoginToken != null && Arrays.equals(data, Arrays.copyOfRange(lockLoginToken, 10, 16));
            if (opens) {
                lockOpenCount++;
            }
            lockReply(type, code, opens ? 0 : 1, new byte[0]);
        }
    }

    // [type, code | 0x80, 1 + data length, state, data, checksum] in chunks of up to 16 bytes
    private void lockReply(int type, int code, int state, byte[] data) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(type);
        payload.write(code | 0x80);
        payload.write(1 + data.length);
        payload.write(state);
        payload.write(data, 0, data.length);
        payload.write(checksum(payload.toByteArray(), payload.size()));
        byte[] p = payload.toByteArray();
        for (int off = 0; off < p.length; off += 16) {
            int len = Math.min(16, p.length - off);
            boolean first = off == 0, last = off + len == p.length;
            int flag = first && last ? 3 : first ? 1 : last ? 2 : 0;
            byte[] chunk = new byte[4 + len];
            chunk[0] = (byte) (0xD0 | flag << 2);
            chunk[1] = 0x40;
            chunk[3] = (byte) len;
            System.arraycopy(p, off, chunk, 4, len);
            notify(LOCK_SERVICE, LOCK_NOTIFY, chunk);
        }
    }

    // ---- camera ----

    // Chunk: [0xD0, mark (1 first, 2 middle, 4 last, 5 whole), length, data]
    private void camChunk(byte[] chunk) {
        if ((chunk[0] & 0xFF) != 0xD0) {
            return;
        }
        int mark = chunk[1];
        if (mark == 1 || mark == 5) {
            camFrame.reset();
        }
        camFrame.write(chunk, 3, chunk[2] & 0xFF);
        if (mark == 4 || mark == 5) {
            try {
                camCommand(camFrame.toByteArray());
            } catch (GeneralSecurityException | RuntimeException e) {
                e.printStackTrace();                   // unreadable frame: no answer
            }
        }
    }

    private void camCommand(byte[] frame) throws GeneralSecurityException {
        byte[] iv = Arrays.copyOf(camProductId.getBytes(StandardCharsets.UTF_8), Math.max(16, camProductId.length()));
        if (camSecret != null) {
            frame = aes(Cipher.DECRYPT_MODE, camSecret, iv, Base64.getMimeDecoder().decode(frame));
        }
        String cmd = (frame[0] & 0xFF) + "_" + (frame[1] & 0xFF);
        Map<String, byte[]> tlv = new HashMap<>();
        for (int i = 0, off = 3; i < (frame[2] & 0xFF); i++, off += 3 + (frame[off + 2] & 0xFF)) {
            tlv.put((frame[off] & 0xFF) + "_" + (frame[off + 1] & 0xFF), Arrays.copyOfRange(frame, off + 3, off + 3 + (frame[off + 2] & 0xFF)));
        }
        if ("0_1".equals(cmd) && tlv.containsKey("0_3")) {
            byte[] phone = tlv.get("0_3");
            ECNamedCurveParameterSpec curve = ECNamedCurveTable.getParameterSpec("secp256k1");
            PublicKey phoneKey = KeyFactory.getInstance("EC", BC).generatePublic(new ECPublicKeySpec(curve.getCurve().createPoint(
                    new BigInteger(1, Arrays.copyOfRange(phone, 0, 32)), new BigInteger(1, Arrays.copyOfRange(phone, 32, 64))), curve));
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(curve, random);
            KeyPair own = generator.generateKeyPair();
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH", BC);
            agreement.init(own.getPrivate());
            agreement.doPhase(phoneKey, true);
            ECPublicKey ownKey = (ECPublicKey) own.getPublic();
            camReply(null, iv, 0x01, tlv("0_3", concat(fixed32(ownKey.getW().getAffineX()), fixed32(ownKey.getW().getAffineY()))));
            camSecret = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        } else if ("0_16".equals(cmd) && camSecret != null) {
            camReply(camSecret, iv, 0x02, tlv("0_1", camProductId.getBytes(StandardCharsets.UTF_8)),
                    tlv("0_3", camSerialNo.getBytes(StandardCharsets.UTF_8)), tlv("0_17", camToken.getBytes(StandardCharsets.UTF_8)));
        } else if ("0_17".equals(cmd) && camSecret != null) {
            byte[] ssid = tlv.getOrDefault("0_1", new byte[0]);
            boolean ok = ssid.length > 0;
            if (ok) {
                camWifiSsid = new String(ssid, StandardCharsets.UTF_8);
                camWifiPwd = new String(tlv.getOrDefault("0_2", new byte[0]), StandardCharsets.UTF_8);
            }
            camReply(camSecret, iv, 0x10, tlv("0_255", new byte[]{(byte) (ok ? 0 : 1)}));
        }
    }

    // [0, cmd, TLV count, TLVs], plain or as Base64 of AES, in chunks of up to 17 bytes
    private void camReply(byte[] secret, byte[] iv, int cmd, byte[]... tlvs) throws GeneralSecurityException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(cmd);
        out.write(tlvs.length);
        for (byte[] t : tlvs) {
            out.write(t, 0, t.length);
        }
        byte[] p = out.toByteArray();
        if (secret != null) {
            p = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, secret, iv, p));
        }
        for (int off = 0; off < p.length; off += 17) {
            int len = Math.min(17, p.length - off);
            boolean first = off == 0, last = off + len == p.length;
            byte[] chunk = new byte[3 + len];
            chunk[0] = (byte) 0xD0;
            chunk[1] = (byte) (first && last ? 5 : first ? 1 : last ? 4 : 2);
            chunk[2] = (byte) len;
            System.arraycopy(p, off, chunk, 3, len);
            notify(CAM_SERVICE, CAM_NOTIFY, chunk);
        }
    }

    private static byte[] tlv(String key, byte[] value) {
        String[] k = key.split("_");
        byte[] t = new byte[3 + value.length];
        t[0] = (byte) Integer.parseInt(k[0]);
        t[1] = (byte) Integer.parseInt(k[1]);
        t[2] = (byte) value.length;
        System.arraycopy(value, 0, t, 3, value.length);
        return t;
    }

    // ---- helpers ----

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static int checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    private static byte[] fixed32(BigInteger v) {
        byte[] b = v.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, 32 - n, n);
        return out;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
