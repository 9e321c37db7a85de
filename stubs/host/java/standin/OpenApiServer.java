/*
 * Runs an HTTP server on a free loopback port that decodes each POST under /openapi/ (Base64 plus
 * AES from the SDK's crypto key and IV, unless the body starts with "{"), logs it as a Request and
 * picks a handler from the URI or, for pass, from params.method. Handlers run under the instance
 * lock and read and change in-memory devices, channels, cloud and SD-card records, alarms, groups,
 * roles and authorisations. Each reply is HTTP 200 with {"result":{code,msg,data}}, code "0" on
 * success and an error code otherwise, and it is encrypted when the request was. Tests first seed
 * state with the add methods, then call init, which runs the SDK's initOpenApi against this host
 * and waits until the SDK stores this server's play-token key. They can then check the logged
 * requests.
 */
package standin;

import com.lorreno.opensdk.api.InitParams;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.api.client.ClientConfig;
import com.lorreno.opensdk.api.utils.ApiUtils;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the cloud open-API server: POST /openapi/&lt;uri&gt; on 127.0.0.1 (free port), body
 * Base64(AES(JSON)) as ApiHttpClient sends it (plain JSON on SDK &lt;= 25), dispatched on the URI and,
 * for pass / opensdk/pass, on params.method. It answers {"result":{"code","msg","data"}} (HTTP 200)
 * from its own state: the account's devices and channels (deviceInfo's streamInfo names the stream
 * its appendUrl asks for), cloud and SD-card records, alarms, groups, roles, authorisations, the
 * play-token key and a server config (no P2P server unless a test adds one, then with the server's
 * p2pAuthId). An unknown method or URI, or an unknown device, gets a code other than "0".
 */
public class OpenApiServer {
    public static final String ERR_UNKNOWN_METHOD = "OP1001";
    public static final String ERR_NO_DEVICE = "DV1001";
    public static final String ERR_BOUND = "DV1002";
    public static final String ERR_NO_CHANNEL = "DV1003";
    public static final String ERR_PASSWORD = "DV1004";
    public static final String ERR_NOT_FOUND = "OP1002";
    public static final String ERR_PARAM = "OP1003";
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** A camera or NVR the server knows; listed to the account while bound. */
    public static class Device {
        public final String deviceId;
        public String name, deviceModel = "IPC", brand = "lorreno", version = "1.0.0", baseline = "",
                ability = "", deviceCatalog = "IPC", productId = "", salt = "", appId = "";
        public String devLoginName = "admin", devLoginPassword = "admin";
        public int platForm, encryptMode, rtspPort = 554, httpPort = 80, port = 37777, p2pPort, streamPort, privateStreamPort;
        public boolean bound = true, online = true, canBeUpgrade, upgrading;
        /** opensdk/deviceInfo streamInfo; null leaves it out (the SDK then asks transferStream). */
        public JSONObject streamInfo;
        public final List<Channel> channels = new ArrayList<>();
        /** Settings written by the modify / set / control methods and read by their query twins. */
        public final Map<String, Object> settings = new HashMap<>();

        Device(String deviceId) {
            this.deviceId = deviceId;
            this.name = deviceId;
        }

        public Channel channel(int channelId) {
            for (Channel c : channels) if (c.channelId == channelId) return c;
            return null;
        }
    }

    public static class Channel {
        public final int channelId;
        public String channelName, channelAbility = "", channelPicUrl = "";
        public boolean online = true, shareStatus;
        public int alarmStatus, csStatus, remindStatus, sdcardState = 1;
        public final Map<String, Object> settings = new HashMap<>();

        Channel(int channelId, String name) {
            this.channelId = channelId;
            this.channelName = name;
        }
    }

    /** A cloud record; times in TIME_FORMAT. */
    public static class CloudRecord {
        public String recordId, recordRegionId, deviceId, beginTime, endTime, thumbUrl = "";
        public int channelId, encryptMode, type;
        public long size;
    }

    /** A record on the device's SD card; times in TIME_FORMAT. */
    public static class LocalRecord {
        public String recordId, deviceId, beginTime, endTime, type = "All";
        public int channelId;
        public long fileLength;
    }

    public static class Alarm {
        public long alarmId, time;
        public String deviceId, name = "", thumbUrl = "";
        public int channelId, type;
        public final List<String> picurlArray = new ArrayList<>();
    }

    /** One request as the server decoded it. */
    public static class Request {
        public String uri, method;
        public final Map<String, String> headers = new HashMap<>();
        public JSONObject body, params;

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    private static class Group {
        long groupId, parentGroupId, ts;
        String groupName;
        final List<String> members = new ArrayList<>(); // "deviceId/channelId"
    }

    private static class Role {
        long roleId;
        String roleName, authFunctions;
    }

    private static class Auth {
        long authId, roleId;
        String phone, deviceId, channelId;
    }

    private static class ApiError extends Exception {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    public final String playTokenKey = UUID.randomUUID().toString().replace("-", "");
    private final String p2pAuthId = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<CloudRecord> cloudRecords = new ArrayList<>();
    private final List<LocalRecord> localRecords = new ArrayList<>();
    private final List<Alarm> alarms = new ArrayList<>();
    private final JSONArray servers = new JSONArray();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Role> roles = new LinkedHashMap<>();
    private final Map<Long, Auth> auths = new LinkedHashMap<>();
    private final Map<String, String> accountTokens = new HashMap<>();
    private final List<Request> received = new ArrayList<>();

    private OpenApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "openapi-standin");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/openapi/", this::handle);
        server.start();
    }

    public static OpenApiServer start() throws IOException {
        return new OpenApiServer();
    }

    /**
     * Starts a server, runs LCOpenSDK_Api.initOpenApi against it and waits (idling the main looper)
     * until this server's play-token key is stored.
     */
    public static OpenApiServer startAndInit(String token) throws Exception {
        OpenApiServer s = start();
        s.init(token);
        return s;
    }

    /** The init of startAndInit, for a server set up first (e.g. with addServer); stops it on failure. */
    public void init(String token) throws Exception {
        try {
            LCOpenSDK_Api.initOpenApi(new InitParams(RuntimeEnvironment.getApplication(), host(), token));
            Await.until(() -> playTokenKey.equals(LCOpenSDK_Strore.getInstance().getKey()));
        } catch (Exception | Error e) {
            stop();
            throw e;
        } catch (Throwable t) {
            stop();
            throw new IllegalStateException(t);
        }
    }

    /** "127.0.0.1:port", as InitParams takes it. */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Device addDevice(String deviceId, int platForm, int channels) {
        Device d = new Device(deviceId);
        d.platForm = platForm;
        for (int i = 0; i < channels; i++) d.channels.add(new Channel(i, deviceId + "-" + i));
        devices.put(deviceId, d);
        return d;
    }

    public synchronized Device device(String deviceId) {
        return devices.get(deviceId);
    }

    public synchronized CloudRecord addCloudRecord(String deviceId, int channelId, String beginTime, String endTime) {
        CloudRecord r = new CloudRecord();
        r.recordId = String.valueOf(ids.incrementAndGet());
        r.recordRegionId = "region-" + r.recordId;
        r.deviceId = deviceId;
        r.channelId = channelId;
        r.beginTime = beginTime;
        r.endTime = endTime;
        cloudRecords.add(r);
        return r;
    }

    public synchronized LocalRecord addLocalRecord(String deviceId, int channelId, String beginTime, String endTime) {
        LocalRecord r = new LocalRecord();
        r.recordId = String.valueOf(ids.incrementAndGet());
        r.deviceId = deviceId;
        r.channelId = channelId;
        r.beginTime = beginTime;
        r.endTime = endTime;
        localRecords.add(r);
        return r;
    }

    public synchronized Alarm addAlarm(String deviceId, int channelId, int type, long timeMs) {
        Alarm a = new Alarm();
        a.alarmId = ids.incrementAndGet();
        a.deviceId = deviceId;
        a.channelId = channelId;
        a.type = type;
        a.time = timeMs;
        alarms.add(a);
        return a;
    }

    /** Adds a server to opensdk/getServerConfig and getAlarmServerConfig (e.g. type "p2p"). */
    public synchronized void addServer(String type, String host, int port) {
        try {
            servers.put(new JSONObject().put("type", type).put("host", host).put("port", String.valueOf(port)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every request received, in order. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(received);
    }

    /** The requests of one method (params.method, or the URI without "opensdk/"). */
    public synchronized List<Request> requests(String method) {
        List<Request> list = new ArrayList<>();
        for (Request r : received) if (method.equals(r.method)) list.add(r);
        return list;
    }

    /** The clientEventLogReport uploads received. */
    public List<Request> eventLogReports() {
        return requests("clientEventLogReport");
    }

    private void handle(HttpExchange ex) throws IOException {
        boolean plain = true;
        JSONObject reply;
        try {
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            plain = text.startsWith("{");
            if (!plain) {
                text = new String(ApiUtils.decrypt(Base64.getDecoder().decode(text), key(), iv()), StandardCharsets.UTF_8);
            }
            Request req = new Request();
            req.uri = ex.getRequestURI().getPath().substring("/openapi/".length());
            req.body = new JSONObject(text);
            req.params = req.body.optJSONObject("params") != null ? req.body.optJSONObject("params") : new JSONObject();
            String uri = req.uri.replace("opensdk/", "");
            req.method = uri.equals("pass") ? req.params.optString("method") : uri;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
            JSONObject result = new JSONObject();
            synchronized (this) {
                received.add(req);
                try {
                    JSONObject data = dispatch(req.method, req.params, ex);
                    result.put("code", "0").put("msg", "ok").put("data", data);
                } catch (ApiError e) {
                    result.put("code", e.code).put("msg", e.getMessage());
                }
            }
            reply = new JSONObject().put("result", result);
            if (req.body.has("id")) reply.put("id", req.body.get("id"));
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                reply.put("result", new JSONObject().put("code", ERR_PARAM).put("msg", "bad request: " + e));
            } catch (JSONException ignored) {
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        if (!plain) {
            try {
                out = Base64.getEncoder().encode(ApiUtils.encrypt(out, key(), iv()));
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] key() throws Exception {
        return ApiUtils.buildKey(ClientConfig.getCryptoKey(), ClientConfig.getCryptoIv());
    }

    private static byte[] iv() {
        return ApiUtils.md5(ClientConfig.getCryptoIv());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private JSONObject dispatch(String method, JSONObject p, HttpExchange ex) throws JSONException, ApiError {
        JSONObject d = new JSONObject();
        Device dev;
        Channel ch;
        switch (method) {
            // play token, tokens, server config
            case "getPlayTokenKey":
            case "getPlayTokenkey":
                return d.put("playTokenKey", playTokenKey);
            case "accessToken":
                return d.put("accessToken", token(p.getString("phone")));
            case "userBindNoVerify":
                token(p.getString("account"));
                return d;
            case "userTokenByAccount":
                if (!accountTokens.containsKey(p.getString("account"))) throw new ApiError(ERR_NOT_FOUND, "account not bound");
                return d.put("userToken", accountTokens.get(p.getString("account"))).put("expireTime", "604800");
            case "getServerConfig":
                String authId = "";
                for (int i = 0; i < servers.length(); i++) if ("p2p".equals(servers.getJSONObject(i).optString("type"))) authId = p2pAuthId;
                return d.put("servers", servers).put("p2pAuthId", authId).put("p2pRelay", false);
            case "getAlarmServerConfig":
                return d.put("servers", servers);
            case "queryCloudRecordDomain":
                return d.put("host", hostName(ex)).put("port", String.valueOf(port())).put("encryptPort", String.valueOf(port()))
                        .put("openapiUrl", "http://" + hostHeader(ex));
            case "clientEventLogReport":
            case "loginStream":
                return d;

            // devices
            case "deviceList":
                List<Device> bound = new ArrayList<>();
                for (Device x : devices.values()) if (x.bound) bound.add(x);
                JSONArray list = new JSONArray();
                for (Device x : range(bound, p.optString("queryRange"))) list.put(deviceJson(x, null));
                return d.put("count", bound.size()).put("devices", list);
            case "deviceBaseDetailList":
            case "deviceOpenDetailList":
                list = new JSONArray();
                JSONArray asked = p.optJSONArray("deviceList");
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    JSONObject a = asked.getJSONObject(i);
                    dev = bound(a.optString("deviceId"));
                    JSONObject j = deviceJson(dev, a.optString("channelList"));
                    list.put(j.put("catalog", dev.deviceCatalog).put("aplist", new JSONArray()));
                }
                return d.put("count", list.length()).put("deviceList", list);
            case "bindDevice":
                dev = known(p.optString("deviceId"));
                if (dev.bound) throw new ApiError(ERR_BOUND, "device already bound");
                dev.bound = true;
                return d;
            case "unBindDevice":
                bound(p.optString("deviceId")).bound = false;
                return d;
            case "checkDeviceBindOrNot":
                dev = devices.get(p.optString("deviceId"));
                return d.put("isBind", dev != null && dev.bound).put("isMine", dev != null && dev.bound);
            case "unBindDeviceInfo":
                return d.put("ability", known(p.optString("deviceId")).ability);
            case "bindDeviceInfo":
            case "deviceInfo":
                dev = bound(p.optString("deviceId"));
                JSONObject info = deviceJson(dev, null);
                return dev.streamInfo == null ? info : info.put("streamInfo", streamInfo(dev.streamInfo, p.optString("appendUrl")));
            case "bindDeviceChannelInfo":
                dev = bound(p.optString("deviceId"));
                return channelJson(channel(dev, p.optString("channelId"))).put("deviceId", dev.deviceId);
            case "deviceOnline":
                dev = bound(p.optString("deviceId"));
                list = new JSONArray();
                for (Channel c : dev.channels) list.put(new JSONObject().put("channelId", c.channelId).put("onLine", c.online ? "1" : "0"));
                return d.put("deviceId", dev.deviceId).put("onLine", dev.online ? "1" : "0").put("channels", list);
            case "devicePort":
                dev = bound(p.optString("deviceId"));
                return d.put("rtspPort", dev.rtspPort).put("httpPort", dev.httpPort).put("privatePort", dev.port);
            case "modifyDeviceName":
                dev = bound(p.optString("deviceId"));
                if (p.optString("channelId").isEmpty()) dev.name = p.optString("name");
                else channel(dev, p.optString("channelId")).channelName = p.optString("name");
                return d;
            case "verifyPasswordInner":
            case "modifyDevicePwd":
                dev = bound(p.optString("deviceId"));
                String pwd = p.has("oldPwd") ? p.optString("oldPwd") : p.optString("password");
                if (!dev.devLoginPassword.equals(pwd)) throw new ApiError(ERR_PASSWORD, "wrong password");
                if (p.has("newPwd")) dev.devLoginPassword = p.optString("newPwd");
                return d;
            case "deviceVersionList":
                list = new JSONArray();
                for (String id : p.optString("deviceIds").split(",")) {
                    dev = bound(id.trim());
                    list.put(new JSONObject().put("deviceId", dev.deviceId).put("version", dev.version).put("canBeUpgrade", dev.canBeUpgrade));
                }
                return d.put("count", list.length()).put("deviceVersionList", list);
            case "upgradeDevice":
                dev = bound(p.optString("deviceId"));
                if (!dev.canBeUpgrade) throw new ApiError(ERR_PARAM, "no upgrade for device");
                dev.upgrading = true;
                return d;
            case "upgradeProcessDevice":
                dev = bound(p.optString("deviceId"));
                return d.put("status", dev.upgrading ? "upgrading" : "idle").put("version", dev.version).put("percent", "0");

            // device and channel settings
            case "controlPTZ":
            case "controlMovePTZ":
                channel(bound(p.optString("deviceId")), p.optString("channelId")).settings.put("ptz", p.optString("operation"));
                return d;
            case "modifyDeviceAlarmStatus":
                channel(bound(p.optString("deviceId")), p.optString("channelId")).alarmStatus = p.optBoolean("enable") ? 1 : 0;
                return d;
            case "modifyBreathingLight":
                bound(p.optString("deviceId")).settings.put("breathingLight", p.optString("status"));
                return d;
            case "breathingLightStatus":
                return d.put("status", setting(bound(p.optString("deviceId")).settings, "breathingLight", "off"));
            case "modifyFrameReverseStatus":
                channel(bound(p.optString("deviceId")), p.optString("channelId")).settings.put("direction", p.optString("direction"));
                return d;
            case "frameReverseStatus":
                return d.put("direction", setting(channel(bound(p.optString("deviceId")), p.optString("channelId")).settings, "direction", "normal"));
            case "controlDeviceWifi":
                dev = bound(p.optString("deviceId"));
                dev.settings.put("ssid", p.optString("ssid"));
                dev.settings.put("linkEnable", p.optBoolean("linkEnable"));
                return d;
            case "currentDeviceWifi":
                dev = bound(p.optString("deviceId"));
                return d.put("ssid", setting(dev.settings, "ssid", "")).put("linkEnable", setting(dev.settings, "linkEnable", false));
            case "modifyCloudRecordPlan":
            case "modifyDeviceAlarmPlan":
                ch = channel(bound(p.optString("deviceId")), p.optString("channelId"));
                ch.settings.put(method.equals("modifyCloudRecordPlan") ? "cloudPlan" : "alarmPlan", new JSONArray(p.optString("rules", "[]")));
                return d;
            case "cloudRecordPlan":
            case "deviceAlarmPlan":
                ch = channel(bound(p.optString("deviceId")), p.optString("channelId"));
                return d.put("channelId", String.valueOf(ch.channelId))
                        .put("rules", setting(ch.settings, method.equals("cloudRecordPlan") ? "cloudPlan" : "alarmPlan", new JSONArray()));
            case "openCloudRecord":
            case "setStorageStrategy":
            case "setAllStorageStrategy":
                ch = channel(bound(p.optString("deviceId")), p.optString("channelId"));
                ch.csStatus = method.equals("openCloudRecord") || "on".equals(p.optString("status")) ? 1 : 0;
                if (p.has("strategyId")) ch.settings.put("strategyId", p.optLong("strategyId"));
                return d;
            case "getStorageStrategy":
            case "getEncryptDetailInner":
                ch = channel(bound(p.optString("deviceId")), p.optString("channelId"));
                return d.put("strategyStatus", ch.csStatus).put("strategyId", setting(ch.settings, "strategyId", 0L))
                        .put("hasDefault", ch.settings.containsKey("strategyId")).put("endTime", "");

            // streams
            case "transferStream":
                dev = bound(p.optString("deviceId"));
                String path = "/" + dev.deviceId + p.optString("appendUrl");
                return d.put("url", "rtsp://" + hostName(ex) + ":" + dev.rtspPort + path)
                        .put("tlsUrl", "rtsps://" + hostName(ex) + ":" + dev.rtspPort + path);
            case "getRtspUrl":
                dev = bound(p.optString("deviceId"));
                StringBuilder q = new StringBuilder();
                for (String k : new String[]{"requestType", "streamId", "recordId", "startTime", "endTime", "talkType", "design"}) {
                    if (!p.optString(k).isEmpty()) q.append(q.length() == 0 ? "?" : "&").append(k).append('=').append(p.optString(k));
                }
                path = "/" + dev.deviceId + "/" + p.optString("channelId") + q;
                return d.put("url", "rtsp://" + hostName(ex) + ":" + dev.rtspPort + path)
                        .put("tlsUrl", "rtsps://" + hostName(ex) + ":" + dev.rtspPort + path);
            case "generateRecordUrlById":
                CloudRecord rec = cloudRecord(p);
                return d.put("url", "http://" + hostHeader(ex) + "/record/" + rec.deviceId + "/" + rec.channelId + "/" + rec.recordId + ".m3u8");

            // cloud records
            case "queryCloudRecords":
            case "queryCloudPlanRecords":
            case "getCloudRecords":
                List<CloudRecord> recs = cloudRecords(p);
                if (method.equals("getCloudRecords")) recs = after(recs, p.optString("nextRecordId"), p.optInt("count"));
                else recs = range(recs, p.optString("queryRange"));
                list = new JSONArray();
                for (CloudRecord r : recs) {
                    list.put(new JSONObject().put("recordId", r.recordId).put("recordRegionId", r.recordRegionId).put("deviceId", r.deviceId)
                            .put("channelId", String.valueOf(r.channelId)).put("beginTime", r.beginTime).put("endTime", r.endTime)
                            .put("size", r.size).put("thumbUrl", r.thumbUrl).put("encryptMode", r.encryptMode));
                }
                return d.put("records", list);
            case "queryCloudRecordNum":
            case "queryCloudPlanRecordNum":
                return d.put("recordNum", cloudRecords(p).size());
            case "queryCloudRecordBitmap":
            case "queryCloudPlanRecordBitmap":
            case "queryLocalRecordBitmap":
                boolean local = method.equals("queryLocalRecordBitmap");
                List<String> begins = new ArrayList<>();
                for (CloudRecord r : local ? Collections.<CloudRecord>emptyList() : cloudRecords) if (match(r.deviceId, r.channelId, p)) begins.add(r.beginTime);
                for (LocalRecord r : local ? localRecords : Collections.<LocalRecord>emptyList()) if (match(r.deviceId, r.channelId, p)) begins.add(r.beginTime);
                StringBuilder bits = new StringBuilder();
                for (int day = 1; day <= 31; day++) {
                    String prefix = String.format(Locale.US, "%04d-%02d-%02d", p.optInt("year"), p.optInt("month"), day);
                    boolean has = false;
                    for (String b : begins) has |= b.startsWith(prefix);
                    bits.append(has ? '1' : '0');
                }
                return d.put("bitmap", bits.toString());
            case "deleteCloudRecords":
            case "deleteCloudPlanRecords":
                cloudRecords.remove(cloudRecord(p));
                return d;

            // SD-card records
            case "queryLocalRecords":
            case "queryLocalRecordNum":
                List<LocalRecord> locals = new ArrayList<>();
                for (LocalRecord r : localRecords) {
                    if (match(r.deviceId, r.channelId, p) && overlaps(r.beginTime, r.endTime, p)) locals.add(r);
                }
                if (method.equals("queryLocalRecordNum")) return d.put("recordNum", locals.size());
                list = new JSONArray();
                for (LocalRecord r : range(locals, p.optString("queryRange"))) {
                    list.put(new JSONObject().put("recordId", r.recordId).put("channelID", String.valueOf(r.channelId)).put("beginTime", r.beginTime)
                            .put("endTime", r.endTime).put("type", r.type).put("fileLength", r.fileLength));
                }
                return d.put("records", list);

            // alarms
            case "getAlarmMessage":
                List<Alarm> found = new ArrayList<>();
                for (Alarm a : alarms) {
                    String at = format(a.time);
                    if (match(a.deviceId, a.channelId, p) && overlaps(at, at, p)) found.add(a);
                }
                found = after(found, p.optString("nextAlarmId"), p.optInt("count"));
                list = new JSONArray();
                for (Alarm a : found) {
                    list.put(new JSONObject().put("alarmId", a.alarmId).put("deviceId", a.deviceId).put("channelId", String.valueOf(a.channelId))
                            .put("name", a.name).put("type", a.type).put("time", a.time).put("localDate", format(a.time))
                            .put("thumbUrl", a.thumbUrl).put("picurlArray", new JSONArray(a.picurlArray)));
                }
                return d.put("count", found.size()).put("alarms", list)
                        .put("nextAlarmId", found.isEmpty() ? "-1" : String.valueOf(found.get(found.size() - 1).alarmId));
            case "deleteAlarmMessage":
                for (Alarm a : alarms) {
                    if (a.alarmId == p.optLong("indexId")) {
                        alarms.remove(a);
                        return d;
                    }
                }
                throw new ApiError(ERR_NOT_FOUND, "no such alarm");

            // groups
            case "addGroup":
                Group g = new Group();
                g.groupId = ids.incrementAndGet();
                g.parentGroupId = p.optLong("parentGroupId");
                g.groupName = p.optString("groupName");
                g.ts = System.currentTimeMillis();
                groups.put(g.groupId, g);
                return d.put("groupId", g.groupId);
            case "deleteGroup":
                groups.remove(group(p).groupId);
                return d;
            case "groupList":
            case "childGroupList":
                long parent = method.equals("groupList") ? 0 : group(p).groupId;
                List<Group> children = new ArrayList<>();
                for (Group x : groups.values()) if (x.parentGroupId == parent) children.add(x);
                list = new JSONArray();
                for (Group x : range(children, p.optString("queryRange"))) {
                    list.put(new JSONObject().put("groupId", x.groupId).put("groupName", x.groupName).put("ts", x.ts).put("level", String.valueOf(level(x))));
                }
                return d.put("groups", list);
            case "addGroupDevice":
            case "deleteGroupDevice":
                g = group(p);
                dev = bound(p.optString("deviceId"));
                String member = dev.deviceId + "/" + channel(dev, p.optString("channelId")).channelId;
                if (method.equals("addGroupDevice") && !g.members.contains(member)) g.members.add(member);
                if (method.equals("deleteGroupDevice") && !g.members.remove(member)) throw new ApiError(ERR_NOT_FOUND, "not in group");
                return d;
            case "groupDeviceList":
            case "unGroupDeviceList":
                g = method.equals("groupDeviceList") ? group(p) : null;
                List<JSONObject> listed = new ArrayList<>();
                for (Device x : devices.values()) {
                    if (!x.bound) continue;
                    StringBuilder chs = new StringBuilder();
                    for (Channel c : x.channels) {
                        boolean grouped = false;
                        for (Group y : groups.values()) grouped |= y.members.contains(x.deviceId + "/" + c.channelId);
                        boolean in = g != null ? g.members.contains(x.deviceId + "/" + c.channelId) : !grouped;
                        if (in) chs.append(chs.length() == 0 ? "" : ",").append(c.channelId);
                    }
                    if (chs.length() > 0) listed.add(deviceJson(x, chs.toString()));
                }
                return d.put("devices", new JSONArray(range(listed, p.optString("queryRange"))));

            // roles and authorisations
            case "addRole":
                Role role = new Role();
                role.roleId = ids.incrementAndGet();
                role.roleName = p.optString("roleName");
                role.authFunctions = p.optString("authFunctions");
                roles.put(role.roleId, role);
                return d.put("roleId", role.roleId);
            case "deleteRole":
                if (roles.remove(p.optLong("roleId")) == null) throw new ApiError(ERR_NOT_FOUND, "no such role");
                return d;
            case "roleList":
                List<Role> rl = after(new ArrayList<>(roles.values()), String.valueOf(p.optLong("nextRoleId")), p.optInt("count"));
                list = new JSONArray();
                for (Role x : rl) list.put(new JSONObject().put("roleId", x.roleId).put("roleName", x.roleName).put("authFunctions", x.authFunctions).put("isDefault", 0));
                return d.put("roles", list).put("nextRoleId", rl.isEmpty() ? -1 : rl.get(rl.size() - 1).roleId);
            case "setUserAuthTager":
                dev = bound(p.optString("deviceId"));
                channel(dev, p.optString("channelId"));
                if (!roles.containsKey(p.optLong("roleId"))) throw new ApiError(ERR_NOT_FOUND, "no such role");
                Auth au = new Auth();
                au.authId = ids.incrementAndGet();
                au.roleId = p.optLong("roleId");
                au.phone = p.optString("userPhone");
                au.deviceId = dev.deviceId;
                au.channelId = p.optString("channelId");
                auths.put(au.authId, au);
                return d.put("authId", au.authId);
            case "deleteUserAuthTager":
                if (auths.remove(p.optLong("authId")) == null) throw new ApiError(ERR_NOT_FOUND, "no such authorisation");
                return d;
            case "userAuthList":
                List<Auth> al = after(new ArrayList<>(auths.values()), String.valueOf(p.optLong("nextAuthId")), p.optInt("count"));
                list = new JSONArray();
                for (Auth x : al) {
                    Role r = roles.get(x.roleId);
                    Channel c = devices.get(x.deviceId).channel(Integer.parseInt(x.channelId));
                    list.put(new JSONObject().put("authId", x.authId).put("phoneNumber", x.phone).put("authName", r == null ? "" : r.roleName)
                            .put("role", new JSONObject().put("roleId", x.roleId).put("roleName", r == null ? "" : r.roleName)
                                    .put("authFunctions", r == null ? "" : r.authFunctions))
                            .put("authDevices", new JSONArray().put(new JSONObject().put("deviceId", x.deviceId).put("channelId", x.channelId)
                                    .put("channelName", c == null ? "" : c.channelName))));
                }
                return d.put("authorizations", list).put("nextAuthId", al.isEmpty() ? "-1" : String.valueOf(al.get(al.size() - 1).authId));
            default:
                throw new ApiError(ERR_UNKNOWN_METHOD, "unknown method: " + method);
        }
    }

    private String token(String account) {
        return accountTokens.computeIfAbsent(account, a -> UUID.randomUUID().toString().replace("-", ""));
    }

    private Device known(String deviceId) throws ApiError {
        Device dev = devices.get(deviceId);
        if (dev == null) throw new ApiError(ERR_NO_DEVICE, "device not found: " + deviceId);
        return dev;
    }

    private Device bound(String deviceId) throws ApiError {
        Device dev = known(deviceId);
        if (!dev.bound) throw new ApiError(ERR_NO_DEVICE, "device not bound to the account: " + deviceId);
        return dev;
    }

    private static Channel channel(Device dev, String channelId) throws ApiError {
        Channel c = null;
        try {
            c = dev.channel(Integer.parseInt(channelId));
        } catch (NumberFormatException ignored) {
        }
        if (c == null) throw new ApiError(ERR_NO_CHANNEL, "no channel " + channelId + " on " + dev.deviceId);
        return c;
    }

    private Group group(JSONObject p) throws ApiError {
        Group g = groups.get(p.optLong("groupId"));
        if (g == null) throw new ApiError(ERR_NOT_FOUND, "no such group");
        return g;
    }

    private int level(Group g) {
        int level = 1;
        for (Group x = groups.get(g.parentGroupId); x != null; x = groups.get(x.parentGroupId)) level++;
        return level;
    }

    private CloudRecord cloudRecord(JSONObject p) throws ApiError {
        for (CloudRecord r : cloudRecords) {
            if (r.recordId.equals(p.optString("recordId")) || r.recordRegionId.equals(p.optString("recordRegionId"))) return r;
        }
        throw new ApiError(ERR_NOT_FOUND, "no such record");
    }

    private List<CloudRecord> cloudRecords(JSONObject p) throws ApiError {
        bound(p.optString("deviceId"));
        List<CloudRecord> list = new ArrayList<>();
        for (CloudRecord r : cloudRecords) {
            if (match(r.deviceId, r.channelId, p) && overlaps(r.beginTime, r.endTime, p)) list.add(r);
        }
        return list;
    }

    private static boolean match(String deviceId, int channelId, JSONObject p) {
        return deviceId.equals(p.optString("deviceId"))
                && (p.optString("channelId").isEmpty() || String.valueOf(channelId).equals(p.optString("channelId")));
    }

    /** Times in TIME_FORMAT compare as strings; an empty bound is open. */
    private static boolean overlaps(String begin, String end, JSONObject p) {
        String from = p.optString("beginTime"), to = p.optString("endTime");
        return (from.isEmpty() || end.compareTo(from) >= 0) && (to.isEmpty() || begin.compareTo(to) <= 0);
    }

    /** queryRange "a-b": items a to b, counted from 1; empty = all. */
    private static <T> List<T> range(List<T> list, String queryRange) throws ApiError {
        if (queryRange.isEmpty()) return list;
        String[] ab = queryRange.split("-");
        try {
            int a = Integer.parseInt(ab[0].trim()), b = Integer.parseInt(ab[1].trim());
            return list.subList(Math.min(Math.max(a - 1, 0), list.size()), Math.min(b, list.size()));
        } catch (RuntimeException e) {
            throw new ApiError(ERR_PARAM, "bad queryRange: " + queryRange);
        }
    }

    /** Items after the one whose id is `next` (all when not found), at most `count` (0 = all). */
    private static <T> List<T> after(List<T> list, String next, int count) {
        int start = 0;
        for (int i = 0; i < list.size(); i++) if (id(list.get(i)).equals(next)) start = i + 1;
        List<T> out = list.subList(start, list.size());
        return count > 0 && out.size() > count ? out.subList(0, count) : out;
    }

    private static String id(Object o) {
        if (o instanceof CloudRecord) return ((CloudRecord) o).recordId;
        if (o instanceof Alarm) return String.valueOf(((Alarm) o).alarmId);
        if (o instanceof Role) return String.valueOf(((Role) o).roleId);
        return String.valueOf(((Auth) o).authId);
    }

    private static Object setting(Map<String, Object> settings, String key, Object unset) {
        return settings.containsKey(key) ? settings.get(key) : unset;
    }

    /** The device fields every device reply maps, with its channels (or only those listed, "0,2"). */
    private static JSONObject deviceJson(Device x, String channelList) throws JSONException, ApiError {
        JSONArray chs = new JSONArray();
        if (channelList == null || channelList.isEmpty()) {
            for (Channel c : x.channels) chs.put(channelJson(c));
        } else {
            for (String id : channelList.split(",")) chs.put(channelJson(channel(x, id.trim())));
        }
        JSONObject j = new JSONObject().put("deviceId", x.deviceId).put("name", x.name).put("deviceModel", x.deviceModel).put("brand", x.brand)
                .put("version", x.version).put("baseline", x.baseline).put("ability", x.ability).put("deviceCatalog", x.deviceCatalog)
                .put("productId", x.productId).put("salt", x.salt).put("appId", x.appId).put("platForm", x.platForm).put("encryptMode", x.encryptMode)
                .put("devLoginName", x.devLoginName).put("devLoginPassword", x.devLoginPassword).put("rtspPort", x.rtspPort)
                .put("httpPort", x.httpPort).put("port", x.port).put("p2pPort", x.p2pPort).put("streamPort", x.streamPort)
                .put("privateStreamPort", x.privateStreamPort).put("canBeUpgrade", x.canBeUpgrade).put("status", x.online ? 1 : 0)
                .put("online", x.online).put("channelNum", x.channels.size()).put("channels", chs);
        if (x.streamInfo != null) j.put("streamInfo", x.streamInfo);
        return j;
    }

    /**
     * The device's streamInfo for the stream an appendUrl names: /real/&lt;channel&gt;/&lt;stream&gt;,
     * /playback/&lt;channel&gt;/&lt;start&gt;-&lt;end&gt; or /playback/&lt;recordId&gt;; as it is for none.
     */
    private static JSONObject streamInfo(JSONObject streamInfo, String appendUrl) throws JSONException {
        JSONObject s = new JSONObject(streamInfo.toString());
        String[] part = appendUrl.split("/");
        if (part.length > 3 && part[1].equals("real")) {
            s.put("requestType", "real").put("channelId", part[2]).put("streamId", part[3]);
        } else if (part.length > 3 && part[1].equals("playback") && part[3].contains("-")) {
            String[] range = part[3].split("-");
            s.put("requestType", "playbackByTime").put("channelId", part[2]).put("startTime", range[0]).put("endTime", range[1]);
        } else if (part.length > 2 && part[1].equals("playback")) {
            s.put("requestType", "playbackByRecordId").put("recordId", part[2]);
        }
        return s;
    }

    private static JSONObject channelJson(Channel c) throws JSONException {
        return new JSONObject().put("channelId", c.channelId).put("channelName", c.channelName).put("channelAbility", c.channelAbility)
                .put("ability", c.channelAbility).put("channelPicUrl", c.channelPicUrl).put("picUrl", c.channelPicUrl)
                .put("channelOnline", c.online).put("status", c.online ? 1 : 0).put("alarmStatus", c.alarmStatus)
                .put("csStatus", c.csStatus).put("remindStatus", c.remindStatus).put("shareStatus", c.shareStatus)
                .put("sdcardState", c.sdcardState);
    }

    private static String hostHeader(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static String hostName(HttpExchange ex) {
        String host = hostHeader(ex);
        return host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
    }

    private static String format(long timeMs) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(timeMs));
    }
}
