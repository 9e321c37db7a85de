/*
 * Fans login and disconnect events out to observers, each registered against one device serial. A
 * single shared instance receives the events and calls only the observers whose registered serial
 * equals the event's serial. The map has weak keys, so an observer that nothing else refers to can
 * drop out without removeObserver.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.login.ILoginListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class LoginListener implements ILoginListener {
    /**
     * Keyed by observer, so each observer holds one serial, and adding it again replaces that
     * serial. Every access locks this map.
     */
    private final Map<ILoginObserver, String> mObservers;

    /**
     * The holder class is loaded on the first call, which creates the one instance lazily.
     */
    public static LoginListener getInstance() {
        return LoginListener.InstanceHolder.INSTANCE;
    }

    private LoginListener() {
        this.mObservers = new WeakHashMap();
    }

    public void addObserver(ILoginObserver observer, String sn) {
        synchronized (this.mObservers) {
            this.mObservers.put(observer, sn);
        }
    }

    public void removeObserver(ILoginObserver observer) {
        synchronized (this.mObservers) {
            this.mObservers.remove(observer);
        }
    }

    @Override
    public void onNetSDKDisconnect(String sn) {
        // Observers are called while the map lock is held, in WeakHashMap iteration order, which
        // is not registration order.
        synchronized (this.mObservers) {
            if (this.mObservers.size() == 0) {
                return;
            }

            Iterator listenIterator = this.mObservers.entrySet().iterator();

            while (listenIterator.hasNext()) {
                Entry<ILoginObserver, String> entry = (Entry) listenIterator.next();
                // Exact string match: an observer added for "A" gets no events for any other
                // serial.
                if (entry.getValue().equals(sn)) {
                    ((ILoginObserver) entry.getKey()).onNetSDKDisconnect(sn);
                }
            }
        }

    }

    @Override
    public void onLoginResult(int type, String sn, int code) {
        // Same filtering as onNetSDKDisconnect; type and code are passed through unchanged.
        synchronized (this.mObservers) {
            if (this.mObservers.size() == 0) {
                return;
            }

            Iterator listenIterator = this.mObservers.entrySet().iterator();

            while (listenIterator.hasNext()) {
                Entry<ILoginObserver, String> entry = (Entry) listenIterator.next();
                if (entry.getValue().equals(sn)) {
                    ((ILoginObserver) entry.getKey()).onLoginResult(type, sn, code);
                }
            }
        }

    }

    private static class InstanceHolder {
        private static final LoginListener INSTANCE = new LoginListener();
    }

    public interface ILoginObserver {
        void onNetSDKDisconnect(String deviceSn);

        void onLoginResult(int type, String deviceSn, int code);
    }
}
