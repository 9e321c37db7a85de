/*
 * Fans netsdk login and disconnect events out to observers, each registered under one device id. A
 * single process-wide instance holds the registry, and every add, remove and dispatch runs under a
 * lock on the map.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.login.ILoginListener;

import java.util.Map;
import java.util.WeakHashMap;

public class LoginListener implements ILoginListener {
    /**
     * Weak keys let an observer that nothing else refers to drop out of the registry on its own.
     * Adding the same observer again replaces its device id.
     */
    private final Map<ILoginObserver, String> mObservers = new WeakHashMap<ILoginObserver, String>();

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final LoginListener INSTANCE = new LoginListener();
    }

    private LoginListener()
    {
    }

    public static LoginListener getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    public void addObserver(ILoginObserver observer, String deviceId)
    {
        synchronized (mObservers)
        {
            mObservers.put(observer, deviceId);
        }
    }

    public void removeObserver(ILoginObserver observer)
    {
        synchronized (mObservers)
        {
            mObservers.remove(observer);
        }
    }

    /**
     * Only observers whose registered id equals key are notified. The callbacks run while the map
     * is locked and being iterated, so an observer must not add or remove observers from inside a
     * callback.
     */
    public void onNetSDKDisconnect(String key) {
        synchronized (mObservers)
        {
            if (mObservers.size() == 0)
                return;

            for (Map.Entry<ILoginObserver, String> entry : mObservers.entrySet())
            {
                if (entry.getValue().equals(key))
                {
                    entry.getKey().onNetSDKDisconnect(key);
                }
            }
        }
    }

    /**
     * Same matching as the disconnect dispatch: the device handle and channel count go to each
     * observer registered under key.
     */
    public void onLoginResult(int deviceHandle, String key, int deviceChannelNum) {
        synchronized (mObservers)
        {
            if (mObservers.size() == 0)
                return;

            for (Map.Entry<ILoginObserver, String> entry : mObservers.entrySet())
            {
                if (entry.getValue().equals(key))
                {
                    entry.getKey().onLoginResult(deviceHandle, key, deviceChannelNum);
                }
            }
        }
    }

    @Override
    public void onP2PLogInfo(String key) {
    }


    public interface ILoginObserver
    {
        void onNetSDKDisconnect(String deviceID);

        void onLoginResult(int result, String did, int channelNum);
    }
}
