package com.lorreno.common.talk;

/**
 * 对讲类
 * 通过其实现对讲功能
 * 流程包括创建, 设置监听, 开始对讲, 开启采集/停止采集, 停止对讲, 销毁实例
 */
public class AudioTalker {

    /**
     * Native object pointer. 0 means not created, failed to create, or destroyed. Every method
     * checks it before calling native code.
     */
    private long handle;

    /**
     * 创建一个对讲实例
     * @param config 对讲的配置参数, 包括对讲方式(登陆/直连), 音频参数等
     */
    public void create(TalkConfig config) {
        String jsonConfig = config.toJson();
        // A 0 result means native creation failed, and the other methods then do nothing. Call
        // destroy before creating again, because the old handle is replaced without being
        // released.
        this.handle = NativeAudioTalker.createAudioTalker(jsonConfig);
    }

    /**
     * 设置监听来获取对讲状态信息等
     * @param listener 主调程序监听实现类
     * @return 未创建时返回0, 否则为底层返回值
     */
    public int setListener(Object listener) {
        if (this.handle == 0)
            return 0;

        return NativeAudioTalker.setListener(this.handle, listener);
    }

    /**
     * 开始对讲
     * 需要在创建后调用, 否则无效
     * @return 未创建时返回0, 否则为底层返回值
     */
    public int startTalk() {
        if (this.handle == 0)
            return 0;

        return NativeAudioTalker.startTalk(this.handle);
    }

    /**
     * 停止对讲
     * 需要在创建后调用, 否则无效
     */
    public void stopTalk() {
        if (this.handle == 0)
            return;

        NativeAudioTalker.stopTalk(this.handle);
    }

    /**
     * 开始对讲语音采集
     * @return 未创建时返回0, 否则为底层返回值
     */
    public int startSampleAudio() {
        if (this.handle == 0)
            return 0;

        return NativeAudioTalker.startSampleAudio(this.handle);
    }

    /**
     * 停止对讲语音采集
     * 需要在创建后调用, 否则无效
     */
    public void stopSampleAudio() {
        if (this.handle == 0)
            return;

        NativeAudioTalker.stopSampleAudio(this.handle);
    }

    /**
     * 音频播放功能
     * @return 未创建时返回-1, 否则为底层返回值
     */
    public int playSound() {
        // Unlike the earlier calls, a missing handle returns -1 here instead of 0.
        if (this.handle == 0)
            return -1;

        return NativeAudioTalker.playSound(this.handle);
    }

    /**
     * 停止音频播放功能
     * @return 未创建时返回-1, 否则为底层返回值
     */
    public int stopSound() {
        if (this.handle == 0)
            return -1;

        return NativeAudioTalker.stopSound(this.handle);
    }

    /**
     * 销毁对讲实例
     * 销毁后句柄重置为0, 实例不可再用
     */
    public void destroy() {
        if (this.handle == 0)
            return;

        NativeAudioTalker.destroyAudioTalker(this.handle);
        // The reset makes a repeated destroy, or any later call, a no-op instead of passing a
        // released pointer to native code.
        this.handle = 0;
    }
}
