/*
 * Runs cloud and device record downloads through LCOpenSDK_Download against a local OpenApiServer
 * and checks the listener's state codes and byte counts. A device download without a play token
 * gets its stream info from the server. One with a play token sealed by ShadowDecrypter uses the
 * token's contents. ShadowDownloadManager can make the first stream fail so the retry path is
 * tested. Listener callbacks arrive asynchronously, so each check first waits until enough states
 * have been recorded.
 */
package com.lorreno.opensdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorreno.opensdk.listener.LCOpenSDK_DownloadListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Await;
import standin.OpenApiServer;
import standin.ShadowDecrypter;
import standin.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Each test writes its files into a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    OpenApiServer server;
    final List<String> states = new CopyOnWriteArrayList<>();
    /**
     * The array is indexed by download index, so three slots cover indexes 1 and 2.
     */
    final int[] received = new int[3];

    @After
    public void tearDown() {
        // server stays null if startAndInit threw, so the null check keeps tearDown from hiding
        // that first error.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void cloudAndDeviceDownloadsLeaveFilesAndReportEnd() throws Exception {
        server = OpenApiServer.startAndInit("token");
        server.addDevice("DL1", 3, 1);
        OpenApiServer.CloudRecord cloud = server.addCloudRecord("DL1", 0, "2024-01-01 10:00:00", "2024-01-01 10:10:00");
        OpenApiServer.LocalRecord local = server.addLocalRecord("DL1", 0, "2024-01-01 11:00:00", "2024-01-01 11:10:00");
        LCOpenSDK_Download.setListener(new LCOpenSDK_DownloadListener() {
            @Override
            public void onDownloadState(int index, String code, int type, String path) {
                // Each state becomes "index:code/type name", so order, codes and target file are
                // checked in one comparison.
                states.add(index + ":" + code + "/" + type + " " + new File(path).getName());
            }

            @Override
            public void onDownloadReceiveData(int index, int dataLen) {
                received[index] += dataLen;
            }
        });

        File cloudFile = new File(dir.getRoot(), "cloud/record.mp4");
        LCOpenSDK_Download.startCloudDownload(1, cloudFile.getPath(), "token", cloud.recordRegionId, "DL1", "0", "psk", 1, 30, "");
        Await.until(() -> states.size() >= 2);
        // A cloud download reports code 1 and then 2, both with type 1. Received bytes summing to
        // the file's length shows every chunk reached the file.
        assertEquals(List.of("1:1/1 record.mp4", "1:2/1 record.mp4"), states);
        assertTrue(cloudFile.length() > 0);
        assertEquals(cloudFile.length(), received[1]);

        File deviceFile = new File(dir.getRoot(), "device/record.dav");
        // The empty third argument is the play token, so the device's details come from the
        // server.
        LCOpenSDK_Download.startDeviceDownload(2, "token", "", "DL1", deviceFile.getPath(), local.recordId, "psk", 0L, 0, 1f, "",
                false, 0);
        Await.until(() -> states.size() >= 4);
        // A device download reports code 4 and then 5, both with type 0, after the two cloud
        // states.
        assertEquals(List.of("2:4/0 record.dav", "2:5/0 record.dav"), states.subList(2, 4));
        assertTrue(deviceFile.length() > 0);
        assertEquals(deviceFile.length(), received[2]);
    }

    @Test
    public void deviceDownloadRetryAfterKeyMismatchKeepsChannel() throws Exception {
        server = OpenApiServer.startAndInit("token");
        OpenApiServer.Device device = server.addDevice("DL2", 3, 2);
        JSONObject streamInfo = new JSONObject().put("videoLimit", 0).put("deviceType", "device").put("skipAuth", "0")
                .put("rtspToken", "").put("timeLimit", false).put("requestType", "").put("encrypt", "0").put("type", "")
                .put("endTime", "").put("owner", "").put("duration", "").put("windowNum", "").put("recordId", "")
                .put("startTime", "").put("ownerType", "").put("channelId", 0).put("streamId", "0")
                .put("streamAddr", "http://" + server.host());
        // The device info, including this device's login password and channel 0 stream info, is
        // sealed with the device id and the server's play token key.
        String playToken = ShadowDecrypter.sealDeviceInfo(new JSONObject().put("platForm", 3).put("devLoginName", "admin")
                .put("devLoginPassword", device.devLoginPassword).put("ability", "").put("encryptMode", 0)
                .put("streamInfo", streamInfo).toString(), "DL2", server.playTokenKey);
        // The record is on channel 1 while the token names channel 0. This difference is what
        // reveals which channel each request used.
        OpenApiServer.LocalRecord local = server.addLocalRecord("DL2", 1, "2024-01-01 11:00:00", "2024-01-01 11:10:00");
        LCOpenSDK_Download.setListener(new LCOpenSDK_DownloadListener() {
            @Override
            public void onDownloadState(int index, String code, int type, String path) {
                states.add(index + ":" + code + "/" + type);
            }
        });

        // The first stream fails the key check ("7"): the SDK verifies the password and downloads again.
        ShadowDownloadManager.failNext("7", 0);
        LCOpenSDK_Download.startDeviceDownload(1, "token", playToken, "DL2", new File(dir.getRoot(), "r.dav").getPath(), local.recordId,
                device.devLoginPassword, 0L, 0, 1f, "", false, 1);
        Await.until(() -> states.size() >= 2);
        assertEquals(List.of("1:4/0", "1:5/0"), states);
        List<OpenApiServer.Request> urls = server.requests("getRtspUrl");
        // Two getRtspUrl calls, both with channel 1, show that the retry kept the record's channel
        // instead of taking the token's.
        assertEquals(2, urls.size());
        assertEquals("1", urls.get(0).params.getString("channelId"));
        assertEquals("1", urls.get(1).params.getString("channelId"));
    }

    // No play token: the device and its stream info come from the server, which is not told the file.
    @Test
    public void deviceDownloadByFileAsksTheStreamServerForThatFile() throws Exception {
        server = OpenApiServer.startAndInit("token");
        OpenApiServer.Device device = server.addDevice("DL3", 3, 1);
        // This stream info has fewer fields than the token-based test. It is what the server
        // returns for the device when no token is given.
        device.streamInfo = new JSONObject().put("videoLimit", 0).put("deviceType", "device").put("skipAuth", "0")
                .put("timeLimit", false).put("encrypt", "0").put("type", "").put("channelId", 0).put("streamId", "0")
                .put("streamAddr", "http://" + server.host());
        OpenApiServer.LocalRecord local = server.addLocalRecord("DL3", 0, "2024-01-01 11:00:00", "2024-01-01 11:10:00");
        LCOpenSDK_Download.setListener(new LCOpenSDK_DownloadListener() {
            @Override
            public void onDownloadState(int index, String code, int type, String path) {
                states.add(index + ":" + code + "/" + type);
            }
        });

        LCOpenSDK_Download.startDeviceDownload(1, "token", "", "DL3", new File(dir.getRoot(), "r.dav").getPath(), local.recordId,
                "psk", 0L, 0, 1f, "", false, 0);
        Await.until(() -> states.size() >= 2);
        assertEquals(List.of("1:4/0", "1:5/0"), states);
        List<OpenApiServer.Request> urls = server.requests("getRtspUrl");
        // There is a single getRtspUrl request because no retry was forced. It names
        // playbackByRecordId and this record's id.
        assertEquals(1, urls.size());
        assertEquals("playbackByRecordId", urls.get(0).params.getString("requestType"));
        assertEquals(local.recordId, urls.get(0).params.getString("recordId"));
    }
}
