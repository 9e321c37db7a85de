/*
 * Relays playback events to an IPlayListener, tagging each with this adapter's player index as a
 * decimal string, for example index 3 becomes "3". Every callback checks the listener first and
 * silently drops the event while it is null.
 */
package com.lorreno.common.play;

public class PlayListenerAdapter
{
	private IPlayListener listener;

	/**
	 * Stays 0 when the listener constructor is used, so those events report "0".
	 */
	private int playerIndex;

	/**
	 * Package-private, so only classes in this package can bind a listener at construction time.
	 */
	PlayListenerAdapter(IPlayListener listener)
	{
		this.listener = listener;
	}

	public PlayListenerAdapter(int playerIndex)
	{
		this.playerIndex = playerIndex;
		// Events are discarded until setPlayListener supplies a listener.
		this.listener = null;
	}

	/**
	 * The new listener receives the next event; passing null turns every later callback into a
	 * no-op.
	 */
	public void setPlayListener(IPlayListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 播放状态回调
	 * 
	 * @param code
	 *            结果码
	 * @param type
	 *            结果类型
	 */
	public void onPlayerResult(String code, int type)
	{
		if (null != listener)
		{
			// The index is converted to a string on each call, so the listener always sees the
			// value current at that moment.
			listener.onPlayerResult(String.valueOf(playerIndex), code, type);
		}
	}

	/**
	 * 视频分辨率改变回调
	 * 
	 * @param width
	 *            视频宽
	 * @param height
	 *            视频高
	 */
	public void onResolutionChanged(int width, int height)
	{
		if (null != listener)
		{
			listener.onResolutionChanged(String.valueOf(playerIndex), width, height);
		}
	}

	/**
	 * 丢帧回调
	 */
	public void onFrameLost()
	{
		if (null != listener)
		{
			listener.onFrameLost(String.valueOf(playerIndex));
		}
	}

	/**
	 * 开始播放回调
	 */
	public void onPlayBegan()
	{
		if (null != listener)
		{
			listener.onPlayBegan(String.valueOf(playerIndex));
		}
	}

	/**
	 * 停止录制
	 * 
	 * @param error
	 *            错误码
	 */
	public void onRecordStop(int error)
	{
		if (null != listener)
		{
			listener.onRecordStop(String.valueOf(playerIndex), error);
		}
	}

	/**
	 * 数据接收回调
	 * 
	 * @param len
	 *            接收的数据量
	 */
	public void onReceiveData(int len)
	{
		if (null != listener)
		{
			listener.onReceiveData(String.valueOf(playerIndex), len);
		}
	}

	/**
	 * 数据流回调
	 * 
	 * @param data
	 *            流数据
	 * @param len
	 *            回调的数据量
	 */
	public void onStreamCallback(byte[] data, int len)
	{
		if (null != listener)
		{
			listener.onStreamCallback(String.valueOf(playerIndex), data, len);
		}
	}

	/**
	 * 回放结束
	 */
	public void onPlayFinished()
	{
		if (null != listener)
		{
			listener.onPlayFinished(String.valueOf(playerIndex));
		}
	}

	/**
	 * 文件起始时间回调
	 * 
	 * @param beginTime
	 *            起始时间
	 * @param endTime
	 *            结束时间
	 */
	public void onFileTime(long beginTime, long endTime)
	{
		if (null != listener)
		{
			listener.onFileTime(String.valueOf(playerIndex), beginTime, endTime);
		}
	}

	/**
	 * 播放时间回调
	 * 
	 * @param time
	 *            播放时间
	 */
	public void onPlayerTime(long time)
	{
		if (null != listener)
		{
			listener.onPlayerTime(String.valueOf(playerIndex), time);
		}
	}

	/**
	 * Reports a lost connection tagged with the player index.
	 */
	public void onNetworkDisconnected()
	{
		if (null != listener)
		{
			listener.onNetworkDisconnected(String.valueOf(playerIndex));
		}
	}

	/**
	 * Reports an unusable file tagged with the player index.
	 */
	public void onBadFile()
	{
		if (null != listener)
		{
			listener.onBadFile(String.valueOf(playerIndex));
		}
	}

}
