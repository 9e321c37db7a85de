/*
 * Starts, runs and stops one two-way audio talk session with a device, plus a visual-talk variant,
 * all through static members. playTalk and playVisualTalk mark the status LOADING and queue a task
 * on the "Talk" RunnableRest queue. Under the class lock, that task discards any previous
 * AudioTalker and gets device info from a decoded play token or from the server. It then rewrites
 * the stream encryption fields from the ability string, picks a "first" (address-based) or
 * "second" (shared, keyed by device and channel) link, derives the key, and starts talk, capture
 * and playback. The static audioTalker, talkData and talkListener are shared by every task, by the
 * TalkerListener adapter and by the sound helpers. Failures call talkListener with no null check,
 * so set a listener before starting a session.
 */
package com.lorreno.opensdk.media;

import android.text.TextUtils;

import com.lorreno.common.ShareMediaLink.NativeShareLink;
import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.LCLogger;
import com.lorreno.common.talk.AudioTalker;
import com.lorreno.common.talk.TalkerParam;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.data.AppInfo;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.data.TalkData;
import com.lorreno.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lorreno.opensdk.media.rest.RunnableRest;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.MD5Utils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class LCOpenSDK_Talk
{
    /**
     * Runs Loader.init() once, when the class is first loaded, before any static member can be
     * used.
     */
    static
    {
        Loader.init();
    }
    private static final String TAG = "LCOpenSDK_Talk";

    /**
     * Set at once by playTalk, playVisualTalk ("LOADING") and stopTalk ("STOPPED"), before their
     * queued tasks run, so it shows the last request made and not the native session state; no
     * other value is assigned in this class.
     */
    public static String talkStatus = "STOPPED";
    /**
     * Statistics record for the current session, rebuilt at the start of each play task;
     * reportTalkResult reads its begin time and adds end time, duration and code.
     */
    private static TalkData talkData = null;
    private static VideoPlayParameter videoPlayParameter = null;

    /**
     * The single native talk session; each play task replaces it, stopTalk destroys it and clears
     * it to null, and the capture and push helpers below create a bare one when it is null.
     */
    private static AudioTalker audioTalker = null;
    /**
     * Application callback shared by all sessions; read by the TalkerListener adapter and called
     * directly by the play tasks to report failures.
     */
    private static LCOpenSDK_TalkerListener talkListener;

    /**
     * Only stores the reference; sessions already running pick up the new listener on their next
     * callback, because the adapter reads this field each time.
     */
    public static void setListener(LCOpenSDK_TalkerListener listener)
    {
        talkListener = listener;
    }

    public static LCOpenSDK_TalkerListener getListener()
    {
        return talkListener;
    }


    
    /**
     * Splits the comma-separated ability list and does a case-insensitive exact match against each
     * wanted token. For example "RTSV1,tsv2" with ("TSV1","TSV2") returns true on "tsv2", but
     * "RTSV1" alone returns false, while the contains() checks used elsewhere would match "TSV1"
     * inside "RTSV1". A null or empty list returns false, and items are not trimmed, so " TSV1"
     * does not match.
     */
    public static boolean hasOneOfAbilitys(String deviceAbilitys,String ...abilityIns){
        if(TextUtils.isEmpty(deviceAbilitys)){
            return false;
        }
        for (String item:deviceAbilitys.split(",")){
            for(String find:abilityIns){
                if(find.equalsIgnoreCase(item)){
                    return true;
                }
            }

        }
        return false;
    }
    
    /**
     * Records a call statistic, then copies every field of paramTalk into a PlayTalkRunnable at
     * call time, so changes made to paramTalk after this returns do not reach the queued task.
     */
    public static void playTalk(LCOpenSDK_ParamTalk paramTalk)
    {
        // 上报客户端调用接口
        Call call = new Call("playTalk_3.10.0");
        InterfaceStatisticsData.getInstance().setCalls(call);
        
        // Set before the task is queued, so callers see "LOADING" even while a previous stop or
        // play task is still waiting on the queue.
        talkStatus = "LOADING";
        PlayTalkRunnable playTalkRunnable = new PlayTalkRunnable(paramTalk.getAccessToken(), paramTalk.getDeviceID(),
                    paramTalk.getChannelId(), paramTalk.getProductId(), paramTalk.getPsk(), 
                    paramTalk.getPlayToken(), paramTalk.isOpt(), paramTalk.getTalkType(), paramTalk.getTlsEnable());
        // Queued on the same "Talk" queue as stopTalk; the actual work happens in
        // PlayTalkRunnable.run under the class lock.
        RunnableRest.addTask(playTalkRunnable, "Talk", 1, 0);
    }

    /**
     * Same flow as playTalk, but it queues PlayVisualTalkRunnable, which also carries the video
     * sample config and enable flag. It logs the same Call name as playTalk, so the statistics do
     * not tell the two apart.
     */
    public static void playVisualTalk(LCOpenSDK_ParamTalk paramTalk)
    {
        // 上报客户端调用接口
        Call call = new Call("playTalk_3.10.0");
        InterfaceStatisticsData.getInstance().setCalls(call);

        talkStatus = "LOADING";
        PlayVisualTalkRunnable playVisualTalkRunnable = new PlayVisualTalkRunnable(paramTalk.getAccessToken(), paramTalk.getDeviceID(),
                paramTalk.getChannelId(), paramTalk.getProductId(), paramTalk.getPsk(),
                paramTalk.getPlayToken(), paramTalk.isOpt(), paramTalk.getTalkType(),
                paramTalk.getTlsEnable(), paramTalk.getVideoSampleCfg(), paramTalk.isVideoSampleEnable());
        RunnableRest.addTask(playVisualTalkRunnable,"Talk",
                1,0);
    }

    /**
     * Marks the status STOPPED at once and queues the teardown. The talker is released later, on
     * the queue, under the same lock the play tasks hold, so a stop never runs in the middle of a
     * session setup.
     */
    public static void stopTalk()
    {
        talkStatus = "STOPPED";
        
        
        // Defined locally because only stopTalk queues it; it keeps no state of its own and acts
        // only on the static audioTalker.
        class StopTalkRunnable extends RunnableRest{
            
            @Override
            public void run(long thread)
            {
                // Locks the same class monitor as the play tasks and the static synchronized
                // playSound and stopSound. The order is stop talk, stop capture, destroy, then
                // null, the same as the cleanup at the start of a play task. Nulling it lets the
                // helper methods below know there is no live session.
                synchronized (LCOpenSDK_Talk.class){
                    if (audioTalker != null)
                    {
                        audioTalker.stopTalk();
                        audioTalker.stopSampleAudio();
                        audioTalker.destroy();
                        audioTalker = null;
                    }
                }   
            }
           }      
        RunnableRest.addTask(new StopTalkRunnable(),"Talk",
                2,0);
    }

    /**
     * Adapter registered on every AudioTalker the play tasks create. It turns native callbacks
     * into calls on talkListener, and it records ready and result codes through reportTalkResult.
     * Several callbacks are simply dropped.
     */
    @Deprecated
    private static class TalkerListener implements com.lorreno.common.talk.TalkerListener
    {


        @Override
        public void onTalkPlayReady()
        {

            // Ready counts as a successful result: code "0" is stored with the time elapsed since
            // the task began.
            reportTalkResult("0");
            if (talkListener != null) 
            {
                talkListener.onTalkPlayReady();
            }
        }

        @Override
        public void onTalkResult(String error, int type)
        {
            
            // The raw code is recorded before any remapping; reportTalkResult itself skips "1000"
            // and "4", so those never reach the statistics.
            reportTalkResult(error);
            
            LCLogger.e(TAG, "TalkerListener onTalkResult: error：" + error + "  ,type:" + type);
            if (talkListener != null) 
            {
                // Only the pair ("1000", 5) is rewritten, to ("4", 0), before forwarding; any
                // other pair passes through unchanged. The remap happens only when a listener
                // exists, but it still takes place after the log line.
                if (error.equals("1000") && type == 5)
                {
                    error = "4";
                    type = 0;
                }
                talkListener.onTalkResult(error, type);
            }
        }

        /**
         * Stream log text from the native layer is ignored and not forwarded.
         */
        @Override
        public void onTalkStreamLogInfo(String streamLogInfo)
        {
        }

        @Override
        public void onTalkLogMessage(String logInfo)
        {
        }

        /**
         * Forwards received audio buffers unchanged; with no listener set the data is dropped and
         * only an error is logged.
         */
        @Override
        public void onAudioReceive(byte[] pData, int length, int audioFormat, int sampleRate, int sampleDepth)
        {
            if (talkListener != null) 
            {
                talkListener.onAudioReceive(pData , length , audioFormat , sampleRate , sampleDepth);
            }
            else
            {
                LCLogger.e(TAG, "mListener is null");
            }

        }

        @Override
        public void onTalkBegan()
        {
            if (talkListener != null) 
            {
                talkListener.onTalkBegan();
            }
            else
            {
                LCLogger.e(TAG, "mListener is null");
            }

        }

        @Override
        public void onDataLength(int length)
        {
            if (talkListener != null) 
            {
                talkListener.onDataLength(length);
            }
            else
            {
                LCLogger.e(TAG, "mListener is null");
            }
        }

        /**
         * IVS info and the sound-level value below are ignored and never reach the application
         * listener.
         */
        @Override
        public void onIVSInfo(String IVSInfo, long dueStartTime, long dueStartTimeUTC, long dueEndTime){
            
        }

        @Override
        public void onSaveSoundDb(int db)
        {
        }

        /**
         * Forwards the locally captured audio in the same way as onAudioReceive; nothing is
         * buffered when no listener is set.
         */
        @Override
        public void onAudioRecord(byte[] pData, int length, int audioFormat, int sampleRate, int sampleDepth)
        {
            if (talkListener != null) 
            {
                talkListener.onAudioRecord(pData , length , audioFormat , sampleRate , sampleDepth);
            }
            else
            {
                LCLogger.e(TAG, "mListener is null");
            }
        }
    }

    /**
     * Task that sets up an audio-only talk session. Its final fields are a snapshot of the
     * LCOpenSDK_ParamTalk values taken when playTalk was called.
     */
    private static class PlayTalkRunnable extends RunnableRest
    {
        final String token;
        final String deviceId;
        final int channelId;
        final String productId;
        final String decryptKey;
        final String playToken;
        final boolean opt;
        final String talkType;
        final boolean tlsEnable;

        PlayTalkRunnable(String _mToken,
                         String _mDeviceId, int _mChannelId, String _mProductId, String _mDecryptKey,
                         String _playToken, boolean _opt, String _type, boolean _tlsEnable)
        {
            token = _mToken;
            deviceId = _mDeviceId;
            channelId = _mChannelId;
            productId = _mProductId;
            decryptKey = _mDecryptKey;
            playToken = _playToken;
            opt = _opt;
            talkType = _type;
            tlsEnable = _tlsEnable;
        }


        /**
         * The thread value is passed to getBreakPoint after each server request, and the task
         * returns at once when that check is true.
         */
        @Override
        public void run(long thread)
        {
            // The whole setup runs under the class monitor, so it is serialized with stop tasks,
            // other play tasks, playSound and stopSound.
            synchronized (LCOpenSDK_Talk.class){

                String rtspAddress = null;
                // A session left over from an earlier play is torn down here, in the same order
                // stopTalk uses, because the field is about to be overwritten.
                if (audioTalker != null)
                {
                    audioTalker.stopTalk();
                    audioTalker.stopSampleAudio();
                    audioTalker.destroy();
                }
                // A fresh talker and statistics record are made for every attempt, even one that
                // fails below, so talkData always describes the latest attempt.
                audioTalker = new AudioTalker();
                talkData = new TalkData();
                Device device = null;
                int authMode = -1;

                // Stored as a string of epoch milliseconds; reportTalkResult parses it back to
                // compute the duration.
                talkData.setBeginTime(String.valueOf(System.currentTimeMillis()));
                talkData.setDid(deviceId);
                talkData.setCid(String.valueOf(channelId));
                talkData.setClientNetworkType(AppInfo.getInstance().getClientNetworkType());
                talkData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
                
                LCLogger.d(TAG, "PlayTalk PlayTalkRunnable...");
                
                // The play-token path needs a non-empty token, a passing checkPlayTokenKey() and a
                // non-empty stored key; if any of these is missing, device stays null and the
                // server query below is used.
                if (null != playToken && playToken.length() > 0 && checkPlayTokenKey())
                {
                    String key = LCOpenSDK_Strore.getInstance().getKey();
                    if (null != key && key.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key);
                    }
                }

                // 命中PlayToken：
                if ( (null != device) && (device.getStreamInfo() != null))
                {
                    // A device decoded from the token is used only when it carries stream info;
                    // otherwise the token result is thrown away and the server is asked instead.
                    LCLogger.d(TAG, "PlayTalk routing new optimize...");

                    device.getStreamInfo().requestType = "talk"; //指定优化流类型
                }
                //未命中PlayToken：
                else
                {
                    // When opt is true the query gets the "/talk" suffix; otherwise the suffix is
                    // empty.
                    device = getDeviceStatus(token, deviceId, (opt ? "/talk" : ""));
                    if (getBreakPoint(thread))
                        return;
                    // mErrorCode is set by the inherited request helpers, and "0" means success.
                    // Failures are recorded and reported with type 99 before returning.
                    if (!mErrorCode.equals("0"))
                    {
                        LCLogger.e(TAG, "talk get DeviceInfo error");
                        reportTalkResult(mErrorCode);
                        talkListener.onTalkResult(mErrorCode, 99);
                        return;
                    }
                }


                // The caller's product id and TLS flag always override whatever the token or
                // server returned.
                device.setProductId(productId);
                device.setTlsEnable(tlsEnable);

                LCLogger.d(TAG, "PlayTalk PlayTalkRunnable..." + device.toString());

                //修改加密标志位，信令面返回建立链接的加密类型
                if (device.getStreamInfo() != null) {
                    // The encrypt code is overwritten in order, so the last match wins. Take
                    // abilities "HSEncrypt,TSV2,TCM": HSEncrypt sets "1" and the encrypt flag,
                    // TSV2 sets type RTSV1 and "2", and TCM leaves "3". These are substring checks
                    // except for the TSV test, which uses an exact token match.
                    if(device.getAbility().contains("HSEncrypt")){
                        device.getStreamInfo().encrypt = "1";
                        device.setEncrypt(true);
                    }else{
                        device.setEncrypt(false);
                    }
                    // Exact token match, so a device that lists only "RTSV1" does not enter this
                    // branch, even though "RTSV1" contains "TSV1".
                    if(hasOneOfAbilitys(device.getAbility(),"TSV1","TSV2")){
                        device.getStreamInfo().type = "RTSV1";
                        device.getStreamInfo().encrypt = "2";
                    }
                    if(device.getAbility().contains("TCM")){
                        device.getStreamInfo().encrypt = "3";
                    }
                    // Only an NVR with an explicit channel is addressed as a channel; every other
                    // case, including an NVR with channelId -1, is addressed as the whole device
                    // with channel "-1". Stream id "5" is fixed for talk.
                    if (device.getDeviceCatalog().equals("NVR") && channelId != -1) {
                        device.getStreamInfo().deviceType = "channel";
                        device.getStreamInfo().channelId = channelId + "";
                    } else {
                        device.getStreamInfo().deviceType = "device";
                        device.getStreamInfo().channelId = "-1";
                    }
                    device.getStreamInfo().streamId = "5";

                }

                // Devices of this kind skip link selection and key handling entirely. They talk
                // through a handle from getNetsdk, and this branch always returns.
                if (device.isEasy4ipDevice()) {
                    long handle;
                    LCLogger.d(TAG, "netsdk talk...");
                    handle = getNetsdk(token, deviceId, 0);
                    LCLogger.d(TAG, "handle：" + handle);
                    // A handle of 0 counts as failure and is reported as ("-1", 99).
                    if (handle != 0) {
                        TalkerParam mTalkerParam = new TalkerParam(handle, false, 0, true);

                        mTalkerParam.setSampleDepth(16/*BitMode*/);
                        mTalkerParam.setPackType(0/*PackType*/);
                        mTalkerParam.setEncodeType(14/*EncodeType*/);

                        try {
                            audioTalker.create(mTalkerParam);
                            audioTalker.setListener(new LCOpenSDK_Talk.TalkerListener());
                            // Success here is sent straight to the listener as ("4", 3), without
                            // reportTalkResult. A later capture or playback failure adds a
                            // separate ("-1", 99), so the listener can get more than one result.
                            if (audioTalker.startTalk() == 1) {
                                talkListener.onTalkResult("4", 3);
                            } else {
                                talkListener.onTalkResult("-1", 99);
                            }
                            if (audioTalker.startSampleAudio() != 1) {
                                talkListener.onTalkResult("-1", 99);
                            }
                            if (audioTalker.playSound() != 1) {
                                talkListener.onTalkResult("-1", 99);
                            }
                        } catch (Exception e) {
                            LCLogger.e(TAG, e.toString());
                            talkListener.onTalkResult("-1", 99);
                        }
                    } else {
                        talkListener.onTalkResult("-1", 99);
                    }
                    return;
                }
                // "first" means this task fetches its own RTSP address; "second" means a shared
                // link identified by localId, for which no address is fetched.
                String linkType = "first";

                // TSVS is a substring check, and NVRs always stay on "first" at this step.
                if (device.getAbility().contains("TSVS") && !(device.getDeviceCatalog().equals("NVR")))
                {
                    linkType = "second";
                }
                LCLogger.e(TAG, "000000000linkType: " + linkType);
                // For RTSV devices without TSVO, the choice above is replaced. "second" is used
                // only when a TSV1/TSV2 token is listed and NativeShareLink reports the opt handle
                // for this device and channel as OK; otherwise "first" is used.
                if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) && !(device.getAbility().contains("TSVO")))
                {
                    boolean device_optimize = false;
                    // Channel -1 maps to 0, so device "ABC" gives "ABC+0" and channel 3 gives
                    // "ABC+3"; the same key is built again when the shared-link parameters are
                    // made.
                    final String localId = deviceId + "+" + (channelId == -1 ? 0 : channelId);
                    device_optimize = NativeShareLink.isOptHandleOK(localId);

                    if(hasOneOfAbilitys(device.getAbility(),"TSV1","TSV2")&&device_optimize){
                        linkType = "second";
                    }else{
                        linkType = "first";
                    }
                }


                LCLogger.e(TAG, "1111111linkType: " + linkType+"  ,talkType:"+talkType);

                // Defaults to 0; the encrypt flag raises it to 1, and TCM then overrides it with
                // 3. talkData is updated after each step, so it always holds the final mode.
                int encryptMode = 0;
                talkData.setEncryptMode(String.valueOf(encryptMode));

                if (device.isEncrypt() || device.isEasy4ipDevice())
                {
                    encryptMode = 1;
                    talkData.setEncryptMode(String.valueOf(encryptMode));
                }

                if (device.getAbility().contains("TCM"))
                {
                    encryptMode = 3;
                    talkData.setEncryptMode(String.valueOf(encryptMode));
                }

                if (authMode == 1) {
                    if (LCOpenSDK_Strore.getInstance().isInitAhServiceSuccess()) {
                        encryptMode = 4;

                        if (device.getStreamInfo() != null) {
                            device.getStreamInfo().encrypt = "4";
                        }

                        talkData.setEncryptMode(String.valueOf(encryptMode));
                    }
                }


                //去获取RTSP地址
                if (!linkType.equals("second"))
                {
                    // With stream info, the address comes from the optimized route built from
                    // streamAddr; without it, a legacy path is built and requested.
                    if (device.getStreamInfo() != null) {

                        talkData.setOptimize(true);

                        ServerParameter serverParam = null;
                        serverParam = createServerParam(device.getStreamInfo().streamAddr);

                        rtspAddress = getAudioRtspUrl(device, token, deviceId, serverParam, linkType, talkType);
                    } else {
                        LCLogger.e(TAG, "11111111111111");

                        talkData.setOptimize(false);

                        // Built from parts, for example encrypted, channel 2 and TCM gives
                        // "/talk/encrypt/2/TCM", while an unencrypted device with channel -1 gives
                        // just "/talk".
                        String urlParam = "/talk";
                        if (device.isEncrypt)
                        {
                            urlParam = urlParam + "/encrypt";
                        }
                        if (-1 != channelId)
                        {
                            urlParam = urlParam + "/" + channelId;
                        }
                        if (device.getAbility().contains("TCM"))
                        {
                            urlParam = urlParam + "/TCM";
                        }
                        rtspAddress = getPlayAudioAddress(device, urlParam, token, deviceId, (authMode == 1), linkType, talkType, device.getProductId());
                    }

                    // Checked only on the "first" path, because "second" makes no request here;
                    // the cancel check runs before the error check.
                    if (getBreakPoint(thread))
                        return;
                    //错误处理
                    if (!mErrorCode.equals("0"))
                    {
                        LCLogger.e(TAG, "get talk address failed");
                        reportTalkResult(mErrorCode);
                        talkListener.onTalkResult(mErrorCode, 99);
                        return;
                    }
                }

                //rtsp地址没准好就失败
                if (linkType.equals("first") && rtspAddress == null)
                {
                    // A "first" link cannot start without an address. This failure goes to the
                    // listener only; it is not recorded in the statistics.
                    LCLogger.e(TAG, "talk routing unshared link, but the rtspAddress == null !!!");
                    talkListener.onTalkResult("-1", 99);
                    return;
                }
                //设备解密Key处理
                String encryptKey = "";
                // On platform 2, the key starts as the lowercase MD5 hex of the caller's psk and
                // is then transformed by Encrypter. keyLen carries the buffer capacity (1024) in
                // and the produced length out, and only that many bytes are kept. If the
                // computation fails, the listener receives ("-1", 99) and the task returns.
                if (device.platForm == 2)
                {
                    try
                    {
                        encryptKey = MD5Utils.getMD5(decryptKey).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] key = new byte[1024];
                        int[] keyLen = new int[]{1024};
                        boolean ret = encrypter.computeSecretKey(encryptKey, key, keyLen);
                        encrypter.destroyEncrypter();
                        if (!ret)
                        {
                            LCLogger.e("key", "computeSecretKey failed");
                            talkListener.onTalkResult("-1", 99);
                            return;
                        }
                        byte[] encryptKeyBytes = new byte[keyLen[0]];
                        System.arraycopy(key, 0, encryptKeyBytes, 0, keyLen[0]);
                        encryptKey = new String(encryptKeyBytes);
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (device.platForm == 3 || device.platForm == 4)
                {
                    // Here the device's own encrypt mode is tested, not the local encryptMode.
                    // Mode 1 uses the lowercase MD5 hex of the psk; any other mode uses the device
                    // id as the key. Platforms other than 2, 3 and 4 keep the initial empty key.
                    if (device.getEncryptMode() == 1)
                    {
                        try
                        {
                            encryptKey = MD5Utils.getMD5(decryptKey);
                            encryptKey = encryptKey.toLowerCase(Locale.getDefault());
                        }
                        catch (NoSuchAlgorithmException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        encryptKey = deviceId;
                    }
                }

                //构造会话参数对象
                TalkerParam mTalkerParam = null;
                // The share flag in the statistics follows the link type chosen above.
                if (linkType.equals("second"))
                {
                    talkData.setShare(true);
                    final String localId = deviceId + "+" + (channelId == -1 ? 0 : channelId);
                    // The shared-link parameters are keyed by localId and pass the literal "talk"
                    // as the last argument; no RTSP address is used.
                    mTalkerParam = new TalkerParam("", encryptMode, encryptKey, device.getDevLoginName(), device.getDevLoginPassword(), 2, localId, device.tlsEnable, "", deviceId, "", "talk");
                }
                else
                {
                    talkData.setShare(false);
                    // For a "first" link, a listed TSV1/TSV2 token selects the constructor with
                    // the leading true flag; otherwise the plain address-based constructor is
                    // used.
                    if (hasOneOfAbilitys(device.getAbility(),"TSV1","TSV2"))
                    {
                        mTalkerParam = new TalkerParam(true, rtspAddress, encryptMode, encryptKey, deviceId, device.getDevLoginName(), device.getDevLoginPassword(), device.tlsEnable);
                    }
                    else
                    {
                        mTalkerParam = new TalkerParam(rtspAddress, encryptMode, encryptKey, deviceId, device.getDevLoginName(), device.getDevLoginPassword(), device.tlsEnable);
                    }
                }

                // These are the same 16-bit depth, pack type 0 and encode type 14 settings used on
                // the handle-based path above.
                mTalkerParam.setSampleDepth(16/*BitMode*/);
                mTalkerParam.setPackType(0/*PackType*/);
                mTalkerParam.setEncodeType(14/*EncodeType*/);
                talkData.setStreamType("MTS");
                // "Private" is derived from substring checks on RTSV1 or RTSV2.
                talkData.setPrivate((device.getAbility().contains("RTSV1")) || (device.getAbility().contains("RTSV2")));

                //然后打开
                try
                {
                    LCLogger.d(TAG, "startTalk");
                    // The order is create with the parameters, attach the adapter, then start
                    // talk, start capture and play sound. Each step still runs after an earlier
                    // one fails, so the listener can get several results; the capture result is
                    // not checked here.
                    audioTalker.create(mTalkerParam);
                    audioTalker.setListener(new LCOpenSDK_Talk.TalkerListener());
                    if (audioTalker.startTalk() != 1)
                    {
                        LCLogger.e(TAG, "startTalk  error");
                        reportTalkResult("-2000");
                        talkListener.onTalkResult("-2000", 99);
                    }
                    audioTalker.startSampleAudio();
                    if (audioTalker.playSound() != 1)
                    {
                        LCLogger.e(TAG, "playSound  error");
                        reportTalkResult("-4000");
                        talkListener.onTalkResult("-4000", 99);
                    }
                }
                catch (Exception e)
                {
                    // An exception is stored in the statistics as "-5000", but the listener
                    // receives "-1".
                    LCLogger.e(TAG, e.toString());
                    reportTalkResult("-5000");
                    talkListener.onTalkResult("-1", 99);
                }
            }

        }
    }





    /**
     * PlayVisualTalkRunnable 表示建立可视对讲
     */
    private static class PlayVisualTalkRunnable extends RunnableRest
    {
        /**
         * Same snapshot fields as PlayTalkRunnable plus the video sample config; the config is
         * passed to the shared-link talker parameters below.
         */
        final String token;
        final String deviceId;
        final int channelId;
        final String productId;
        final String decryptKey;
        final String playToken;
        final boolean opt;
        final String talkType;
        final boolean tlsEnable;
        final VideoSampleCfg videoSampleCfg;
        final boolean videoSampleEnable;

        PlayVisualTalkRunnable(String _mToken,
                         String _mDeviceId, int _mChannelId, String _mProductId, String _mDecryptKey,
                         String _playToken, boolean _opt, String _type, boolean _tlsEnable, VideoSampleCfg _videoSampleCfg,
                         boolean _videoSampleEnable)
        {
            token = _mToken;
            deviceId = _mDeviceId;
            channelId = _mChannelId;
            productId = _mProductId;
            decryptKey = _mDecryptKey;
            playToken = _playToken;
            opt = _opt;
            talkType = _type;
            tlsEnable = _tlsEnable;
            videoSampleCfg = _videoSampleCfg;
            videoSampleEnable = _videoSampleEnable;
        }


        /**
         * Follows the same steps as PlayTalkRunnable.run, with the same lock, cleanup, device
         * lookup, encryption rewrite, key derivation and start sequence; only link selection and
         * parameter building differ.
         */
        @Override
        public void run(long thread)
        {
            synchronized (LCOpenSDK_Talk.class){

                String rtspAddress = null;
                if (audioTalker != null)
                {
                    audioTalker.stopTalk();
                    audioTalker.stopSampleAudio();
                    audioTalker.destroy();
                }
                audioTalker = new AudioTalker();
                talkData = new TalkData();
                Device device = null;
                int authMode = -1;

                talkData.setBeginTime(String.valueOf(System.currentTimeMillis()));
                talkData.setDid(deviceId);
                talkData.setCid(String.valueOf(channelId));
                talkData.setClientNetworkType(AppInfo.getInstance().getClientNetworkType());
                talkData.setMobileVersion(AppInfo.getInstance().getMobileVersion());

                LCLogger.d(TAG, "PlayTalk PlayTalkRunnable...");

                if (null != playToken && playToken.length() > 0 && checkPlayTokenKey())
                {
                    String key = LCOpenSDK_Strore.getInstance().getKey();
                    if (null != key && key.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key);
                    }
                }

                // 命中PlayToken：
                if ( (null != device) && (device.getStreamInfo() != null))
                {
                    LCLogger.d(TAG, "PlayTalk routing new optimize...");

                    device.getStreamInfo().requestType = "talk"; //指定优化流类型
                }
                //未命中PlayToken：
                else
                {
                    device = getDeviceStatus(token, deviceId, (opt ? "/talk" : ""));
                    if (getBreakPoint(thread))
                        return;
                    if (!mErrorCode.equals("0"))
                    {
                        LCLogger.e(TAG, "talk get DeviceInfo error");
                        reportTalkResult(mErrorCode);
                        talkListener.onTalkResult(mErrorCode, 99);
                        return;
                    }
                }


                device.setProductId(productId);
                device.setTlsEnable(tlsEnable);

                LCLogger.d(TAG, "PlayTalk PlayTalkRunnable..." + device.toString());

                //修改加密标志位，信令面返回建立链接的加密类型
                if (device.getStreamInfo() != null) {
                    if(device.getAbility().contains("HSEncrypt")){
                        device.getStreamInfo().encrypt = "1";
                        device.setEncrypt(true);
                    }else{
                        device.setEncrypt(false);
                    }
                    if(hasOneOfAbilitys(device.getAbility(),"TSV1","TSV2")){
                        device.getStreamInfo().type = "RTSV1";
                        device.getStreamInfo().encrypt = "2";
                    }
                    if(device.getAbility().contains("TCM")){
                        device.getStreamInfo().encrypt = "3";
                    }
                    if (device.getDeviceCatalog().equals("NVR") && channelId != -1) {
                        device.getStreamInfo().deviceType = "channel";
                        device.getStreamInfo().channelId = channelId + "";
                    } else {
                        device.getStreamInfo().deviceType = "device";
                        device.getStreamInfo().channelId = "-1";
                    }
                    device.getStreamInfo().streamId = "5";

                }

                if (device.isEasy4ipDevice()) {
                    long handle;
                    LCLogger.d(TAG, "netsdk talk...");
                    handle = getNetsdk(token, deviceId, 0);
                    LCLogger.d(TAG, "handle：" + handle);
                    if (handle != 0) {
                        TalkerParam mTalkerParam = new TalkerParam(handle, false, 0, true);

                        mTalkerParam.setSampleDepth(16/*BitMode*/);
                        mTalkerParam.setPackType(0/*PackType*/);
                        mTalkerParam.setEncodeType(14/*EncodeType*/);

                        try {
                            audioTalker.create(mTalkerParam);
                            audioTalker.setListener(new LCOpenSDK_Talk.TalkerListener());
                            if (audioTalker.startTalk() == 1) {
                                talkListener.onTalkResult("4", 3);
                            } else {
                                talkListener.onTalkResult("-1", 99);
                            }
                            if (audioTalker.startSampleAudio() != 1) {
                                talkListener.onTalkResult("-1", 99);
                            }
                            if (audioTalker.playSound() != 1) {
                                talkListener.onTalkResult("-1", 99);
                            }
                        } catch (Exception e) {
                            LCLogger.e(TAG, e.toString());
                            talkListener.onTalkResult("-1", 99);
                        }
                    } else {
                        talkListener.onTalkResult("-1", 99);
                    }
                    return;
                }
                String linkType = "first";

                if (device.getAbility().contains("TSVS") && !(device.getDeviceCatalog().equals("NVR")))
                {
                    linkType = "second";
                }
                LCLogger.e(TAG, "000000000linkType: " + linkType);
                if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) && !(device.getAbility().contains("TSVO")))
                {
                    // Unlike the audio-only task, the shared link is chosen from the TSV1/TSV2
                    // tokens alone; the NativeShareLink opt-handle check is not consulted.
                    if(hasOneOfAbilitys(device.getAbility(), "TSV1", "TSV2"))
                    {
                        linkType = "second";
                    }
                    else
                    {
                        linkType = "first";
                    }
                }


                LCLogger.e(TAG, "1111111linkType: " + linkType+"  ,talkType:"+talkType);

                int encryptMode = 0;
                talkData.setEncryptMode(String.valueOf(encryptMode));

                if (device.isEncrypt() || device.isEasy4ipDevice())
                {
                    encryptMode = 1;
                    talkData.setEncryptMode(String.valueOf(encryptMode));
                }

                if (device.getAbility().contains("TCM"))
                {
                    encryptMode = 3;
                    talkData.setEncryptMode(String.valueOf(encryptMode));
                }

                if (authMode == 1) {
                    if (LCOpenSDK_Strore.getInstance().isInitAhServiceSuccess()) {
                        encryptMode = 4;

                        if (device.getStreamInfo() != null) {
                            device.getStreamInfo().encrypt = "4";
                        }

                        talkData.setEncryptMode(String.valueOf(encryptMode));
                    }
                }


                //去获取RTSP地址
                if (!linkType.equals("second"))
                {
                    if (device.getStreamInfo() != null) {

                        talkData.setOptimize(true);

                        ServerParameter serverParam = null;
                        serverParam = createServerParam(device.getStreamInfo().streamAddr);

                        rtspAddress = getAudioRtspUrl(device, token, deviceId, serverParam, linkType, talkType);
                    } else {
                        LCLogger.e(TAG, "11111111111111");

                        talkData.setOptimize(false);

                        String urlParam = "/talk";
                        if (device.isEncrypt)
                        {
                            urlParam = urlParam + "/encrypt";
                        }
                        if (-1 != channelId)
                        {
                            urlParam = urlParam + "/" + channelId;
                        }
                        if (device.getAbility().contains("TCM"))
                        {
                            urlParam = urlParam + "/TCM";
                        }
                        rtspAddress = getPlayAudioAddress(device, urlParam, token, deviceId, (authMode == 1), linkType, talkType, device.getProductId());
                    }

                    if (getBreakPoint(thread))
                        return;
                    //错误处理
                    if (!mErrorCode.equals("0"))
                    {
                        LCLogger.e(TAG, "get talk address failed");
                        reportTalkResult(mErrorCode);
                        talkListener.onTalkResult(mErrorCode, 99);
                        return;
                    }
                }

                //rtsp地址没准好就失败
                if (linkType.equals("first") && rtspAddress == null)
                {
                    LCLogger.e(TAG, "talk routing unshared link, but the rtspAddress == null !!!");
                    talkListener.onTalkResult("-1", 99);
                    return;
                }
                //设备解密Key处理
                String encryptKey = "";
                // Key derivation matches the audio-only task, case by case, for platforms 2, 3 and
                // 4.
                if (device.platForm == 2)
                {
                    try
                    {
                        encryptKey = MD5Utils.getMD5(decryptKey).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] key = new byte[1024];
                        int[] keyLen = new int[]{1024};
                        boolean ret = encrypter.computeSecretKey(encryptKey, key, keyLen);
                        encrypter.destroyEncrypter();
                        if (!ret)
                        {
                            LCLogger.e("key", "computeSecretKey failed");
                            talkListener.onTalkResult("-1", 99);
                            return;
                        }
                        byte[] encryptKeyBytes = new byte[keyLen[0]];
                        System.arraycopy(key, 0, encryptKeyBytes, 0, keyLen[0]);
                        encryptKey = new String(encryptKeyBytes);
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (device.platForm == 3 || device.platForm == 4)
                {
                    if (device.getEncryptMode() == 1)
                    {
                        try
                        {
                            encryptKey = MD5Utils.getMD5(decryptKey);
                            encryptKey = encryptKey.toLowerCase(Locale.getDefault());
                        }
                        catch (NoSuchAlgorithmException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        encryptKey = deviceId;
                    }
                }

                //构造会话参数对象
                TalkerParam mTalkerParam = null;
                if (linkType.equals("second"))
                {
                    talkData.setShare(true);
                    final String localId = deviceId + "+" + (channelId == -1 ? 0 : channelId);
                    // The shared-link parameters carry the caller's talkType and videoSampleCfg,
                    // which enables video sampling on the shared link.
                    mTalkerParam = new TalkerParam("", encryptMode,
                            encryptKey, device.getDevLoginName(), device.getDevLoginPassword(),
                            2, localId, device.tlsEnable, "", deviceId, "",
                            talkType, "", videoSampleCfg);
                }
                else
                {
                    talkData.setShare(false);
                    // On a "first" link the plain address-based constructor is always used,
                    // whatever TSV tokens the device lists.
                    mTalkerParam = new TalkerParam(rtspAddress, encryptMode,
                            encryptKey, deviceId, device.getDevLoginName(), device.getDevLoginPassword(), device.tlsEnable);
                }

                mTalkerParam.setSampleDepth(16/*BitMode*/);
                mTalkerParam.setPackType(0/*PackType*/);
                mTalkerParam.setEncodeType(14/*EncodeType*/);
                talkData.setStreamType("MTS");
                talkData.setPrivate((device.getAbility().contains("RTSV1")) || (device.getAbility().contains("RTSV2")));

                //然后打开
                try
                {
                    LCLogger.d(TAG, "startTalk");
                    audioTalker.create(mTalkerParam);
                    audioTalker.setListener(new LCOpenSDK_Talk.TalkerListener());
                    if (audioTalker.startTalk() != 1)
                    {
                        LCLogger.e(TAG, "startTalk  error");
                        reportTalkResult("-2000");
                        talkListener.onTalkResult("-2000", 99);
                    }
                    audioTalker.startSampleAudio();
                    if (audioTalker.playSound() != 1)
                    {
                        LCLogger.e(TAG, "playSound  error");
                        reportTalkResult("-4000");
                        talkListener.onTalkResult("-4000", 99);
                    }
                }
                catch (Exception e)
                {
                    LCLogger.e(TAG, e.toString());
                    reportTalkResult("-5000");
                    talkListener.onTalkResult("-1", 99);
                }
            }

        }
    }

    /**
     * Needs a talkData created by a play task. Codes "1000" and "4" are skipped; any other code
     * gets an end time, a duration and the code, then is saved to the report list. For example,
     * begin "1000" and end "1850" give a consume of "850" ms.
     */
    private static void reportTalkResult(String code)
    {
        if (!code.equals("1000") && !code.equals("4"))
        {
            String endTime = String.valueOf(System.currentTimeMillis());
            talkData.setEndTime(endTime);

            // Both times are epoch-millisecond strings written by this class, so parsing them back
            // gives the elapsed milliseconds.
            Long lConsumeTime = Long.parseLong(talkData.getEndTime()) - Long.parseLong(talkData.getBeginTime());
            String consumeTime = String.valueOf(lConsumeTime);
            talkData.setConsume(consumeTime);

            talkData.setCode(code);
            RunnableRest.ReportDataList.getInstance().saveData(talkData);
        }
    }

    /**
     * Static synchronized, so it waits for any running play or stop task holding the class
     * monitor; it returns -1 when there is no talker.
     */
    public static synchronized int playSound()
	{
		if (audioTalker != null)
		{
			return audioTalker.playSound();
		}
		LCLogger.e(TAG, "mAudioTalker is null");
		return -1;
	}

	/**
	 * Same locking and -1 result as playSound; otherwise it returns the talker's own result.
	 */
	public static synchronized int stopSound()
	{
		if (audioTalker != null)
		{
			return audioTalker.stopSound();
		}
		LCLogger.e(TAG, "mAudioTalker is null");
		return -1;
	}


    //视频对讲接口
    public static boolean enableTalkVideo(boolean isEnable)
    {
        // When there is no talker, a bare AudioTalker is created without create(TalkerParam). A
        // later play task stops, destroys and replaces whichever talker exists at that time.
        if (audioTalker==null)
        {
            audioTalker = new AudioTalker();
        }
        return audioTalker.enableTalkVideo(isEnable);
    }
    /**
     * Creates a bare talker in the same way when none exists, then starts capture on it and
     * returns the talker's result code.
     */
    public static int startSampleAudio()
    {
        if (audioTalker==null)
        {
            audioTalker = new AudioTalker();
        }
        return audioTalker.startSampleAudio();
    }
    /**
     * Same lazy creation; stops capture on the current talker and returns its result.
     */
    public static int stopSampleAudio()
    {
        if (audioTalker==null)
        {
            audioTalker = new AudioTalker();
        }
        return audioTalker.stopSampleAudio();
    }

    //主动推流
    public static boolean pushMediaData(int type, @NotNull byte[] data, boolean softEncode)
    {
        // Pushes data to the current talker, creating a bare one first if none exists; type, data
        // and softEncode are passed through unchanged.
        if (audioTalker == null)
        {
            audioTalker = new AudioTalker();
        }
        return audioTalker.pushMediaData(type,data,softEncode);
    }


}
