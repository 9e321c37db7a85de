/*
 * Holds the userEnvironment event as a single process-wide object: app name, version, install id,
 * mobile version string and a time. These are set through chainable setters and rendered as a JSON
 * object string by toString. The time field doubles as a switch, since AppInfo treats reporting as
 * enabled once it is non-null.
 */
package com.lorreno.opensdk.data;

public class UserEnvironmentData {
    /**
     * Volatile for the double-checked locking in getInstance, so a read taken without the lock
     * never sees a half-built object.
     */
    private static volatile UserEnvironmentData userEnvironmentData;

    private UserEnvironmentData() {
    }

    public static UserEnvironmentData getInstance() {
        if (userEnvironmentData == null) {
            synchronized (UserEnvironmentData.class) {
                if (userEnvironmentData == null) {
                    userEnvironmentData = new UserEnvironmentData();
                }
            }
        }
        return userEnvironmentData;
    }

    private String event = "userEnvironment";
    private String appName;
    private String appVersion;
    private String appSoloId;
    private String mobileVersion;
    /**
     * Null until set. Setting it, even to an empty string, makes AppInfo.isReportEnabled return
     * true, and setting it back to null turns reporting off again.
     */
    private String time;

    public String getAppName() {
        return appName;
    }

    public UserEnvironmentData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public UserEnvironmentData setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppSoloId() {
        return appSoloId;
    }

    public UserEnvironmentData setAppSoloId(String appSoloId) {
        this.appSoloId = appSoloId;
        return this;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public UserEnvironmentData setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        return this;
    }

    public String getTime() {
        return time;
    }

    public UserEnvironmentData setTime(String time) {
        this.time = time;
        return this;
    }

    @Override
    public String toString() {
        // The event tag is always written first, and any field still null prints as "null" inside
        // quotes.
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"appName\":\"" + appName + '\"' +
                ", \"appVersion\":\"" + appVersion + '\"' +
                ", \"appSoloId\":\"" + appSoloId + '\"' +
                ", \"mobileVersion\":\"" + mobileVersion + '\"' +
                ", \"time\":\"" + time + '\"' +
                '}';
    }
}
