package standin;

import com.lorreno.opensdk.media.RunnableRest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native task queue behind media.RunnableRest: every task runs off the caller's
 * thread, one after the other in the order queued within its group, each with a fresh non-zero
 * handle. Priority and qps are not used.
 */
@Implements(value = RunnableRest.class, isInAndroidSdk = false)
public class ShadowRunnableRest {
    private static final Map<String, ExecutorService> groups = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong();
    private static final AtomicInteger pending = new AtomicInteger();

    @Implementation
    protected static void addTask(RunnableRest task, String group, int priority, int qps) {
        pending.incrementAndGet();
        groups.computeIfAbsent(group, g -> Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "task-" + g);
            thread.setDaemon(true);
            return thread;
        })).execute(() -> {
            try {
                task.run(handles.incrementAndGet());
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                pending.decrementAndGet();
            }
        });
    }

    @Implementation
    protected static boolean getBreakPoint(long breakPoint) {
        return false;
    }

    /** Waits until every queued task, nested ones included, has run; false on time-out. */
    public static boolean awaitIdle(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (pending.get() > 0) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }
}
