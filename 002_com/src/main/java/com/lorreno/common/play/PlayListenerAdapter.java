/*
 * Forwards player events to an IPlayListener, adding this adapter's index as a decimal string in
 * front of each event's own arguments, so a listener can tell apart events from adapters with
 * different indexes. Every callback checks the listener first and silently drops the event when
 * none is set.
 */
package com.lorreno.common.play;

public class PlayListenerAdapter {
    private IPlayListener listener;
    private int index;

    /**
     * Leaves index at its default 0, so events from this adapter carry "0".
     */
    PlayListenerAdapter(IPlayListener listener) {
    	this.listener = listener;
    }

    /**
     * No listener yet, so events are dropped until setPlayListener is called.
     */
    public PlayListenerAdapter(int index) {
        this.index = index;
        this.listener = null;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setPlayListener(IPlayListener listener) {
        this.listener = listener;
    }

    /**
     * The index goes first, as a string, then code and type.
     */
    public void onPlayerResult(String code, int type) {
    	if (null != listener) {
            // For index 3 the listener receives "3", then code and type unchanged.
            listener.onPlayerResult(String.valueOf(index), code, type);
    	}
    }

    public void onResolutionChanged(int width, int height) {
        if (null != listener) {
        	listener.onResolutionChanged(String.valueOf(index), width, height);
        }
    }

    public void onFrameLost() {
        if (null != listener) {
        	listener.onFrameLost(String.valueOf(index));
        }
    }

    public void onPlayBegan() {
        if (null != listener) {
            listener.onPlayBegan(String.valueOf(index));
        }
    }

    public void onRecordStop(int error) {
        if (null != listener) {
        	listener.onRecordStop(String.valueOf(index),error);
        }
    }

    public void  onReceiveData(int len) {
        if (null != listener) {
            listener.onReceiveData(String.valueOf(index),len);
        }
    }

    public void onPlayFinished() {

        if (null != listener) {
        	listener.onPlayFinished(String.valueOf(index));
        }
    }

    public void onFileTime(long beginTime, long endTime) {
        if (null != listener) {
            listener.onFileTime(String.valueOf(index), beginTime, endTime);
        }
    }

    public void onPlayerTime(long time) {
        if (null != listener) {
		    listener.onPlayerTime(String.valueOf(index), time);
        }
    }

    public void onNetworkDisconnected() {
        if (null != listener) {
		    listener.onNetworkDisconnected(String.valueOf(index));
        }
    }
    
    public void onBadFile() {
    	if (null != listener) {
		    listener.onBadFile(String.valueOf(index));
    	}
    }
}
