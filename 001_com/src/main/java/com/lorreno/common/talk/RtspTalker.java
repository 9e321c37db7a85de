/*
 * Wraps a native audio talk session, and each method forwards to a static NativeAudioTalker call
 * on one handle. init creates that handle from the config's JSON. Until init has run, and after
 * destroy, the handle is 0, and every other method then does nothing, returning 0 where it returns
 * a value. init must therefore come first and destroy last.
 */
package com.lorreno.common.talk;

public class RtspTalker implements Talker {
    /**
     * 0 means no live native talker; init sets it and destroy clears it.
     */
    private long nativeHandle;

    @Override
    public void init(TalkConfig config) {
        // The native side receives the whole config serialised as JSON, and a returned 0 leaves
        // every other method inert.
        nativeHandle = NativeAudioTalker.createAudioTalker(config.toJson());
    }

    @Override
    public int setListener(Object listener) {
        if (nativeHandle == 0) {
            return 0;
        }
        return NativeAudioTalker.setListener(nativeHandle, listener);
    }

    @Override
    public int startTalk() {
        if (nativeHandle == 0) {
            return 0;
        }
        return NativeAudioTalker.startTalk(nativeHandle);
    }

    @Override
    public void stopTalk() {
        if (nativeHandle == 0) {
            return;
        }
        NativeAudioTalker.stopTalk(nativeHandle);
    }

    @Override
    public int stopSound() {
        if (nativeHandle == 0) {
            return 0;
        }
        return NativeAudioTalker.stopSound(nativeHandle);
    }

    @Override
    public int playSound() {
        if (nativeHandle == 0) {
            return 0;
        }
        return NativeAudioTalker.playSound(nativeHandle);
    }

    @Override
    public int startSampleAudio() {
        if (nativeHandle == 0) {
            return 0;
        }
        return NativeAudioTalker.startSampleAudio(nativeHandle);
    }

    @Override
    public int stopSampleAudio() {
        if (nativeHandle == 0) {
            return 0;
        }
        // The native result is not passed on, and 1 is returned whenever a handle exists; the two
        // transfer methods below behave the same way.
        NativeAudioTalker.stopSampleAudio(nativeHandle);
        return 1;
    }

    @Override
    public int stopOtherSideRecord() {
        if (nativeHandle == 0) {
            return 0;
        }
        return NativeAudioTalker.requestOtherSideToStopRecord(nativeHandle);
    }

    @Override
    public int startOtherSideRecord() {
        if (nativeHandle == 0) {
            return 0;
        }
        return NativeAudioTalker.requestOtherSideToStartRecord(nativeHandle);
    }

    @Override
    public int startTransferAudio() {
        if (nativeHandle == 0) {
            return 0;
        }
        NativeAudioTalker.startTransferAudio(nativeHandle);
        return 1;
    }

    @Override
    public int stopTransferAudio() {
        if (nativeHandle == 0) {
            return 0;
        }
        NativeAudioTalker.stopTransferAudio(nativeHandle);
        return 1;
    }

    @Override
    public void destroy() {
        if (nativeHandle == 0) {
            return;
        }
        NativeAudioTalker.destroyAudioTalker(nativeHandle);
        // Zeroing the handle makes later calls, including a second destroy, return early instead
        // of passing a freed handle to native code.
        nativeHandle = 0;
    }
}
