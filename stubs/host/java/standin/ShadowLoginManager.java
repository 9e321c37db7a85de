/*
 * Every answer is made in Java. jniInit ignores its arguments, the timeouts are ignored, and
 * jnigetErrNo always gives 0. Added devices are never removed, so jniUnInit leaves them, and their
 * ports, in place.
 */
package standin;

import com.lorreno.common.login.ILoginListener;
import com.lorreno.common.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native P2P/device login library behind common.login.LoginManager: devices
 * passed to addDevices are recorded by Sn (and Sn+"+"+Pid) and count as logged in; every Sn gets
 * a stable local port (40000+n) and a non-zero NetSDK handle, known or not.
 */
@Implements(value = LoginManager.class, isInAndroidSdk = false)
public class ShadowLoginManager {
    public static volatile ILoginListener listener;
    public static volatile int logLevel;
    private static final Set<String> added = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> ports = new ConcurrentHashMap<>();

    @Implementation
    protected static boolean jniInit(String p2pSerIP, int nPort, String userName, String pwd, boolean isRelay) {
        return true;
    }

    @Implementation
    protected static void jniUnInit() {
    }

    @Implementation
    protected static void jniSetListener(ILoginListener a_pListener) {
        listener = a_pListener;
    }

    @Implementation
    protected static boolean jniAddDevices(String data) {
        try {
            JSONArray devices = new JSONArray(data);
            for (int i = 0; i < devices.length(); i++) {
                JSONObject device = devices.getJSONObject(i);
                String sn = device.optString("Sn");
                String pid = device.optString("Pid");
                added.add(pid.isEmpty() ? sn : sn + "+" + pid);
                added.add(sn);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Implementation
    protected static int jniGetP2PState(String strdevID) {
        return added.contains(strdevID) ? 1 : 0;
    }

    @Implementation
    protected static int jniGetP2PPort(String devSN, int timeout) {
        return portOf(snOf(devSN));
    }

    @Implementation
    protected static int jniGetUpgradePort(String devSN, int port, int timeout) {
        return portOf(snOf(devSN));
    }

    @Implementation
    protected static long jniGetNetSDKHandler(String data, int timeout, boolean isUseCached) {
        return 0x10000L + portOf(snOf(data));
    }

    @Implementation
    protected static int jnigetErrNo(String deviceSN) {
        return 0;
    }

    @Implementation
    protected static boolean jniReConnectAll() {
        return true;
    }

    @Implementation
    protected static boolean jniDisConnectAll() {
        return true;
    }

    @Implementation
    protected static void jniSetLogLevel(int level) {
        logLevel = level;
    }

    @Implementation
    protected static void jniConfigPacket() {
    }

    @Implementation
    protected static boolean initNetSDK() {
        return true;
    }

    /** Callers pass either a bare serial or a JSON object with "Sn". */
    private static String snOf(String data) {
        try {
            return new JSONObject(data).optString("Sn", data);
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * Ports rise with the count of serials seen so far, so the first serial gets 40001 and the
     * next 40002; a null serial is keyed as "null".
     */
    private static int portOf(String sn) {
        synchronized (ports) {
            return ports.computeIfAbsent(String.valueOf(sn), s -> 40000 + ports.size() + 1);
        }
    }
}
