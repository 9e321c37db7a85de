/*
 * Builds the JSON text that describes one playback source. Each constructor overload picks one
 * private Source subclass (local file, RTSP, cloud playlist, direct real-time or direct playback
 * through a login handle) and stores it in the final source field, so the kind never changes
 * afterwards. The shared url and context fields live in the Source base, which lets setUrl and
 * setContext adjust any kind. toJson delegates to the chosen subclass, and every subclass writes
 * the same className, useMiniMemory and isEnableLargePicAdjustment fields ahead of its own nested
 * object.
 */
package com.lorreno.common.play;

import java.util.Locale;

/**
 * 播放源组建类
 *
 */
public class CameraSource {
    /**
     * Base of every source kind. url and context are package-visible so the outer class can set
     * them. context stays null until setContext runs, and both String.format and string
     * concatenation print a null as the text null.
     */
    private abstract class Source {
        String url;
        String context;
        public abstract String toJson();
    }

    private class FileCameraSource extends Source {
        public FileCameraSource(String filePath) {
            this.url= filePath;
        }

        @Override
        public String toJson() {
            // The context and the file path are inserted as given inside quotes, so a null context
            // yields "context":"null".
            String str=  String.format(Locale.US, "{\"className\":\"FileCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"context\":\"%s\",\"fileCamera\":{\"filePath\":\"%s\"}}",context, url);
            return str;
        }
    }

    private class RtspCameraSource extends Source {
        boolean isPlayBack;
        double startTime;
        String psk;
        boolean isEncrypt;
        String userName = "";
        String psw = "";
        /**
         * This overload leaves userName and psw at their empty-string defaults, which the JSON
         * then carries as empty quoted values.
         */
        public RtspCameraSource(boolean isPlayBack, String rtspURL,   boolean isEncrypt, String  psk,  double startTime ) {
            this.isPlayBack = isPlayBack;
            this.url= rtspURL;
            this.isEncrypt = isEncrypt;
            this.psk = psk;
            this.startTime = startTime;
        }

        public RtspCameraSource(boolean isPlayBack, String rtspURL, String userName, String psw, boolean isEncrypt, String  psk,  double startTime ) {
            this.isPlayBack = isPlayBack;
            this.url= rtspURL;
            this.isEncrypt = isEncrypt;
            this.psk = psk;
            this.startTime = startTime;

            this.userName = userName;
            this.psw = psw;
        }

        @Override
        public String toJson() {
            // Only userName and psw pass through escapeJson; the other strings are inserted as
            // given. %f with Locale.US writes startTime with a period and six decimals, so 12.5
            // becomes 12.500000 whatever the device locale. %b writes true or false.
            String str=  String.format(Locale.US, "{\"className\":\"RTSPCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"context\":\"%s\",\"rtspCamera\":{\"rtspURL\":\"%s\",\"isPlayBack\":%b,\"userName\":\"%s\",\"psw\":\"%s\",\"isEncrypt\":%b,\"psk\":\"%s\",\"startTime\":%f}}",context, url,isPlayBack,escapeJson(userName), escapeJson(psw), isEncrypt, psk, startTime);
            return str;
        }
    }

    private class DirectRtCameraSource extends Source {
        int channel;
        int streamType;
        long loginHandle;
        public DirectRtCameraSource(int nChannel, int nStreamType, long nLoginHandle) {
            this.channel = nChannel;
            this.streamType = nStreamType;
            this.loginHandle = nLoginHandle;
        }

        @Override
        public String toJson() {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"className\":\"DirectRTCamera\",");
            sb.append("\"useMiniMemory\":false");
            sb.append(",\"isEnableLargePicAdjustment\":false,");
            sb.append("\"context\":\"" + context + "\",");
            sb.append("\"directRTCamera\":{\"channel\":"+channel+",");
            sb.append("\"streamType\":"+streamType+",");
            // loginHandle is written as a quoted string, for example "loginHandle":"123", while
            // channel and streamType are bare numbers.
            sb.append("\"loginHandle\":\""+loginHandle+"\"}}");
            return sb.toString();
        }
    }


    public class DirectPbCameraSource extends Source {
        int channel;
        int streamType;
        long loginHandle;
        long startTime;
        long endTime;
        int recordType;
        public DirectPbCameraSource(int nChannel, int nStreamType, long nLoginHandle, long nStartTime, long endTime, int recordType) {
            this.channel = nChannel;
            this.streamType = nStreamType;
            this.loginHandle = nLoginHandle;
            this.startTime = nStartTime;
            this.endTime = endTime;
            this.recordType = recordType;
        }

        @Override
        public String toJson() {
            StringBuilder sb = new StringBuilder();
            sb.append("{\"className\":\"DirectPBCamera\",");
            sb.append("\"useMiniMemory\":false");
            sb.append(",\"isEnableLargePicAdjustment\":false,");
            sb.append("\"context\":\"" + context + "\",");
            sb.append("\"directPBCamera\":{\"channel\":"+channel+",");
            sb.append("\"streamType\":"+streamType+",");
            // startTime, endTime and recordType are bare numbers, and the handle stays quoted as
            // in the real-time kind.
            sb.append("\"startTime\":"+startTime+",");
            sb.append("\"endTime\":"+endTime+",");
            sb.append("\"recordType\":"+recordType+",");
            sb.append("\"loginHandle\":\""+loginHandle+"\"}}");
            return sb.toString();
        }
    }


    /**
     * Set exactly once by whichever constructor runs; every public method below reads or writes
     * through it.
     */
    private final Source source;

    private class CloudCameraSource extends Source {
        String slicePrefix;
        final String decryptKey;
        boolean needDecrypt;
        int startTime;
        int timeout;
        int protoType;

        public CloudCameraSource(String m3uUrl, String slicePrefix, String decryptKey, boolean needDecrypt, int startTime, int timeout, int protoType) {
            this.url = m3uUrl;
            this.slicePrefix = slicePrefix;
            this.decryptKey = decryptKey;
            this.needDecrypt = needDecrypt;
            this.startTime = startTime;
            this.timeout = timeout;
            this.protoType = protoType;
        }

        @Override
        public String toJson() {
            // The ints use %d, so no decimal part appears, and protoType is emitted under the key
            // iProtoType.
            String str = String.format(Locale.US, "{\"className\":\"CloudCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"context\":\"%s\",\"cloudCamera\":{\"m3uUrl\":\"%s\",\"slicePrefix\":\"%s\",\"decryptKey\":\"%s\",\"needDecrypt\":%b,\"startTime\":%d,\"timeout\":%d,\"iProtoType\":%d}}"
                    ,context, url, slicePrefix,decryptKey , needDecrypt, startTime, timeout, protoType);
            return str;
        }
    }
    /**
     * ファイル再生コンポーネントを作成に使用playerComponentオブジェクト
     *
     * @param filePath ファイル再生のファイル位置
     */
    public CameraSource(String filePath) {
        source = new FileCameraSource(filePath);
    }

    public CameraSource(boolean isPlayBack, String rtspURL,   boolean isEncrypt, String  psk,  double startTime ) {
        source = new  RtspCameraSource( isPlayBack, rtspURL,  isEncrypt,  psk,  startTime );
    }

    public CameraSource(boolean isPlayBack, String rtspURL, String userName, String psw, boolean isEncrypt, String  psk,  double startTime ) {
        source = new  RtspCameraSource( isPlayBack, rtspURL, userName, psw,  isEncrypt,  psk,  startTime );
    }

    public CameraSource(String url, String slicePrefix, String decryptKey, boolean needDecrypt, int startTime, int timeout, int protoType) {
        source = new CloudCameraSource(url, slicePrefix, decryptKey, needDecrypt, startTime, timeout, protoType);
    }


    /**
     * Three arguments (int, int, long) select the real-time direct kind; the six-argument overload
     * below selects playback.
     */
    public CameraSource(int nChannel, int nStreamType, long nLoginHandle) {
        source = new DirectRtCameraSource(nChannel,nStreamType,nLoginHandle);
    }

    public CameraSource(int nChannel, int nStreamType, long nLoginHandle, long nStartTime, long endTime, int recordType) {
        source = new DirectPbCameraSource(nChannel,nStreamType,nLoginHandle,nStartTime,endTime,recordType);
    }

    /**
     * 再生コンポーネントを使用json参数を対応物に作成
     *
     * @return json  データ
     */
    public String toJson() {
        return source.toJson();
    }

    public String getContext() {
        // Returns null until setContext has been called.
        return source.context;
    }

    public void setUrl(String filePath) {
        // Overwrites url for whichever kind was built: for a cloud source it replaces the m3uUrl
        // value, and for a file source the file path.
        source.url = filePath;
    }
    public void setContext(String context) {
        source.context = context;
    }

    /**
     * Backslashes are doubled before quotes are escaped; in the reverse order, the backslash added
     * for each quote would itself be doubled. For example, the input a"b becomes a\"b. A null
     * input returns null, which the format then prints as null.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
