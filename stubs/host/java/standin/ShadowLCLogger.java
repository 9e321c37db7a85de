package standin;

import android.util.Log;

import com.lorreno.common.log.LCLogger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the native logger behind common.log.LCLogger: holds the level set through
 * setLogLevel / setCommonLogLevel and writes each d/i/w/e/f line whose level (f 0, e 1, w 2, i 3,
 * d 4) is at or under the held level to android.util.Log with its tag; once setLogFile names a
 * file, the same lines are appended to it.
 */
@Implements(value = LCLogger.class, isInAndroidSdk = false)
public class ShadowLCLogger {
    private static volatile int level = LCLogger.logLevelErr;
    private static volatile String logFile;

    @Implementation
    protected static void setLogFile(String fileName, int fileMode, int maxSize) {
        logFile = fileName;
    }

    @Implementation
    protected static void setLogLevel(int level, String moudle) {
        ShadowLCLogger.level = level;
    }

    @Implementation
    protected static void setCommonLogLevel(int level, String moudle) {
        ShadowLCLogger.level = level;
    }

    @Implementation
    protected static void d(String tag, String msg) {
        write(LCLogger.logLevelDebug, Log.DEBUG, "D", tag, msg);
    }

    @Implementation
    protected static void i(String tag, String msg) {
        write(LCLogger.logLevelInfo, Log.INFO, "I", tag, msg);
    }

    @Implementation
    protected static void w(String tag, String msg) {
        write(LCLogger.logLevelWarning, Log.WARN, "W", tag, msg);
    }

    @Implementation
    protected static void e(String tag, String msg) {
        write(LCLogger.logLevelErr, Log.ERROR, "E", tag, msg);
    }

    @Implementation
    protected static void f(String tag, String msg) {
        write(LCLogger.logLevelFatal, Log.ASSERT, "F", tag, msg);
    }

    private static void write(int lineLevel, int priority, String letter, String tag, String msg) {
        if (lineLevel > level) {
            return;
        }
        Log.println(priority, tag, msg);
        String file = logFile;
        if (file == null) {
            return;
        }
        synchronized (ShadowLCLogger.class) {
            new File(file).getAbsoluteFile().getParentFile().mkdirs();
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(letter + "/" + tag + ": " + msg + "\n");
            } catch (IOException e) {
                // a file that cannot be written leaves the android.util.Log line only
            }
        }
    }
}
