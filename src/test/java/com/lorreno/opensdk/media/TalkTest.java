/*
 * Exercises two-way talk through the static LCOpenSDK_Talk API against a local OpenApiServer,
 * counting native talkers through ShadowNativeAudioTalker. Each talk test starts the server,
 * registers a device, sets a listener and calls playTalk. It then waits with
 * ShadowRunnableRest.awaitIdle for the queued REST work before asserting the listener events and
 * the talker count. Counts are compared with liveTalkers() read at the start of the test, not with
 * absolute numbers. The server is stopped in tearDown only if the test created one.
 */
package com.lorreno.opensdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorreno.common.talk.TalkerParam;
import com.lorreno.opensdk.listener.LCOpenSDK_TalkerListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.OpenApiServer;
import standin.ShadowNativeAudioTalker;
import standin.ShadowRunnableRest;

@RunWith(RobolectricTestRunner.class)
public class TalkTest {
    OpenApiServer server;

    @After
    public void tearDown() {
        // The locale test never starts a server, so the field can still be null here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void talkBeginsAndStopReleasesTalker() throws Exception {
        server = OpenApiServer.startAndInit("token");
        server.addDevice("TALK1", 3, 1);
        List<String> events = new CopyOnWriteArrayList<>();
        LCOpenSDK_Talk.setListener(new LCOpenSDK_TalkerListener() {
            @Override
            public void onTalkResult(String error, int type) {
                events.add("result " + error + "/" + type);
            }

            @Override
            public void onTalkBegan() {
                events.add("began");
            }

            @Override
            public void onTalkPlayReady() {
                events.add("ready");
            }
        });

        // A baseline count, so talkers left from earlier tests in the process do not affect the
        // check.
        int talkers = ShadowNativeAudioTalker.liveTalkers();
        LCOpenSDK_Talk.playTalk(new LCOpenSDK_ParamTalk("token", "TALK1", 0, "psk", "", false, "talk", "", false));
        assertTrue(ShadowRunnableRest.awaitIdle(3000));
        // The order is fixed: a result with code "4" and type 0, then began, then ready.
        assertEquals(List.of("result 4/0", "began", "ready"), events);
        // Exactly one talker was created for this talk.
        assertEquals(talkers + 1, ShadowNativeAudioTalker.liveTalkers());

        LCOpenSDK_Talk.stopTalk();
        assertTrue(ShadowRunnableRest.awaitIdle(3000));
        assertEquals("STOPPED", LCOpenSDK_Talk.talkStatus);
        // Stopping releases the talker, bringing the count back to the baseline; with talk
        // stopped, playSound returns -1.
        assertEquals(talkers, ShadowNativeAudioTalker.liveTalkers());
        assertEquals(-1, LCOpenSDK_Talk.playSound());
    }

    @Test
    public void secondPlayTalkReleasesFirstTalker() throws Exception {
        server = OpenApiServer.startAndInit("token");
        server.addDevice("TALK2", 3, 1);
        LCOpenSDK_Talk.setListener(new LCOpenSDK_TalkerListener());

        int talkers = ShadowNativeAudioTalker.liveTalkers();
        LCOpenSDK_Talk.playTalk(new LCOpenSDK_ParamTalk("token", "TALK2", 0, "psk", "", false, "talk", "", false));
        // A second playTalk without stopTalk must still leave only one talker alive, so starting
        // again releases the first.
        LCOpenSDK_Talk.playTalk(new LCOpenSDK_ParamTalk("token", "TALK2", 0, "psk", "", false, "talk", "", false));
        assertTrue(ShadowRunnableRest.awaitIdle(3000));
        assertEquals(talkers + 1, ShadowNativeAudioTalker.liveTalkers());

        LCOpenSDK_Talk.stopTalk();
        assertTrue(ShadowRunnableRest.awaitIdle(3000));
        assertEquals(talkers, ShadowNativeAudioTalker.liveTalkers());
    }

    @Test
    public void talkBeginsWithQuoteInDevicePassword() throws Exception {
        server = OpenApiServer.startAndInit("token");
        // The device password contains a double quote, and talk must still begin.
        server.addDevice("TALK3", 3, 1).devLoginPassword = "my\"pass";
        List<String> events = new CopyOnWriteArrayList<>();
        LCOpenSDK_Talk.setListener(new LCOpenSDK_TalkerListener() {
            // This listener leaves out onTalkPlayReady, so only result and began are recorded.
            @Override
            public void onTalkResult(String error, int type) {
                events.add("result " + error + "/" + type);
            }

            @Override
            public void onTalkBegan() {
                events.add("began");
            }
        });

        LCOpenSDK_Talk.playTalk(new LCOpenSDK_ParamTalk("token", "TALK3", 0, "psk", "", false, "talk", "", false));
        assertTrue(ShadowRunnableRest.awaitIdle(3000));
        assertEquals(List.of("result 4/0", "began"), events);

        LCOpenSDK_Talk.stopTalk();
        assertTrue(ShadowRunnableRest.awaitIdle(3000));
    }

    @Test
    public void talkerParamWritesAsciiDigitsInPersianLocale() {
        Locale saved = Locale.getDefault();
        // Under a Persian default locale, locale-sensitive number formatting produces non-ASCII
        // digits; the JSON must still contain the ASCII 8000.
        Locale.setDefault(Locale.forLanguageTag("fa"));
        try {
            TalkerParam param = new TalkerParam("rtsp://127.0.0.1/talk", 0, "", "TALK4", "admin", "admin", false);
            assertTrue(param.toJsonString().contains("\"sampleRate\":8000"));
        } finally {
            // The original locale is restored in finally so that later tests run with it even if
            // the assertion fails.
            Locale.setDefault(saved);
        }
    }
}
