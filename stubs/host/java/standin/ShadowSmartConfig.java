package standin;

import com.lorreno.common.configwifi.SmartConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native smart-config library behind common.configwifi.SmartConfig. It sends no
 * multicast or broadcast packets; for the sound-wave types (type 4 and up) it writes the sound file
 * at filePath: a 16-bit mono 44.1 kHz WAV that keys the bits of "devId\nssid\npwd\nsecurity" as
 * tones (freq for 1, freq / 2 for 0). The last arguments are kept in the static fields below.
 */
@Implements(value = SmartConfig.class, isInAndroidSdk = false)
public class ShadowSmartConfig {
    private static final int RATE = 44100;
    private static final int SAMPLES_PER_BIT = 110;     // 2.5 ms

    public static String lastDevId, lastSsid, lastPwd, lastSecurity, lastFilePath;
    public static int lastType, lastFreq, lastTxMode;
    public static boolean lastBgMusic;
    public static boolean configuring;

    /** 1 when started, -1 for a missing device id or SSID, -4 when the sound file cannot be written. */
    @Implementation
    protected int startConfig(String devId, String ssid, String pwd, String security, int type, String filePath,
                              boolean bgMusic, int freq, int txMode) {
        lastDevId = devId;
        lastSsid = ssid;
        lastPwd = pwd;
        lastSecurity = security;
        lastType = type;
        lastFilePath = filePath;
        lastBgMusic = bgMusic;
        lastFreq = freq;
        lastTxMode = txMode;
        if (devId == null || devId.isEmpty() || ssid == null || ssid.isEmpty()) {
            return -1;
        }
        if (type >= 4) {
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                out.write(wav(devId + "\n" + ssid + "\n" + pwd + "\n" + security, freq));
            } catch (IOException e) {
                return -4;
            }
        }
        configuring = true;
        return 1;
    }

    @Implementation
    protected int stopConfig() {
        configuring = false;
        return 0;
    }

    private static byte[] wav(String text, int freq) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer pcm = ByteBuffer.allocate(data.length * 8 * SAMPLES_PER_BIT * 2).order(ByteOrder.LITTLE_ENDIAN);
        double phase = 0;
        for (byte b : data) {
            for (int bit = 7; bit >= 0; bit--) {
                double step = 2 * Math.PI * ((b >> bit & 1) == 1 ? freq : freq / 2.0) / RATE;
                for (int i = 0; i < SAMPLES_PER_BIT; i++) {
                    pcm.putShort((short) (Math.sin(phase) * 16000));
                    phase += step;
                }
            }
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.capacity())
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.capacity());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, 44);
        out.write(pcm.array(), 0, pcm.capacity());
        return out.toByteArray();
    }
}
