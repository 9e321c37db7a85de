/*
 * Turns one of five kinds of camera or video source into a JSON configuration string. The
 * constructor overload picks the kind: a local file, an RTSP stream, a cloud playlist, a direct
 * live channel or a direct playback range. Each kind writes its own className, two fixed false
 * flags, a context value and a nested object of its own parameters. The url and context live in
 * the shared base and can be changed later through setUrl and setContext. toJson reads them only
 * when it is called, so changes made before that call appear in its output.
 */
package com.lorreno.common.play;

import java.util.Locale;

public class CameraSource {
    /**
     * Set once by the chosen constructor; every public method goes through it.
     */
    private final SourceBase source;

    /**
     * The url and context fields are written directly by the outer class's setters as well as by
     * subclass constructors, so they are read fresh on each toJson call.
     */
    private abstract class SourceBase{
        String url;
        String context;

        public abstract String toJson();
    }

    private class FileSource extends SourceBase{

        public FileSource(String filePath) {
            this.url = filePath;
        }

        @Override
        public String toJson() {
            // Both values are placed between quotes as they are; a context that was never set is
            // formatted by String.format as null, giving "context":"null".
            return String.format("{\"className\":\"FileCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"context\":\"%s\",\"fileCamera\":{\"filePath\":\"%s\"}}", context, url);
        }
    }

    private class RtspSource extends SourceBase{

        boolean isPlayBack;
        boolean isEncrypt;
        String  psk;
        double  startTime;

        public RtspSource(boolean isPlayBack, String rtspURL, boolean isEncrypt, String psk, double startTime) {
            this.isPlayBack = isPlayBack;
            this.url = rtspURL;
            this.isEncrypt = isEncrypt;
            this.psk = psk;
            this.startTime = startTime;
        }

        @Override
        public String toJson() {
            // Locale.US keeps the decimal point fixed for %f, which prints six decimals, so a
            // startTime of 12.5 becomes 12.500000; %b prints true or false.
            return String.format(Locale.US, "{\"className\":\"RTSPCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"context\":\"%s\",\"rtspCamera\":{\"rtspURL\":\"%s\",\"isPlayBack\":%b,\"isEncrypt\":%b,\"psk\":\"%s\",\"startTime\":%f}}", context, url, isPlayBack, isEncrypt, psk, startTime);
        }
    }

    private class CloudSource extends SourceBase{
        String slicePrefix;
        final String decryptKey;

        boolean needDecrypt;
        int startTime;
        int timeout;
        int protoType;

        public CloudSource(String url, String slicePrefix, String decryptKey, boolean needDecrypt, int startTime, int timeout, int protoType) {
            this.url = url;
            this.slicePrefix = slicePrefix;
            this.decryptKey = decryptKey;
            this.needDecrypt = needDecrypt;
            this.startTime = startTime;
            this.timeout = timeout;
            this.protoType = protoType;
        }

        @Override
        public String toJson() {
            // The url goes out under the key m3uUrl and protoType under iProtoType; the three int
            // fields are printed with %d.
            return String.format(Locale.getDefault(), "{\"className\":\"CloudCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"context\":\"%s\",\"cloudCamera\":{\"m3uUrl\":\"%s\",\"slicePrefix\":\"%s\",\"decryptKey\":\"%s\",\"needDecrypt\":%b,\"startTime\":%d,\"timeout\":%d,\"iProtoType\":%d}}", context, url, slicePrefix, decryptKey, needDecrypt, startTime, timeout, protoType);
        }
    }

    private class DirectRealTimeSource extends SourceBase {

        int channel;
        int streamType;
        long    loginHandle;

        public DirectRealTimeSource(int channel, int streamType, long loginHandle) {
            this.channel = channel;
            this.streamType = streamType;
            this.loginHandle = loginHandle;
        }

        @Override
        public String toJson() {
            // Built by hand, and the url is never written, so setUrl has no effect on this JSON;
            // loginHandle is written as a quoted string, so 42 becomes "42".
            StringBuilder result = new StringBuilder();
            result.append("{\"className\":\"DirectRTCamera\",");
			result.append("\"useMiniMemory\":false");
			result.append(",\"isEnableLargePicAdjustment\":false,");
            result.append("\"context\":\"").append(context).append("\",");
            result.append("\"directRTCamera\":{\"channel\":").append(channel).append(",");
            result.append("\"streamType\":").append(streamType).append(",");
            result.append("\"loginHandle\":\"").append(loginHandle).append("\"}}");
            return result.toString();
        }
    }

    public class  DirectPlaybackSource extends SourceBase {

        int channel;
        int     streamType;
        long    loginHandle;
        long    startTime;
        long    endTime;
        int     recordType;

        public DirectPlaybackSource(int channel, int streamType, long loginHandle, long startTime, long endTime, int recordType) {
            this.channel = channel;
            this.streamType = streamType;
            this.loginHandle = loginHandle;
            this.startTime = startTime;
            this.endTime = endTime;
            this.recordType = recordType;
        }

        @Override
        public String toJson() {
            // Same layout as the live source, plus startTime, endTime and recordType as bare
            // numbers; loginHandle comes last and is quoted.
            StringBuilder result = new StringBuilder();
            result.append("{\"className\":\"DirectPBCamera\",");
            result.append("\"useMiniMemory\":false");
            result.append(",\"isEnableLargePicAdjustment\":false,");
            result.append("\"context\":\"").append(context).append("\",");
            result.append("\"directPBCamera\":{\"channel\":").append(channel).append(",");
            result.append("\"streamType\":").append(streamType).append(",");
            result.append("\"startTime\":").append(startTime).append(",");
            result.append("\"endTime\":").append(endTime).append(",");
            result.append("\"recordType\":").append(recordType).append(",");
            result.append("\"loginHandle\":\"").append(loginHandle).append("\"}}");
            return result.toString();
        }
    }

    public CameraSource(String filePath) {
        source = new FileSource(filePath);
    }

    /**
     * Overloads are told apart only by their parameter types: (String) gives a file source, while
     * this (boolean, String, boolean, String, double) form gives RTSP.
     */
    public CameraSource(boolean isPlayBack, String rtspURL, boolean isEncrypt, String psk, double startTime) {
        source = new RtspSource(isPlayBack, rtspURL, isEncrypt, psk, startTime);
    }

    /**
     * Seven parameters starting with three Strings select the cloud source; the int startTime here
     * is printed with %d, unlike the RTSP double.
     */
    public CameraSource(String url, String slicePrefix, String decryptKey, boolean needDecrypt, int startTime, int timeout, int protoType) {
        source = new CloudSource(url, slicePrefix, decryptKey, needDecrypt, startTime, timeout, protoType);
    }
    
    /**
     * 直播实况点
     *
     * @param iChannleId 通道号
     * @param iStreamType 流类型
     * @param lLoginID  登录句柄
     */
    public CameraSource(int iChannleId, int iStreamType, long lLoginID) {
        source = new DirectRealTimeSource(iChannleId, iStreamType, lLoginID);
    }

    /**
     * 录像回放
     *
     * @param iChannleId 通道号
     * @param iStreamType 流类型
     * @param lLoginID  登录句柄
     * @param lStartTime 回放开始时间
     * @param lEndTime 回放结束时间
     * @param recordType 录像类型
     */

    public CameraSource(int iChannleId, int iStreamType, long lLoginID, long lStartTime, long lEndTime, int recordType) {
        source = new DirectPlaybackSource(iChannleId, iStreamType, lLoginID, lStartTime, lEndTime, recordType);
    }

    /**
     * The JSON reflects the url and context as they are at this moment, including any earlier
     * setUrl or setContext calls.
     */
    public String toJson(){
        return source.toJson();
    }

    /** 获取播放地址 */
    public String getUrl() {
        return source.url;
    }

    /** 修改播放地址 */
    public void setUrl(String url) {
        // Changes the JSON only for file, RTSP and cloud sources; the two direct sources never
        // write url.
        source.url = url;
    }

    /**
     * Must be called before toJson for the context to appear; otherwise the JSON holds "null" in
     * its place.
     */
    public void setContext(String context){
        source.context = context;
    }
}
