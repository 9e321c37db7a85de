/*
 * Robolectric test that takes the SDK through an app's flow against a local OpenApiServer:
 * initialise the open API, bind and list devices, play live on a window, take a snapshot and stop.
 * Each step that completes elsewhere is awaited by polling with Await.until or by a latch. This
 * keeps the steps in order, so later ones can rely on earlier results.
 */
package example;

import android.app.Application;
import android.widget.FrameLayout;

import com.lorreno.opensdk.api.InitParams;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.api.bean.BindDevice;
import com.lorreno.opensdk.api.bean.DeviceList;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import standin.Await;
import standin.OpenApiServer;

/**
 * The SDK used as an app uses it, under Robolectric, against the stand-ins in stubs/: initialise
 * the open API, bind and list the account's devices, play one live on a window, take a snapshot,
 * stop. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAppExample {
    private static final String TOKEN = "example-user-token";
    private static final String CAMERA = "CAM0001";

    @Test
    public void run() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        OpenApiServer server = OpenApiServer.start();
        // Registered as unbound so that the BindDevice request below has a device to bind.
        server.addDevice(CAMERA, 3, 1).bound = false; // a camera on the account, not yet bound
        System.out.println("stand-in open-API server at " + server.host());

        LCOpenSDK_Api.initOpenApi(new InitParams(app, server.host(), TOKEN));
        // Polls until LCOpenSDK_Strore holds a key, so the requests below run only after
        // initialisation has produced it.
        Await.until(() -> LCOpenSDK_Strore.getInstance().getKey() != null);
        System.out.println("initOpenApi: play-token key received");

        BindDevice bind = new BindDevice();
        bind.data.token = TOKEN;
        bind.data.deviceId = CAMERA;
        System.out.println("BindDevice " + CAMERA + ": code " + LCOpenSDK_Api.request(bind, 5000).getApiRetCode());

        DeviceList list = new DeviceList();
        list.data.token = TOKEN;
        // The generic request result is cast to DeviceList.Response to reach data.devices, and
        // each device's channel count is the size of its channels list.
        DeviceList.Response devices = (DeviceList.Response) LCOpenSDK_Api.request(list, 5000);
        for (DeviceList.ResponseData.DevicesElement device : devices.data.devices) {
            System.out.println("DeviceList: " + device.deviceId + " with " + device.channels.size() + " channel(s)");
        }

        LCOpenSDK_PlayWindow window = new LCOpenSDK_PlayWindow();
        window.initPlayWindow(app, new FrameLayout(app), 0, false);
        // onPlayBegan counts this latch down, so the test can wait for playback to start before it
        // takes the snapshot.
        CountDownLatch began = new CountDownLatch(1);
        window.setWindowListener(new LCOpenSDK_EventListener() {
            @Override
            public void onPlayerResult(int index, String code, int source) {
                System.out.println("onPlayerResult window " + index + ": code " + code + ", source " + source);
            }

            @Override
            public void onPlayBegan(int index) {
                System.out.println("onPlayBegan window " + index);
                began.countDown();
            }
        });
        window.playRtspReal(new LCOpenSDK_ParamReal(TOKEN, CAMERA, 0, "", "", 0, false, true, -1, ""));
        // Without this wait, snapShot could run before any frame was played.
        Await.until(() -> began.getCount() == 0);

        File snapshot = new File(app.getCacheDir(), "snapshot.jpg");
        // File.length returns 0 for a missing file, so a failed snapshot prints 0 bytes rather
        // than throwing.
        System.out.println("snapShot: " + window.snapShot(snapshot.getPath()) + ", " + snapshot.length() + " bytes at " + snapshot);

        // Playback is stopped before the window is uninitialised, and the wait below treats a
        // play-window handle of 0 as fully released.
        window.stopRtspReal(false);
        window.uninitPlayWindow();
        Await.until(() -> window.getPlayWindow().getHandle() == 0);
        System.out.println("stopped and uninitialised");
        // The server is stopped last, once the window no longer has a handle.
        server.stop();
    }
}
