package standin;

import com.lorreno.common.download.DownloadListener;
import com.lorreno.common.download.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native record downloader behind common.download.DownloadManager. There is no
 * media stream: a download writes, at the path it is given, the stream address it is given and
 * one blank frame (as the player stand-in's), and reports begin, data and end with the codes of
 * its protocol (HLS cloud "1"/"2" type 1, RTSP "4"/"5" type 0, HTTP "1000"/"2000" type 5) on the
 * caller's thread. A file that cannot be written gives the protocol's failure code.
 * Test switch: failNext(code, type) makes the next download report that state instead.
 */
@Implements(value = DownloadManager.class, isInAndroidSdk = false)
public class ShadowDownloadManager {
    private static final int FRAME = 640 * 360 * 3 / 2;
    private static volatile DownloadListener listener;
    private static volatile Object[] failNext;

    /** The next download reports (code, type) and writes nothing, as a failing stream would. */
    public static void failNext(String code, int type) {
        failNext = new Object[] {code, type};
    }

    @Implementation
    protected static boolean setListener(Object object) {
        listener = (DownloadListener) object;
        return true;
    }

    @Implementation
    protected static void destroyListener() {
        listener = null;
    }

    /** Cloud record (HLS): index, save path, m3u8 URL, dav URL, ..., key, ..., device, user, password. */
    @Implementation
    protected static boolean startDownload(int type, String szDevId, String szIP, String szUser, int channel, int streamType,
            String szPassWord, int tStartTime, int tEndTime, String isEncrypt, String nDownLoadType, String nSpeed,
            String szPotocol, String szExtra) {
        return download(type, szDevId, szIP, 1, "1", "2", "0");
    }

    /** Device record over RTSP: index, save path, RTSP URL, user, password, device, ... */
    @Implementation
    protected static boolean startDownloadLocal(int type, String szPictureUrl, String szSaveFile, String szUser,
            String szPassWord, String szFileName, int channel, String szToken, int tStartTime, int tEndTime,
            boolean isEncrypt, float nRate) {
        return download(type, szPictureUrl, szSaveFile, 0, "4", "5", "-1");
    }

    @Implementation
    protected static boolean startDownloadLocal(int type, String szPictureUrl, String szSaveFile, String szUser,
            String szPassWord, String szFileName, int channel, String szToken, long tStartTime, int tEndTime,
            boolean isEncrypt, float nRate) {
        return download(type, szPictureUrl, szSaveFile, 0, "4", "5", "-1");
    }

    /** Device record over HTTP (PBSV1): index, save path, HTTP URL, ... */
    @Implementation
    protected static boolean startDownloadHttp(int type, String szPictureUrl, String szIP, String szUser,
            String szPassWord, String szFileName, String szSaveFile, int channel, String szToken, long tStartTime,
            int tEndTime, int nSpeed, float nRate, boolean isEncrypt) {
        return download(type, szPictureUrl, szIP, 5, "1000", "2000", "-1");
    }

    @Implementation
    protected static boolean stopDownload(int channel) {
        return true;
    }

    private static boolean download(int index, String savePath, String url, int protocol, String begin, String end,
            String failed) {
        DownloadListener l = listener;
        Object[] fail = failNext;
        if (fail != null) {
            failNext = null;
            if (l != null) {
                l.onDownloadState(index, (String) fail[0], (Integer) fail[1]);
            }
            return true;
        }
        byte[] head = (url + "\n").getBytes(StandardCharsets.UTF_8);
        File file = new File(savePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(head);
            out.write(new byte[FRAME]);
        } catch (IOException e) {
            if (l != null) {
                l.onDownloadState(index, failed, protocol);
            }
            return false;
        }
        if (l != null) {
            l.onDownloadState(index, begin, protocol);
            l.onDownloadReceiveData(index, head.length + FRAME);
            l.onDownloadState(index, end, protocol);
        }
        return true;
    }
}
