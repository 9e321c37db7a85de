package standin;

import com.lorreno.common.talk.NativeAudioTalker;
import com.lorreno.common.talk.TalkerListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native intercom engine behind common.talk.NativeAudioTalker. A handle is one
 * talker holding its parsed JSON (talkerType 0 RTSP, 1 device SDK, 2 HTTP) and its listener;
 * startTalk reports the link opened as that talker type does, then onTalkBegan; playSound reports
 * onTalkPlayReady. Calls return 1 on success, as the callers test.
 */
@Implements(value = NativeAudioTalker.class, isInAndroidSdk = false)
public class ShadowNativeAudioTalker {
    private static final Map<Long, Talker> talkers = new ConcurrentHashMap<>();

    private static class Talker {
        final JSONObject param;
        TalkerListener listener;
        boolean talking;

        Talker(JSONObject param) {
            this.param = param;
        }
    }

    @Implementation
    protected static long createAudioTalker(String talkerJson) {
        try {
            long handle = ShadowDecrypter.handles.incrementAndGet();
            talkers.put(handle, new Talker(new JSONObject(talkerJson)));
            return handle;
        } catch (JSONException e) {
            return 0;
        }
    }

    @Implementation
    protected static int setListener(long handle, Object listener) {
        Talker t = talkers.get(handle);
        if (t == null || !(listener instanceof TalkerListener)) {
            return -1;
        }
        t.listener = (TalkerListener) listener;
        return 0;
    }

    @Implementation
    protected static int startTalk(long handle) {
        Talker t = talkers.get(handle);
        if (t == null) {
            return 0;
        }
        t.talking = true;
        if (t.listener != null) {
            int type = t.param.optInt("talkerType");
            if (type == 0) {
                t.listener.onTalkResult("4", 0);
            } else if (type == 2) {
                t.listener.onTalkResult("1000", 5);
            }
            t.listener.onTalkBegan();
        }
        return 1;
    }

    @Implementation
    protected static void stopTalk(long handle) {
        Talker t = talkers.get(handle);
        if (t != null) {
            t.talking = false;
        }
    }

    @Implementation
    protected static int playSound(long handle) {
        Talker t = talkers.get(handle);
        if (t == null) {
            return 0;
        }
        if (t.listener != null) {
            t.listener.onTalkPlayReady();
        }
        return 1;
    }

    @Implementation
    protected static int stopSound(long handle) {
        return talkers.containsKey(handle) ? 1 : 0;
    }

    @Implementation
    protected static int startSampleAudio(long handle) {
        return talkers.containsKey(handle) ? 1 : -1;
    }

    @Implementation
    protected static int stopSampleAudio(long handle) {
        return talkers.containsKey(handle) ? 0 : -1;
    }

    @Implementation
    protected static void destroyAudioTalker(long handle) {
        talkers.remove(handle);
    }

    @Implementation
    protected static boolean enableTalkVideo(long handle, boolean isEnable) {
        return talkers.containsKey(handle);
    }

    @Implementation
    protected static boolean pushMediaData(long handle, int encodeType, byte[] data, int len, boolean isEncode) {
        Talker t = talkers.get(handle);
        return t != null && t.talking && len <= data.length;
    }

    /** Number of talkers created and not yet destroyed. */
    public static int liveTalkers() {
        return talkers.size();
    }
}
