/*
 * Describes a video sample format as six immutable values. As a data class it gets equals,
 * hashCode and copy over all six, but its toString is replaced to emit a JSON-shaped object.
 */
package com.lorreno.opensdk.media

/**
 * @property width
 * @property height
 * @property I_frame_interval
 * @property encodeType
 * @property frameRate
 * @property cameraStatus
 */
data class VideoSampleCfg(val width: Int, val height: Int, val I_frame_interval: Int, val encodeType: Int, val frameRate: Int, val cameraStatus: Boolean) {
    /**
     * Keys are quoted and values written bare, so width 640 and cameraStatus true come out as
     * "width":640 and "cameraStatus":true.
     */
    override fun toString(): String {
        return "{ " +
            "\"width\":" + width +
            ", \"height\":" + height +
            ", \"I_frame_interval\":" + I_frame_interval +
            ", \"encodeType\":" + encodeType +
            ", \"frameRate\":" + frameRate +
            ", \"cameraStatus\":" + cameraStatus +
            '}'
    }
}
