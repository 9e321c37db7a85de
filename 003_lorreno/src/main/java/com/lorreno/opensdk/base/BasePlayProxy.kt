/*
 * Serves as a base for play proxies that wrap a PlayWindow. It holds the window only through a
 * WeakReference and, at construction, installs a CustomGestureDetector as the window's touch
 * listener. Snapshot, recording, audio, zoom and pan calls are forwarded to the window, and result
 * codes are turned into Boolean by comparing them with 0. When the window has been collected, each
 * method logs and returns false, or 0f for the scale, instead of throwing. doTranslate keeps the
 * last point and time in fields between calls, so pan events must arrive in order.
 */
package com.lorreno.opensdk.base

import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorreno.common.log.LCLogger
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.base.gesture.CustomGestureDetector
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.rest.RunnableRest
import java.lang.ref.WeakReference

abstract class BasePlayProxy<T : BasePlayCallback>(playWindow: PlayWindow, @JvmField protected var winID: Int) : IBasePlayProxy {
    /**
     * These hold the last pan point in raw pixel coordinates and the time in milliseconds of the
     * last accepted move.
     */
    private var preX = 0f
    private var preY = 0f
    private var mCurrentTime: Long = 0

    @JvmField
    protected var mContext: String? = null
    @JvmField
    protected var weakPlayWindow: WeakReference<PlayWindow>
    @JvmField
    protected var handler = Handler(Looper.getMainLooper())

    @JvmField
    internal var playState: String = "STOPPED" //播放状态
    internal var playListener: T? = null

    abstract fun setPlayListener(playListener: T)

    private val customGestureDetector: CustomGestureDetector

    /**
     * The detector replaces any existing touch listener on the window. A later
     * setOnCustomTouchListener replaces the detector in turn, and after that gestures no longer
     * reach it.
     */
    init {
        weakPlayWindow = WeakReference(playWindow)
        customGestureDetector = CustomGestureDetector(winID, this)
        playWindow.setOnTouchListener(customGestureDetector)
    }


    /**
     * The context is only the current time in milliseconds, so two calls within the same
     * millisecond produce equal strings.
     */
    protected fun generateContext(): String {
        val builder = StringBuilder()
        builder.append((System.currentTimeMillis().toString()))
        return builder.toString()
    }


    override fun setOnCustomTouchListener(listener: View.OnTouchListener?) {
        weakPlayWindow.get()?.setOnTouchListener(listener)
    }

    /**
     * Unlike setOnCustomTouchListener, this keeps the detector installed and only changes who
     * receives its callbacks.
     */
    override fun setOnTouchListener(listener: LCOpenSDK_TouchListener?) {
        customGestureDetector.touchListener = listener
    }

    /**
     * 封面快照
     *
     * @param filePath
     */
    override fun snapShot(filePath: String): Boolean {
        InterfaceStatisticsData.getInstance().calls = Call("snapShot")
        // If the window is gone, null == 0 evaluates to false, so a recycled window reports
        // failure rather than throwing.
        return weakPlayWindow.get()?.snapPic(filePath) == 0
    }

    /**
     * 开启本地录制接口
     *
     * @param filePath
     * @param recordType
     * @param spaceRemain
     */
    override fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean {
        InterfaceStatisticsData.getInstance().calls = Call("startRecord")
        return weakPlayWindow.get()?.let {
            it.startRecord(filePath, recordType, spaceRemain) == 0
        } ?: let {
            LCLogger.e(TAG, "wrong playState-----------------")
            false
        }
    }

    override fun stopRecord(): Boolean {
        return weakPlayWindow.get()?.let {
            it.stopRecord() == 0
        } ?: let {
            LCLogger.e(TAG, "PlayWindow is Recycled--------------")
            false
        }

    }

    /**
     * 打开Audio
     */
    override fun playAudio(): Boolean {
        return weakPlayWindow.get()?.let {
            val playAudio = it.playAudio()
            playAudio == 0
        } ?: let {
            LCLogger.e(TAG, "PlayWindow is Recycled-----------------")
            false
        }
    }

    /**
     * 关闭Audio
     */
    override fun stopAudio(): Boolean  {
        return weakPlayWindow.get()?.let {
            it.stopAudio() == 0
        } ?: let {
            LCLogger.e(TAG, "PlayWindow is Recycled----------------")
            false
        }
    }

    override fun stopAudioEx(){
        weakPlayWindow.get()?.apply {
            // The stop is queued on RunnableRest instead of being run inline, so the caller gets
            // no result. The window is checked only at queue time.
            RunnableRest.addTask(object : RunnableRest() {
                override fun run(tag: Long) {
                    stopAudio()
                }
            },"PlayWindow", 1, 0)
        } ?: let {
            LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        }
    }

    override fun doScale(scale: Float) {
        weakPlayWindow.get()?.let {playWindow->
            if (playWindow.scale * scale <= 1) {
                playWindow.setIdentity()
            } else {
                playWindow.onEZooming(scale)
                playWindow.onTranslateEnd()
            }
        } ?: LCLogger.e(TAG, "PlayWindow is Recycled----------------")
    }

    override fun getScale(): Float {
        return weakPlayWindow.get()?.scale ?: 0f
    }

    override fun doTranslate(dx: Float, dy: Float) {
        weakPlayWindow.get()?.let {playWindow->
            val curTime = System.currentTimeMillis()
            // A gap of more than 300 ms counts as a new drag. Only the point is recorded, so the
            // first event of each drag never moves the image.
            if (curTime > (mCurrentTime + 300)) {
                preX = dx
                preY = dy
                mCurrentTime = curTime
                return
            }

            // Pixel deltas become normalized units, where the full surface width spans 2, for
            // example 100 px on a 1000 px surface gives 0.2. The y value is negated because screen
            // y grows downward.
            var offsetX = 2 * (dx - preX) / playWindow.surfaceWidth.toFloat()
            var offsetY = 2 * -(dy - preY) / playWindow.surfaceHeight.toFloat()

            val scale = playWindow.scale
            val translateX = playWindow.translateX
            val translateY = playWindow.translateY
            // The offset is clamped so that |translate| stays within scale − 1. For example, with
            // scale 2, translateX 0.9 and offset 0.2, the sum is 1.1, which is over 1, so offsetX
            // becomes 1 − 0.9 = 0.1.
            if (Math.abs(translateX + offsetX) > (scale - 1)) { //右侧或者左侧越界
                offsetX = if (translateX + offsetX > 0) {
                    scale - 1 - translateX
                } else {
                    1 - scale - translateX
                }
            }
            if (Math.abs(translateY + offsetY) > (scale - 1)) { //上侧或下侧越界
                offsetY = if (translateY + offsetY > 0) {
                    scale - 1 - translateY
                } else {
                    1 - scale - translateY
                }
            }
            playWindow.onTranslating(offsetX, offsetY)
            preX = dx
            preY = dy
            mCurrentTime = curTime
        } ?: LCLogger.e(TAG, "PlayWindow is Recycled----------------" )
    }

    /**
     * The result is the window's own Boolean, or false once the window has been collected.
     */
    override fun doTranslateEnd() = weakPlayWindow.get()?.onTranslateEnd() ?: let {
        LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        false
    }

    override fun doTranslateBegin() = weakPlayWindow.get()?.onTranslateBegin() ?: let {
        LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        false
    }

    companion object {
        private const val TAG = "BasePlayProxy"
    }

}
