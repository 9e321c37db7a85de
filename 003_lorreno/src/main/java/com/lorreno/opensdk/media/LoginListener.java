/*
 * Singleton that receives device login callbacks from the common login layer and passes disconnect
 * and login-result events on to observers registered for a given device serial. Observers sit in a
 * weak map, with the observer as key and the serial as value, and every access synchronizes on
 * that map. subscribe and unSubscribe change the map, and the two forwarding callbacks walk it
 * under the same lock. The other interface callbacks do nothing.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.login.ILoginListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 设备登录状态监听
 */

public class LoginListener implements ILoginListener {


    private LoginListener() {

    }

    /**
     * Holder class idiom: INSTANCE is created on the first call, and class initialization ensures
     * it is created once across threads.
     */
    public static LoginListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final LoginListener INSTANCE = new LoginListener();
    }

    /**
     * Weak keys: an observer drops out by itself once nothing else refers to it, so a caller has
     * to keep its own reference for as long as it wants events. Each observer maps to one serial,
     * so subscribing it again replaces the earlier serial.
     */
    private final Map<ILoginObserver, String> observers = new WeakHashMap<ILoginObserver, String>();

    public void subscribe(ILoginObserver observer, String deviceSn) {
        synchronized (observers) {
            observers.put(observer, deviceSn);
        }
    }

    public void unSubscribe(ILoginObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }


    @Override
    public void onP2PLogInfo(String s, int i) {

    }

    @Override
    public void onP2PICELogInfo(String s, int i) {

    }

    @Override
    public void onGetDevP2PInfo(String s) {

    }

    @Override
    public void onNetSDKDisconnect(String s) {
        synchronized (observers) {
            if (observers.size() == 0) {
                return;
            }
            Set<Map.Entry<ILoginObserver, String>> set = observers.entrySet();
            Iterator<Map.Entry<ILoginObserver, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<ILoginObserver, String> entry = iterator.next();
                String deviceSn = entry.getValue();
                // Only observers whose subscribed serial equals the reported one are called, and
                // each callback runs while the map lock is held.
                if (deviceSn.equals(s)) {
                    entry.getKey().onNetSDKDisconnect(s);
                }
            }
        }
    }

    @Override
    public void onLoginResult(int liveType, String s, int result) {
        synchronized (observers) {
            if (observers.size() == 0) {
                return;
            }
            Set<Map.Entry<ILoginObserver, String>> set = observers.entrySet();
            Iterator<Map.Entry<ILoginObserver, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<ILoginObserver, String> entry = iterator.next();
                String deviceSn = entry.getValue();
                if (deviceSn.equals(s)) {
                    entry.getKey().onLoginResult(liveType, s, result);
                }
            }
        }
    }

    @Override
    public void onNetSDKEventTrackInfo(int i, String s, int i1) {

    }

    public interface ILoginObserver {
        void onNetSDKDisconnect(String s);

        void onLoginResult(int liveType, String s, int result);
    }

}
