package com.lorreno.common.play;

/**
 * Receives player events without a window index and forwards them with the stored index; events
 * are silently dropped while no listener is set.
 */
public class PlayListenerAdapter {
    private IPlayListener listener;
    private int index;

    /**
     * Leaves index at 0.
     */
    PlayListenerAdapter(IPlayListener listener) {
    	this.listener = listener;
    }

    /**
     * The listener starts null, so events arriving before setPlayListener are lost, not queued.
     */
    public PlayListenerAdapter(int index) {
        this.index = index;
        this.listener = null;
    }

    public void setPlayListener(IPlayListener listener) {
        this.listener = listener;
    }

    /**
     * code is passed on as the listener's deviceId and type as its errorCode.
     */
    public void onPlayerResult(String code, int type) {
    	if (null != listener) {
            listener.onPlayerResult(index, code, type);
    	}
    }

    public void onResolutionChanged(int width, int height) {
        if (null != listener) {
        	listener.onResolutionChanged(index, width, height);
        }
    }

    public void onFrameLost() {
        if (null != listener) {
        	listener.onFrameLost(index);
        }
    }

    public void onPlayBegan() {
        if (null != listener) {
            listener.onPlayBegan(index);
        }
    }

    public void onRecordStop(int error) {
        if (null != listener) {
        	listener.onRecordStop(index,error);
        }
    }

    public void  onReceiveData(int len) {
        if (null != listener) {
            listener.onReceiveData(index,len);
        }
    }

    public void onPlayFinished() {

        if (null != listener) {
        	listener.onPlayFinished(index);
        }
    }

    public void onFileTime(long beginTime, long endTime) {
        if (null != listener) {
            listener.onFileTime(index, beginTime, endTime);
        }
    }

    public void onPlayerTime(long time) {
        if (null != listener) {
		    listener.onPlayerTime(index, time);
        }
    }

    public void onNetworkDisconnected() {
        if (null != listener) {
		    listener.onNetworkDisconnected(index);
        }
    }
    
    public void onBadFile() {
    	if (null != listener) {
		    listener.onBadFile(index);
    	}
    }
}
