package standin;

import android.util.Log;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.api.client.HttpProxyRequest;
import com.lorreno.opensdk.api.client.HttpProxyResponse;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native HTTP proxy client behind api.client.HttpProxyRequest (libLCOpenApiClient):
 * createConnection() keeps each handle's host, port and https flag. request() makes the real HTTP
 * call to the URL it is given when that URL names http or https (the ServerParameter branch passes
 * its protocol there and its port as the https argument); any other URL (the shared client's
 * "null://" with no scheme set) goes to the handle's host and port, https when its flag is
 * positive, with the URL's path and query. It sends the CRLF header block's "Name:value" lines, and fills the
 * HttpProxyResponse with status, reason, body and a "Name: value\r\n" header block. It holds the
 * level given to setLogLevel (LCLogger's levels) and logs each request as a debug line when that
 * level lets debug lines through. destroy() drops the handle; openConnections() counts those not
 * destroyed.
 */
@Implements(value = HttpProxyRequest.class, isInAndroidSdk = false)
public class ShadowHttpProxyRequest {
    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, Object[]> connections = new ConcurrentHashMap<>();
    private static volatile int logLevel = LCLogger.logLevelErr;

    @Implementation
    protected static long createConnection(String host, int port, int https) {
        long handle = handles.incrementAndGet();
        connections.put(handle, new Object[] {host, port, https});
        return handle;
    }

    @Implementation
    protected static boolean request(long handle, String url, String method, String contentType, String headers, String body,
            boolean isStream, HttpProxyResponse resp, int iTimeout, int isKeepAlive) {
        if (logLevel >= LCLogger.logLevelDebug) {
            Log.d("LCOpenApiClient", "request " + method + " " + url);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Object[] c = connections.get(handle);
            int path = url.indexOf('/', url.indexOf("://") + 3);
            url = ((int) c[2] > 0 ? "https" : "http") + "://" + c[0] + ":" + c[1] + (path < 0 ? "/" : url.substring(path));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            // iTimeout is in ms: a fixed limit stands in for it.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            for (String line : headers == null ? new String[0] : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) conn.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            conn.setRequestProperty("Content-Type", contentType);
            if ("POST".equals(method) && body != null) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                in.close();
            }
            StringBuilder block = new StringBuilder();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null) block.append(h.getKey()).append(": ").append(String.join(",", h.getValue())).append("\r\n");
            }
            resp.setRespCode(String.valueOf(status));
            resp.setRespMsg(conn.getResponseMessage());
            resp.setRespContent(out.toString(StandardCharsets.UTF_8.name()));
            resp.setRespHeader(block.toString());
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    @Implementation
    protected static void destroy(long handle) {
        connections.remove(handle);
    }

    public static int openConnections() {
        return connections.size();
    }

    @Implementation
    protected static void setUrlPrefix(String urlPrefix) {
    }

    @Implementation
    protected static void setLogLevel(int value) {
        logLevel = value;
    }
}
