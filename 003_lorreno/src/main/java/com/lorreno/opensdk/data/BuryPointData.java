/*
 * Collects one tracking event's fields (event id, did, pid, step, result, begin time, accumulated
 * duration, failure text) in a single shared instance. Callers fetch it with getInstance, chain
 * the setters that return this, and call reset between events. Because all callers share one
 * object, a value set by one caller is seen by the next until it is reset or overwritten.
 */
package com.lorreno.opensdk.data;

import com.lorreno.opensdk.burypoint.BuryPointManager;

/**
 * 埋点数据
 */

public class BuryPointData {

    private String event_id;
    private String did;
    private String pid;
    private String step;
    private String result;
    private long beginTime; // 开始时间
    private long dealTime;      // 累计耗时
    private String failDesc;
    private String requestId;

    private volatile static BuryPointData instance;
    private BuryPointData() {
        event_id = "";
        did = "";
        pid = "";
        step = "";
        result = "";
        // Read once, when the single instance is built. reset does not touch it and there is no
        // setter, so every later event carries the request id current at the first getInstance
        // call.
        requestId = BuryPointManager.getInstance().getRequestId();
        beginTime = 0;
        dealTime = 0;
        failDesc = "";
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from building two instances.
     */
    public static BuryPointData getInstance() {
        if (instance == null) {
            synchronized (BuryPointData.class) {
                if (instance == null) {
                    instance = new BuryPointData();
                }
            }
        }
        return instance;
    }

    /**
     *  重置数据
     */
    public BuryPointData reset() {
        // Clears every field except requestId back to "" or 0 and returns this, so a new event can
        // be chained as reset().setEventId(id).setBeginTime(t).
        setBeginTime(0);
        setEventId("");
        setDid("");
        setPid("");
        setStep("");
        setDealTime(0);
        setResult("");
        setFailDesc("");
        return this;
    }


    public BuryPointData setStep(String step) {
        this.step = step;
        return this;
    }

    public BuryPointData setEventId(String eventId) {
        this.event_id = eventId;
        return this;
    }


    public BuryPointData setBeginTime(long beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public String getStep() {
        return step;
    }

    public String getEventId() {
        return event_id;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getDid() {
        return did;
    }

    public BuryPointData setDid(String did) {
        this.did = did;
        return this;
    }

    public String getPid() {
        return pid;
    }

    public BuryPointData setDealTime(long dealTime) {
        this.dealTime = dealTime;
        return this;
    }

    public BuryPointData setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public BuryPointData setResult(String result) {
        this.result = result;
        return this;
    }

    public String getResult() {
        return result;
    }

    public long getDealTime() {
        return dealTime;
    }

    /**
     * Adds to the running total instead of replacing it. After reset, addDealTime(120) then
     * addDealTime(80) leaves dealTime at 200, while setDealTime overwrites the total.
     */
    public BuryPointData addDealTime(long addTime) {
        this.dealTime += addTime;
        return this;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public BuryPointData setFailDesc(String failDesc) {
        this.failDesc = failDesc;
        return this;
    }

    @Override
    public String toString() {
        return "BuryPointData{" +
                ", requestID=" + requestId +
                ", event_id='" + event_id + '\'' +
                ", did='" + did + '\'' +
                ", pid='" + pid + '\'' +
                ", step='" + step + '\'' +
                ", result='" + result + '\'' +
                ", beginTime=" + beginTime +
                ", dealTime=" + dealTime +
                ", failDesc='" + failDesc + '\'' +
                '}';
    }
}
