package standin;

import com.lorreno.common.convert.ConvertListener;
import com.lorreno.common.convert.MediaConvert;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native media converter behind common.convert.MediaConvert. There is no codec:
 * startConvert copies src to dst, reporting progress by the share copied; a source that cannot be
 * read (or a destination that cannot be written) gives onConvertError(-1) and -1.
 */
@Implements(value = MediaConvert.class, isInAndroidSdk = false)
public class ShadowMediaConvert {
    private static final Map<Long, ConvertListener> listeners = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> stopped = new ConcurrentHashMap<>();

    @Implementation
    protected static long createObject() {
        long obj = ShadowDecrypter.handles.incrementAndGet();
        stopped.put(obj, false);
        return obj;
    }

    @Implementation
    protected static void destroyObject(long obj) {
        listeners.remove(obj);
        stopped.remove(obj);
    }

    @Implementation
    protected static void setListener(Object obj, long stJniCtx) {
        if (obj instanceof ConvertListener) {
            listeners.put(stJniCtx, (ConvertListener) obj);
        }
    }

    @Implementation
    protected static int startConvert(String src, String dst, int videoType, long obj) {
        if (!stopped.containsKey(obj)) {
            return -1;
        }
        stopped.put(obj, false);
        ConvertListener listener = listeners.get(obj);
        File file = new File(src);
        long total = Math.max(1, file.length()), done = 0;
        int last = -1;
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; !stopped.get(obj) && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                int progress = (int) (done * 100 / total);
                if (listener != null && progress != last) {
                    listener.onConvertProgress(last = progress);
                }
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onConvertError(-1);
            }
            return -1;
        }
        if (listener != null && last != 100 && !stopped.get(obj)) {
            listener.onConvertProgress(100);
        }
        return 0;
    }

    @Implementation
    protected static int stopConvert(long obj) {
        if (!stopped.containsKey(obj)) {
            return -1;
        }
        stopped.put(obj, true);
        return 0;
    }
}
