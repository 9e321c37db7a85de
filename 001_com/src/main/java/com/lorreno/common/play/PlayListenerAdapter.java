/*
 * Forwards player events to an IPlayListener, passing the integer player id as its decimal string
 * as the first argument. Each forwarding method drops the event while no listener is set.
 */
package com.lorreno.common.play;

public class PlayListenerAdapter {
    /**
     * Reported through String.valueOf, so an id of 7 reaches the listener as "7".
     */
    private int _playerID;
    /**
     * Null until supplied; every callback below checks it first.
     */
    private IPlayListener _listener = null;

    /**
     * Leaves _playerID at the int default 0, so events from an adapter built here carry the id
     * "0".
     */
    PlayListenerAdapter(IPlayListener listener) {
        _listener = listener;
    }

    /**
     * The listener stays null here, so events are dropped until setPlayListener is called.
     */
    public PlayListenerAdapter(int playerID) {
        _playerID = playerID;
    }

    /**
     * Passing null detaches the listener; later events are then ignored.
     */
    public void setPlayListener(IPlayListener listener)
    {
        _listener = listener;
    }

    public void onPlayerResult(String operateName, int error) {
        if (null != _listener)
            _listener.onPlayerResult(String.valueOf(_playerID), operateName, error);
    }

    public void onResolutionChanged(int width, int height) {
        if (null != _listener)
            _listener.onResolutionChanged(String.valueOf(_playerID), width, height);
    }

    public void onFrameLost() {
        if (null != _listener)
            _listener.onFrameLost(String.valueOf(_playerID));
    }

    public void onPlayBegan() {
        if (null != _listener)
            _listener.onPlayBegan(String.valueOf(_playerID));
    }

    public void onRecordStop(int errCode) {
        if (null != _listener)
            _listener.onRecordStop(String.valueOf(_playerID), errCode);
    }

    public void onReceiveData(int speed) {
        if (null != _listener)
            _listener.onReceiveData(String.valueOf(_playerID), speed);
    }

    public void onPlayFinished() {
        if (null != _listener) _listener.onPlayFinished(String.valueOf(_playerID));
    }

    public void onFileTime(long fileTime, long totalTime) {
        if (null != _listener)
            _listener.onFileTime(String.valueOf(_playerID), fileTime, totalTime);
    }

    public void onPlayerTime(long playTime) {
        if (null != _listener)
            _listener.onPlayerTime(String.valueOf(_playerID), playTime);
    }

    public void onNetworkDisconnected() {
        if (null != _listener)
            _listener.onNetworkDisconnected(String.valueOf(_playerID));
    }
	
	public void onBadFile() {
        if (null != _listener) _listener.onBadFile(String.valueOf(_playerID));
    }
}
