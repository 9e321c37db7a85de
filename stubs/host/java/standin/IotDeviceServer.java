package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the HTTP interface an IoT device serves on its own access point (port 13015, reached
 * at the Wi-Fi gateway). Only the Wi-Fi setting is served: a POST to /things/v1/wireless/wifi/set
 * with a JSON body holding SSID and password is kept and answered with {}; a body without them gets
 * 400, any other path 404.
 */
public class IotDeviceServer {
    public static final int PORT = 13015;

    /** Every accepted Wi-Fi setting, oldest first. */
    public final List<JsonObject> wifiSettings = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public static IotDeviceServer start() throws IOException {
        IotDeviceServer device = new IotDeviceServer();
        device.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        device.server.createContext("/", device::handle);
        device.server.start();
        return device;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 404;
        String reply = "{\"error\":\"unknown path\"}";
        if ("POST".equals(exchange.getRequestMethod()) && "/things/v1/wireless/wifi/set".equals(exchange.getRequestURI().getPath())) {
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                body = new JsonObject();
            }
            if (body.has("SSID") && body.has("password")) {
                wifiSettings.add(body);
                status = 200;
                reply = "{}";
            } else {
                status = 400;
                reply = "{\"error\":\"SSID and password required\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
