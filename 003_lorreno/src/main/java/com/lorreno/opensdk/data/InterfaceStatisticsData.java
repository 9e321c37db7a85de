/*
 * Process-wide singleton that counts SDK interface calls by name and renders them as one JSON
 * event. setCalls records the latest Call and adds one to its name's count under the object lock.
 * getMap hands out a copy of the counts, and isValidity tells whether anything was counted. clean
 * empties the counts, the last call and both times for the next window.
 */
package com.lorreno.opensdk.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics: how often each SDK interface was called between a window's init (beginTime)
 * and uninit (endTime). Saved through RunnableRest.ReportDataList as one JSON object.
 */
public class InterfaceStatisticsData {

    private static volatile InterfaceStatisticsData instance;

    private InterfaceStatisticsData() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static InterfaceStatisticsData getInstance() {
        if (instance == null) {
            synchronized (InterfaceStatisticsData.class) {
                if (instance == null) {
                    instance = new InterfaceStatisticsData();
                }
            }
        }
        return instance;
    }

    private String event = "interfaceStatistics"; //事件名称
    private String beginTime; //开始时间
    private String endTime; //结束时间
    private Call calls; //最近一次调用
    private final Map<String, Object> map = new HashMap<String, Object>(); //接口名 -> 调用次数

    /**
     * The first call of a name stores 1 and each later call adds 1, so two calls of "a" leave
     * {"a": 2}. A null Call throws NullPointerException before anything changes.
     */
    public synchronized void setCalls(Call calls) {
        this.calls = calls;
        Object count = map.get(calls.getInterfaceName());
        map.put(calls.getInterfaceName(), count == null ? 1 : (Integer) count + 1);
    }

    public Call getCalls() {
        return calls;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public synchronized Map<String, Object> getMap() {
        return new HashMap<String, Object>(map);
    }

    public synchronized boolean isValidity() {
        return !map.isEmpty();
    }

    public synchronized void clean() {
        map.clear();
        calls = null;
        beginTime = null;
        endTime = null;
    }

    public String convertToString() {
        return toString();
    }

    /**
     * org.json drops a key whose value is null, so before setBeginTime or setEndTime the output
     * has no such key. A JSONException is only printed, and what was built so far is returned.
     */
    @Override
    public synchronized String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("beginTime", beginTime);
            json.put("endTime", endTime);
            json.put("calls", new JSONObject(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
