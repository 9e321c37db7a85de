/*
 * Collects SDK-wide settings in one lazily created config object, then serializes it to JSON with
 * Gson and passes the string to the native config function. The setters only change the shared
 * object and return the manager, so they can be chained. Nothing reaches the native side until
 * commitConfig runs, so it must be called after the setters. Each commit sends the whole current
 * config, so fields never set go out with their defaults of 0 or "".
 */
package com.lorreno.common.ability

import com.google.gson.Gson
import com.lorreno.common.log.LCLogger

object AbilityManager {
    private const val TAG = "com.lorreno.common.ability.AbilityManager-----"
    external private fun config(config: String)

    private val gson: Gson by lazy { Gson() }

    private fun setCommonSDKConfig(config: CommonSDKConfig){
        val json = gson.toJson(config)
        config(json)
    }

    /**
     * Gson writes these properties under their own names, so renaming one changes the JSON key the
     * native side receives.
     */
    private class CommonSDKConfig{
        /**
         * 是否优先使用mts代理p2p
         * 1:使用 0:不使用
         */
        var link_mts2p2p = 0

        /**
         * 是否使用V6 URL
         * 1:使用 0:不使用
         */
        var useUrlV6 = 0

        /**
         * 指定使用的云端转发PID,例如"1,2,3", 默认为空
         */
        var customPlayPids = ""

        /**
         * 配置默认使用的云直播连接类型
         * 0:assembly 1:shared link
         */
        var cloudplay_conntype = 0
        override fun toString(): String {
            return "link_mts2p2p:$link_mts2p2p, useUrlV6:$useUrlV6, customPlayPids:$customPlayPids, cloudplay_conntype:$cloudplay_conntype"
        }
    }

    /**
     * This single instance is shared by every setter and by each commit, so values persist across
     * commits until they are set again.
     */
    private val config:CommonSDKConfig by lazy { CommonSDKConfig() }

    /**
     * 设置是否优先使用mts代理p2p,0:不使用,1:使用
     */
    @JvmStatic
    fun setMts2P2P(link_mts2p2p:Int):AbilityManager{
        config.link_mts2p2p = link_mts2p2p
        return this
    }

    /**
     * 指定使用的云端转发PID,例如"1,2,3", 默认为空
     */
    @JvmStatic
    fun setCustomPlayPids(customPlayPids:String):AbilityManager{
        config.customPlayPids = customPlayPids
        return this
    }

    /**
     * 强制走V6URL
     * default:0
     * 1:强制V6，0:V4
     */
    @JvmStatic
    fun forceV6(useUrlV6:Int):AbilityManager{
        config.useUrlV6 = useUrlV6
        return this
    }

    /**
     * setting Cloudplay default connection type
     * @param cloudplay_conntype: 0: assembly 1:shared link
     */
    @JvmStatic
    fun configCloudplayConntype(cloudplay_conntype:Int):AbilityManager{
        config.cloudplay_conntype = cloudplay_conntype
        return this
    }

    /**
     * commit all configurations, this method is called last
     */
    @JvmStatic
    fun commitConfig(){
        // The config is logged through its toString before it is serialized, so the log shows
        // exactly the values being sent.
        LCLogger.d(TAG, "CommonSDKConfig:$config")
        setCommonSDKConfig(config)
    }
}
