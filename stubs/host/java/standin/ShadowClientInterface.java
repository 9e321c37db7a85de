package standin;

import com.lorreno.common.HttpWsseClient.ClientInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native device-upgrade client behind common.HttpWsseClient.ClientInterface:
 * an upgrade is accepted when it names a local port, a serial and a login, and the answer is the
 * device's upgrade address; otherwise the answer is "" (refused).
 */
@Implements(value = ClientInterface.class, isInAndroidSdk = false)
public class ShadowClientInterface {

    @Implementation
    protected static String jniUpgradeDevice(String host, int port, boolean withSSL, String deviceSN, String userName, String password) {
        if (host == null || host.isEmpty() || port <= 0 || deviceSN == null || deviceSN.isEmpty()
                || userName == null || userName.isEmpty()) {
            return "";
        }
        return (withSSL ? "https://" : "http://") + host + ":" + port + "/upgrade/" + deviceSN;
    }
}
