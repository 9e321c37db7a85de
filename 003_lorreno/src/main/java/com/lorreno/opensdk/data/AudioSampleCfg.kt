package com.lorreno.opensdk.data

/**
 * @property encodeType 14
 * @property packType 0
 * @property sampleDepth 16
 * @property sampleRate 8000
 */
data class AudioSampleCfg(val encodeType: Int = 14, val packType: Int = 0, val sampleDepth: Int = 16, val sampleRate: Int = 8000)
