/*
 * Plays a local recording file in a PlayWindow and relays the player's events to an
 * LCOpenSDK_PlayLocalListener, tagged with winID. playFile starts playback and stopFilePlay ends
 * it, while pause, resume and seek hand their window call to RunnableRest as a task keyed by the
 * window handle. Player events arrive through the Observer update callback and are dispatched on
 * the main looper, directly or posted through handler. playState is shared by these paths: LOADING
 * on start, PLAYING on PlayBeganEvent, PAUSE on pause and STOPPED on stop or failure. playFile,
 * stopFilePlay, pause, resume and seek return without effect when weakPlayWindow yields null.
 */
package com.lorreno.opensdk.media.local

import android.os.Looper

import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.AssistFrameInfoEvent
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayFinishedEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.PlayerTimeEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener
import com.lorreno.opensdk.media.rest.RunnableRest

import java.util.Observable
import java.util.Observer

class PlayLocalProxy(playWindow: PlayWindow, winID: Int) :
    BasePlayProxy<LCOpenSDK_PlayLocalListener>(playWindow, winID), IPlayLocalProxy, Observer {

    companion object {
        private const val TAG = "LCOpenSDK_PlayLocalProxy"
    }

    /**
     * Observer callback that may run on any thread: it dispatches inline when already on the main
     * looper, otherwise posts the dispatch through handler.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() === Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post { switchMainThread(arg) }
        }
    }

    /**
     * Picks the listener method by the runtime type of the event and passes winID first; it
     * returns at once when no listener is set, and event types not listed here are ignored.
     */
    private fun switchMainThread(data: Any) {
        if (playListener == null) return
        // Player results are not forwarded as they are; onPlayerResult filters them and only some
        // become onPlayFail.
        if (data is PlayerResultEvent) {
            val playerResultEvent: PlayerResultEvent = data
            val context = playerResultEvent.context
            val code = playerResultEvent.code
            val type: Int = playerResultEvent.resultSource
            onPlayerResult(context, code, type)
        } else if (data is ResolutionChangedEvent) {
            if (playListener != null) {
                playListener!!.onResolutionChanged(
                    winID,
                    data.width,
                    data.height
                )
            }
        } else if (data is PlayBeganEvent) {
            // State is updated before the listener is told, so a listener reading playState inside
            // onPlayBegin sees PLAYING.
            playState = "PLAYING"
            if (playListener != null) {
                playListener!!.onPlayBegin(winID, data.context)
            }
        } else if (data is RecordStopEvent) {
            if (playListener != null) {
                playListener!!.onRecordStop(winID, data.context, data.error)
            }
        } else if (data is ReceiveDataEvent) {
            if (playListener != null) {
                playListener!!.onReceiveData(winID, data.context, data.len)
            }
        } else if (data is StreamCallbackEvent) {
            if (playListener != null) {
                playListener!!.onStreamCallback(
                    winID,
                    data.context,
                    data.data,
                    data.len
                )
            }
        } else if (data is ProgressStatusEvent) {
            if (playListener != null) {
                playListener!!.onProgressStatus(
                    winID,
                    data.context,
                    data.logMessage
                )
            }
        } else if (data is StreamLogInfoEvent) {
            if (playListener != null) {
                playListener!!.onStreamLogInfo(
                    winID,
                    data.context,
                    data.logMessage
                )
            }
        } else if (data is PlayFinishedEvent) {
            if (playListener != null) {
                playListener!!.onPlayFinished(winID, data.context)
            }
        } else if (data is ConnectInfoConfigEvent) {
            if (playListener != null) {
                playListener!!.onConnectInfoConfig(
                    winID,
                    data.context,
                    data.requestId,
                    data.ip,
                    data.localPort,
                    data.remotePort
                )
            }
        } else if (data is PlayerTimeEvent) {
            if (playListener != null) {
                playListener!!.onPlayTime(
                    winID,
                    data.context,
                    data.playTime
                )
            }
        } else if (data is AssistFrameInfoEvent) {
            if (playListener != null) {
                playListener!!.onAssistFrameInfo(
                    winID,
                    data.assistFrameInfo
                )
            }
        }
    }

    /**
     * Only a result with resultSource 2 and code "-1" is reported, as onPlayFail("-1", "文件错误", 2),
     * a file error; for example resultSource 2 with code "0", or resultSource 1 with "-1", is
     * dropped, and nothing is reported once weakPlayWindow yields null.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        if (weakPlayWindow.get() == null) return
        if (2 == resultSource && code == "-1") {
            onPlayFail(code, "文件错误", resultSource)
        }
    }

    /**
     * @description：  监听播放失败时的回调
     * @param :code  标识错误类型
     * @param :msg   标识错误详情
     * @param :type  标识播放控制器的错误
     *
     */
    override fun onPlayFail(code: String?, msg: String?, type: Int) {
        // playState is set on the calling thread before the listener call, which may be deferred
        // through handler.
        playState = "STOPPED"
        if (Looper.myLooper() === Looper.getMainLooper()) {
            if (null != playListener) {
                playListener!!.onPlayFail(winID, code, msg, type)
            }
        } else {
            // The listener is read again when the posted runnable runs, so the call reaches
            // whatever listener is set at that moment and is skipped if none is.
            handler.post(Runnable {
                if (null != playListener) {
                    playListener!!.onPlayFail(winID, code, msg, type)
                }
            })
        }
    }

    /**
     * @description：  监听播放控制器开始loading时的状态
     *
     */
    override fun onPlayLoading() {
        // Same order as onPlayFail: state first, then the listener, inline on the main looper or
        // posted through handler.
        playState = "LOADING"
        if (Looper.myLooper() === Looper.getMainLooper()) {
            if (null != playListener) {
                playListener!!.onPlayLoading(winID)
            }
        } else {
            handler.post {
                if (null != playListener) {
                    playListener!!.onPlayLoading(winID)
                }
            }
        }
    }

    /***
     * 播放本地录像
     *
     * @param filePath 本地录像文件的路径
     */
    override fun playFile(filePath: String) {
        // Without a window nothing happens, not even the LOADING notification.
        val window = weakPlayWindow.get() ?: return
        // Loading is announced to the listener before the play request is issued.
        onPlayLoading()
        // A fresh context is generated for each playFile call, kept in mContext and placed into
        // the PlayerParam below.
        mContext = generateContext()

        /* 显示播放控制器 */window.showPlayRander()

        // Records the call name with the statistics singleton by replacing its calls value.
        InterfaceStatisticsData.getInstance().calls = Call("playFile")

        /*开始播放*/val infoT = PlayerParam(filePath)
        // The file path plus this context are handed to the window as the JSON string from
        // toJsonString.
        infoT.setContext(mContext)
        window.play(infoT.toJsonString())
    }

    /**
     * @param : isKeepLastFrame true：view上保留最后一帧图像。false：停止播放并隐藏播放控制器。
     */
    override fun stopFilePlay(isKeepLastFrame: Boolean) {
        // If the window is gone, playState is left as it was.
        val window = weakPlayWindow.get() ?: return
        playState = "STOPPED"
        // true keeps the current frame on screen through stopAsyncEx; false calls stop and then
        // hides the render with hidePlayRander, in that order.
        if (isKeepLastFrame) {
            window.stopAsyncEx(isKeepLastFrame)
        } else {
            window.stop()
            window.hidePlayRander()
        }
    }

    /**
     * 暂停播放，以后调用resume(Boolean)恢复播放。
     *
     * @param isAsync true异步
     */
    override fun pause(isAsync: Boolean) {
        val window = weakPlayWindow.get() ?: return
        // playState reads PAUSE as soon as this method returns, even though the queued task may
        // not have run yet.
        playState = "PAUSE"
        InterfaceStatisticsData.getInstance().calls = Call(
            if (isAsync) "pauseAsync" else "pause"
        )
        // The window call runs later inside a RunnableRest task; pause, resume and seek all use
        // the same key, the window handle followed by "PlayWindow" (a handle of 7 gives
        // "7PlayWindow"), with different numeric arguments: 5 here, 4 for resume, 3 for seek.
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(threadID: Long) {
                if (isAsync) {
                    window.pauseAsync()
                } else {
                    window.pause()
                }
            }
        }, window.handle.toString() + "PlayWindow", 5, 0)
    }

    /**
     * 恢复播放，可在调用pause(Boolean)暂停播放后再调用此方法重新开始播放。
     *
     * @param isAsync true异步
     */
    override fun resume(isAsync: Boolean) {
        // Returns without recording or queuing when the window is gone; otherwise it records the
        // call name and queues the window call as pause does.
        val window = weakPlayWindow.get() ?: return

        InterfaceStatisticsData.getInstance().calls = Call(
            if (isAsync) "resumeAsync" else "resume"
        )
        RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(threadID: Long) {
                    if (isAsync) {
                        window.resumeAsync()
                    } else {
                        window.resume()
                    }
                }
            },
            window.handle.toString() + "PlayWindow",
            4,
            0
        )
    }

    /**
     * Events dispatched afterwards go to the new listener, including runnables already posted,
     * since they read playListener only when they run.
     */
    override fun setPlayListener(playListener: LCOpenSDK_PlayLocalListener) {
        this.playListener = playListener
    }

    /***
     * @param : seekSeconds 跳转的时间
     * @param : isAsync true异步 false同步
     */
    override fun seek(seekSeconds: Long, isAsync: Boolean) {
        // seekSeconds is passed unchanged to seekAsync or seek inside the queued task, and
        // playState is not touched.
        val window = weakPlayWindow.get() ?: return

        InterfaceStatisticsData.getInstance().calls = Call(if (isAsync) "seekAsync" else "seek")
        RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(threadID: Long) {
                    if (isAsync) {
                        window.seekAsync(seekSeconds)
                    } else {
                        window.seek(seekSeconds)
                    }
                }
            },
            window.handle.toString() + "PlayWindow",
            3,
            0
        )
    }
}
