/*
 * Holds four settings that Gson can fill from JSON. @SerializedName maps the keys link_mts2p2p and
 * cloudplay_conntype onto camel-case fields, and toString prints those two under their key names.
 */
package com.lorreno.opensdk.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class CommonSdkConfig implements Serializable, Cloneable {
    @Override
    public String toString() {
        return "CommonSDKConfig{" +
                "link_mts2p2p=" + linkMts2p2p +
                ", useUrlV6=" + useUrlV6 +
                ", customPlayPids='" + customPlayPids + '\'' +
                ", cloudplay_conntype=" + cloudplayConnType +
                '}';
    }

    @SerializedName("link_mts2p2p")
    private int linkMts2p2p;   //link_mts2p2p

    private int useUrlV6;

    /**
     * Starts as an empty string, so the getter returns "" rather than null for a fresh instance or
     * for JSON that lacks this key.
     */
    @NotNull
    private String customPlayPids = "";   //个性化播放pid列表

    @SerializedName("cloudplay_conntype")
    private int cloudplayConnType;   //cloudplay_conntype

    public int getLinkMts2p2p() {
        return linkMts2p2p;
    }

    public void setLinkMts2p2p(int linkMts2p2p) {
        this.linkMts2p2p = linkMts2p2p;
    }

    public int getUseUrlV6() {
        return useUrlV6;
    }

    public void setUseUrlV6(int useUrlV6) {
        this.useUrlV6 = useUrlV6;
    }

    @NotNull
    public String getCustomPlayPids() {
        return customPlayPids;
    }

    public void setCustomPlayPids(@NotNull String customPlayPids) {
        this.customPlayPids = customPlayPids;
    }

    public int getCloudplayConnType() {
        return cloudplayConnType;
    }

    public void setCloudplayConnType(int cloudplayConnType) {
        this.cloudplayConnType = cloudplayConnType;
    }
}
