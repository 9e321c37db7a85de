package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorreno.common.play.IPlayListener;
import com.lorreno.common.play.PlayManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the native media engine behind com.lorreno.common.play.PlayManager. Each handle is
 * one simulated player: it keeps the listener and the camera JSON given to it, calls the listener
 * back with the JSON's "context" when asked to play (and again with onPlayBegan when a resume or a
 * seek restarts the stream), keeps play/pause/seek/speed/audio/zoom state, and writes real files
 * for snapshots and recordings. There is no stream: a network camera yields a blank frame of
 * FRAME_W x FRAME_H, a file camera the file's bytes. Async calls run on one engine thread per
 * handle, in order.
 */
@Implements(value = PlayManager.class, isInAndroidSdk = false)
public class ShadowPlayManager {
    private static final int FRAME_W = 640, FRAME_H = 360;
    private static final int PLAYING = PlayManager.PLAY_STATUS.STATUS_PLAYING.ordinal();
    private static final int STOPPED = PlayManager.PLAY_STATUS.STATUS_STOPED.ordinal();
    private static final int PAUSED = PlayManager.PLAY_STATUS.STATUS_PAUSE.ordinal();

    private static final AtomicLong ids = new AtomicLong();
    private static final Map<Long, Player> players = new ConcurrentHashMap<>();

    /** State of one simulated player. */
    private static class Player {
        final ExecutorService engine = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "engine");
            thread.setDaemon(true);
            return thread;
        });
        IPlayListener listener;
        String className = "", context = "";
        JsonObject camera = new JsonObject();
        int status = STOPPED;
        long begin, end, position;
        float speed = 1, scale = 1, translateX, translateY;
        boolean audio, recording;
        int streamType = -1;
        byte[] frame = new byte[0];
    }

    private static Player player(long h) {
        Player p = players.get(h);
        if (p == null) {
            throw new IllegalStateException("no player for handle " + h);
        }
        return p;
    }

    @Implementation
    protected static long createObject() {
        long h = ids.incrementAndGet();
        players.put(h, new Player());
        return h;
    }

    @Implementation
    protected static void destroyObject(long h) {
        Player p = players.remove(h);
        if (p != null) {
            p.engine.shutdown();
        }
    }

    @Implementation
    protected static void setPlayerListener(Object listener, long h) {
        player(h).listener = (IPlayListener) listener;
    }

    @Implementation
    protected static void createPlayer(String json, long h) {
        Player p = player(h);
        synchronized (p) {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            p.className = o.get("className").getAsString();
            p.context = o.has("context") ? o.get("context").getAsString() : "";
            String key = p.className.equals("HttpCamera") ? "httpCamera" : p.className.equals("RTSPCamera") ? "rtspCamera"
                    : Character.toLowerCase(p.className.charAt(0)) + p.className.substring(1);
            p.camera = o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
        }
    }

    @Implementation
    protected static int play(long h) {
        return start(player(h));
    }

    @Implementation
    protected static void playAsync(long h) {
        Player p = player(h);
        p.engine.execute(() -> start(p));
    }

    /** Opens the camera and reports it in the engine's order; -1 for a missing file. */
    private static int start(Player p) {
        IPlayListener l = p.listener;
        String ctx;
        synchronized (p) {
            ctx = p.context;
            p.position = 0;
            if (p.className.equals("FileCamera")) {
                File file = new File(string(p.camera, "filePath"));
                try {
                    p.frame = Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    p.status = STOPPED;
                    if (l != null) {
                        l.onBadFile(ctx);
                        l.onPlayerResult(ctx, "-1", 2);
                    }
                    return -1;
                }
                p.begin = file.lastModified() / 1000;
                p.end = p.begin;
            } else {
                p.frame = new byte[FRAME_W * FRAME_H * 3 / 2];
                String url = string(p.camera, p.className.equals("CloudCamera") ? "m3uUrl"
                        : p.className.equals("HttpCamera") ? "url" : "rtspURL");
                p.begin = time(url, number(p.camera, "startTime"), 1, "starttime", "begintime");
                p.end = Math.max(p.begin, time(url, number(p.camera, "endTime"), 2, "endtime"));
            }
            p.status = PLAYING;
        }
        if (l == null) {
            return 0;
        }
        switch (p.className) {
            case "HttpCamera": l.onPlayerResult(ctx, "1000", 5); break;
            case "CloudCamera": l.onPlayerResult(ctx, "1", 1); break;
            case "FileCamera": break;
            default: l.onPlayerResult(ctx, "4", 0);
        }
        l.onResolutionChanged(ctx, FRAME_W, FRAME_H);
        l.onPlayBegan(ctx);
        l.onReceiveData(ctx, p.frame.length);
        if (isRecord(p)) {
            l.onFileTime(ctx, p.begin, p.end);
            l.onPlayerTime(ctx, p.begin);
        }
        if (p.streamType >= 0) {
            l.onStreamCallback(ctx, p.frame, p.frame.length);
        }
        return 0;
    }

    private static boolean isRecord(Player p) {
        return p.camera.has("isPlayBack") ? p.camera.get("isPlayBack").getAsBoolean()
                : !p.className.equals("DirectRTCamera");
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long number(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : (long) e.getAsDouble();
    }

    /**
     * A time in seconds the stream URL carries as a query parameter (one of names, compared without
     * case), else as range bound `bound` (1 start, 2 end) of a by-time record path
     * ".../playback/&lt;channel&gt;/&lt;start&gt;-&lt;end&gt;", else the camera's own value.
     */
    private static long time(String url, long fallback, int bound, String... names) {
        URI uri;
        try {
            uri = new URI(url.replace(" ", "%20"));
        } catch (Exception e) {
            return fallback;
        }
        String query = uri.getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && Arrays.asList(names).contains(pair.substring(0, eq).toLowerCase())) {
                return seconds(pair.substring(eq + 1), fallback);
            }
        }
        Matcher range = Pattern.compile("/playback/\\d+/(\\d[\\d_]*)-(\\d[\\d_]*)").matcher(String.valueOf(uri.getRawPath()));
        return range.find() ? seconds(range.group(bound), fallback) : fallback;
    }

    /** Epoch seconds or milliseconds, or a date whose digits read yyyyMMddHHmmss, in seconds. */
    private static long seconds(String value, long fallback) {
        String digits = value.replaceAll("[^0-9]", "");
        if (digits.length() == 14) {
            try {
                return new SimpleDateFormat("yyyyMMddHHmmss").parse(digits).getTime() / 1000;
            } catch (ParseException e) {
                return fallback;
            }
        }
        return digits.isEmpty() ? fallback
                : digits.length() >= 13 ? Long.parseLong(digits) / 1000 : Long.parseLong(digits);
    }

    private static int stopNow(Player p) {
        synchronized (p) {
            p.status = STOPPED;
            p.audio = false;
        }
        return 0;
    }

    @Implementation
    protected static int stop(long h) {
        return stopNow(player(h));
    }

    @Implementation
    protected static void stopAsync(long h) {
        Player p = player(h);
        p.engine.execute(() -> stopNow(p));
    }

    @Implementation
    protected static void stopAsyncEx(boolean keepLastPic, long h) {
        stopAsync(h);
    }

    @Implementation
    protected static int stopEx(boolean keepLastPic, long h) {
        return stop(h);
    }

    private static boolean setStatus(Player p, int from, int to) {
        synchronized (p) {
            if (p.status != from) {
                return false;
            }
            p.status = to;
            return true;
        }
    }

    /** Resumes a paused stream; the engine reports the running stream again with onPlayBegan. */
    private static int resumeNow(Player p) {
        if (setStatus(p, PAUSED, PLAYING) && p.listener != null) {
            p.listener.onPlayBegan(p.context);
        }
        return 0;
    }

    @Implementation
    protected static int pause(long h) {
        setStatus(player(h), PLAYING, PAUSED);
        return 0;
    }

    @Implementation
    protected static void pauseAsync(long h) {
        Player p = player(h);
        p.engine.execute(() -> setStatus(p, PLAYING, PAUSED));
    }

    @Implementation
    protected static int resume(long h) {
        return resumeNow(player(h));
    }

    @Implementation
    protected static void resumeAsync(long h) {
        Player p = player(h);
        p.engine.execute(() -> resumeNow(p));
    }

    @Implementation
    protected static void continuePlayAsync(long h) {
        resumeAsync(h);
    }

    /**
     * Moves the play position to sec seconds after the record's begin; a playing stream restarts
     * there (onPlayBegan). Then reports the time.
     */
    private static int seekNow(Player p, long sec) {
        String ctx;
        boolean playing;
        synchronized (p) {
            p.position = sec;
            ctx = p.context;
            playing = p.status == PLAYING;
        }
        if (playing) {
            p.listener.onPlayBegan(ctx);
        }
        p.listener.onPlayerTime(ctx, p.begin + sec);
        return 0;
    }

    @Implementation
    protected static int seek(long sec, long h) {
        return seekNow(player(h), sec);
    }

    @Implementation
    protected static void seekAsync(long sec, long h) {
        Player p = player(h);
        p.engine.execute(() -> seekNow(p, sec));
    }

    @Implementation
    protected static long getCurTime(long h) {
        Player p = player(h);
        return p.begin + p.position;
    }

    @Implementation
    protected static int getPlayerStatus(long h) {
        return player(h).status;
    }

    @Implementation
    protected static boolean isStreamPlayed(long h) {
        return player(h).status != STOPPED;
    }

    @Implementation
    protected static int playAudio(long h) {
        player(h).audio = true;
        return 0;
    }

    @Implementation
    protected static int stopAudio(long h) {
        player(h).audio = false;
        return 0;
    }

    @Implementation
    protected static void setPlaySpeed(float speed, long h) {
        player(h).speed = speed;
    }

    @Implementation
    protected static float getPlaySpeed(long h) {
        return player(h).speed;
    }

    @Implementation
    protected static void setStreamCallback(int type, long h) {
        player(h).streamType = type;
    }

    /** Writes the current frame as an image, JPEG unless the name ends in .png. */
    @Implementation
    protected static int snapPic(String file, long h) {
        player(h);
        try {
            String format = file.toLowerCase().endsWith(".png") ? "png" : "jpg";
            return ImageIO.write(new BufferedImage(FRAME_W, FRAME_H, BufferedImage.TYPE_INT_RGB), format,
                    new File(file)) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Creates (or appends to) the file with the current frame; size is the space left for it: a
     * frame that does not fit ends the recording engine-side.
     */
    @Implementation
    protected static int startRecord(String file, int type, long size, long h) {
        Player p = player(h);
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(p.frame);
        } catch (IOException e) {
            return -1;
        }
        synchronized (p) {
            p.recording = true;
        }
        if (size > 0 && p.frame.length > size) {
            endRecord(h, 1);
        }
        return 0;
    }

    /** Closes the recording; the engine reports the closed file with onRecordStop(ctx, 0). */
    @Implementation
    protected static int stopRecord(long h) {
        Player p = player(h);
        boolean was;
        synchronized (p) {
            was = p.recording;
            p.recording = false;
        }
        if (was) {
            p.listener.onRecordStop(p.context, 0);
        }
        return 0;
    }

    @Implementation
    protected static boolean isRecording(long h) {
        return player(h).recording;
    }

    @Implementation
    protected static float getScale(long h) {
        return player(h).scale;
    }

    @Implementation
    protected static void scale(float scale, long h) {
        player(h).scale = scale;
    }

    @Implementation
    protected static void setIdentity(long h) {
        Player p = player(h);
        p.scale = 1;
        p.translateX = 0;
        p.translateY = 0;
    }

    @Implementation
    protected static void doEZooming(float scale, long h) {
        player(h).scale *= scale;
    }

    @Implementation
    protected static void translate(float x, float y, long h) {
        doTranslating(x, y, h);
    }

    @Implementation
    protected static void doTranslating(float x, float y, long h) {
        Player p = player(h);
        p.translateX += x;
        p.translateY += y;
    }

    @Implementation
    protected static float getTranslateX(long h) {
        return player(h).translateX;
    }

    @Implementation
    protected static float getTranslateY(long h) {
        return player(h).translateY;
    }

    @Implementation
    protected static boolean doTranslateBegin(long h) {
        return true;
    }

    @Implementation
    protected static boolean doTranslateEnd(long h) {
        return true;
    }

    @Implementation
    protected static boolean setSEnhanceMode(int mode, long h) {
        return true;
    }

    private static final AtomicLong groupIds = new AtomicLong();
    private static final Map<Long, Long> groups = new ConcurrentHashMap<>();

    @Implementation
    protected static long createPlayGroup() {
        return groupIds.incrementAndGet();
    }

    @Implementation
    protected static void addToPlayGroup(long group, boolean removeOtherPlayGroup, long h) {
        player(h);
        groups.put(h, group);
    }

    @Implementation
    protected static boolean delFromPlayGroup(long h) {
        return groups.remove(h) != null;
    }

    /** Test hook: the play group handle h is in, 0 for none. */
    public static long groupOf(long h) {
        return groups.getOrDefault(h, 0L);
    }

    /** Test hook: the stream of handle h reaches its end. */
    public static void finish(long h) {
        Player p = player(h);
        synchronized (p) {
            p.status = STOPPED;
            p.position = p.end - p.begin;
        }
        p.listener.onPlayFinished(p.context);
    }

    /** Test hook: the engine ends the recording of handle h itself (disk full, error) with code. */
    public static void endRecord(long h, int code) {
        Player p = player(h);
        synchronized (p) {
            p.recording = false;
        }
        p.listener.onRecordStop(p.context, code);
    }
}
