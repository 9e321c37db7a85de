/*
 * Turns the touch stream on one playback window into long-press, pinch-zoom, drag and tap
 * callbacks for a window id. onTouch handles down, move and up itself. A delayed message on
 * LongPressHandler starts a long press after 450 ms unless the finger moves past the slop or lifts
 * first, and a second pointer switches to pinch mode, which feeds span ratios to
 * playProxy.doScale. Events not consumed by the pinch branches then go to a GestureDetector, whose
 * GestureListener turns scrolls into translate calls and taps into listener callbacks. The
 * long-press, translate and pinch state lives in this object's fields, which onTouch, the handler
 * and GestureListener all read and reset.
 */
package com.lorreno.opensdk.base.gesture

import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.lorreno.common.log.Logger
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import kotlin.math.abs
import kotlin.math.sqrt

class WindowTouchHandler(
    val windowId: Int,
    private val playProxy: BasePlayProxy<*>
) : View.OnTouchListener {

    /**
     * Handler() binds to the looper of the thread that creates it; because the field is lazy, that
     * is the thread of the first onTouch call.
     */
    class LongPressHandler(detector: WindowTouchHandler) : Handler() {

        private val detector: WindowTouchHandler = detector

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // obj is the touched view put in the message by onTouch; its size gives the centre
            // used by onLongPressStart.
            val view: View = msg.obj as View
            when (msg.what) {
                MSG_LONG_PRESS -> detector.onLongPressStart(view.width, view.height)
            }
        }
    }

    var listener: LCOpenSDK_TouchListener? = null

    /**
     * Pinch ratio already passed to doScale in the current pinch, so each move can send only the
     * change since the last move.
     */
    private var scale = 1f
    /**
     * 2 means a pinch is in progress; 0 means single-pointer handling.
     */
    private var touchMode = 0
    /**
     * Distance between the first two pointers when the second one went down; the base of every
     * pinch ratio.
     */
    private var initialSpan = 0f
    private var currentSpan = 0f

    /** Handler for checking long press  */
    private val handler by lazy { LongPressHandler(this) }
    /**
     * 判定为拖动的第一点移动的时
     * 候设置的标志位
     */
    var translateStarted: Boolean = false
    /**
     * 第一次回调touch事件时是否可以处理拖动操作
     */
    var translateActive: Boolean = false
    /**
     * 是否已经触发过长按事件
     */
    var longPressing = false

    /**
     * Raw screen position of the down that scheduled the long press; used for the slop test and
     * reported with the long-press start.
     */
    var downX = 0f
    var downY = 0f
    /**
     * View-local down position, compared against the view centre to pick a long-press direction.
     */
    private var downLocalX = 0f
    private var downLocalY = 0f

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event ?: return true
        when (event.action.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger cancels any pending long press and starts a pinch; returning
                // here keeps this event from the gesture detector.
                if(event.pointerCount > 1){
                    Logger.e("removeMessages", "ACTION_DOWN");
                    handler.removeMessages(MSG_LONG_PRESS);
                    touchMode = 2;
                    initialSpan = getSpan(event);
                    return true;
                }
                /**
                 * 防止收到连续的ACTION_DOWN消息时不消耗这条消息
                 */
                if(!handler.hasMessages(MSG_LONG_PRESS)){
                    // The down position is recorded only when scheduling, so a repeated
                    // ACTION_DOWN keeps the first origin and the first deadline.
                    val msg: Message = Message().apply {
                        what = MSG_LONG_PRESS
                        obj = view
                    }
                    handler.sendMessageDelayed(msg, 450)
                    Logger.e("removeMessages", "sendMessageDelayed")
                    downX = event.rawX
                    downY = event.rawY
                    downLocalX = event.x
                    downLocalY = event.y
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //判断移动距离是否超过最小点击移动距离
                if(isMoveBeyondSlop(event) && (handler.hasMessages(MSG_LONG_PRESS) || longPressing)){
                    Logger.e("removeMessages", "ACTION_MOVE:$longPressing")
                    handler.removeMessages(MSG_LONG_PRESS)
                    if (longPressing) {
                        longPressing = false
                        listener?.onWindowLongPressEnd(windowId)
                    }
                }

                // Only one pointer left in pinch mode ends the pinch without scaling; scale is not
                // reset on this path.
                if (event.pointerCount == 1 && touchMode == 2){
                    touchMode = 0
                    return true
                }
                if (touchMode == 2){
                    currentSpan = getSpan(event)
                    // Example: initialSpan 200, currentSpan 300 gives scale 1.5; if the previous
                    // scale was 1.2, doScale gets 1.25, and the product of all deltas equals the
                    // total ratio.
                    val scale = currentSpan / initialSpan
                    val deltaScale = scale / this.scale
                    playProxy.doScale(deltaScale)
                    this.scale = scale
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lift or cancel clears the pending long-press message and reports the end of a
                // long press already started.
                if (handler.hasMessages(MSG_LONG_PRESS) || longPressing){
                    Logger.e("removeMessages", "ACTION_UP:$longPressing")
                    handler.removeMessages(WindowTouchHandler.MSG_LONG_PRESS)
                    if (longPressing) {
                        longPressing = false
                        listener?.onWindowLongPressEnd(windowId)
                    }
                }
                if (translateActive){
                    endTranslate()
                    translateActive = false
                }
            }
            MotionEvent.ACTION_POINTER_UP ->{
                // Resetting scale to 1 makes the next pinch measure its ratio from its own start.
                if (touchMode == 2){
                    scale = 1f
                    touchMode = 0
                    return true
                }
            }
        }
        // onTouch ignores the detector's result and always returns true, so the view keeps
        // receiving the rest of the stream.
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * The squared distance is compared with 300, about 17.3 px: a move of (12, 12) gives 288 and
     * stays inside, while (13, 12) gives 313 and is beyond.
     */
    private fun isMoveBeyondSlop(event: MotionEvent): Boolean {
        val deltaX = event.rawX - downX
        val deltaY = event.rawY - downY

        // 移动距离平方
        val distanceSquare = deltaX * deltaX + deltaY * deltaY

        // 最小滑动距离平方
        val minDistanceSquare: Int = 300

        return distanceSquare > minDistanceSquare
    }

    /**
     * Euclidean distance between pointer indexes 0 and 1, so the event needs at least two
     * pointers.
     */
    private fun getSpan(event: MotionEvent): Float {
        val x: Float = event.getX(0) - event.getX(1)
        val y: Float = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * doTranslateEnd is sent only when doTranslateBegin succeeded for this gesture.
     */
    private fun endTranslate() {
        if (translateStarted && translateActive) {
            playProxy.doTranslateEnd()
            translateStarted = false
            translateActive = false
        }
    }

    private fun handleTranslate(event: MotionEvent, dX: Float, dY: Float): Boolean {
        // dX and dY are the scroll step from the detector; a step whose components differ by less
        // than 5 is skipped, e.g. (3, 4) is skipped but (0, 6) is handled.
        return if (abs(dY - dX) < 5) {
            false
        } else {
            if (translateStarted) {
                if (translateActive) playProxy.doTranslate(event.rawX, event.rawY)
            } else {
                // The first handled step asks the proxy to begin; only if it agrees do later steps
                // forward raw positions to doTranslate.
                translateActive = playProxy.doTranslateBegin()
                if (translateActive) {
                    // 只有在满足播放条件的情况下
                    // 才允许处理拖动操作
                    translateStarted = true
                }
            }
            translateActive
        }
    }

    /**
     * This constructor also registers the listener for double taps because GestureListener
     * implements OnDoubleTapListener.
     */
    private val gestureDetector by lazy { GestureDetector(GestureListener()) }

    fun onLongPressStart(width: Int, height: Int) {
        // The view centre is passed as the end point and the down point as the start. Example: a
        // 400x300 view has centre (200,150); a touch at (100,150) gives 2 and one at (100,60)
        // gives 4.
        val direction = getDirection((width / 2).toFloat(), (height / 2).toFloat(), downLocalX, downLocalY)
        Logger.d("LCOpenSDK", "direction$direction")
        listener?.onWindowLongPressBegin(windowId, direction, downX, downY)
        longPressing = true
    }

    //x1, y1是终点坐标
    //x2, y2是起点坐标
    private fun getDirection(x1: Float, y1: Float, x2: Float, y2: Float): Int {
        // Diagonals are tested first. A result of -1 comes only when the touch is within 35 px of
        // the centre on both axes; otherwise a horizontal or vertical code is returned.
        return when {
            //左上60度
            x1 - x2 > MIN_MOVE_DISTANCE && abs(x2 - x1) > MIN_DIRECTION_DISTANCE && y1 - y2 > MIN_MOVE_DISTANCE && abs(y2 - y1) > MIN_DIRECTION_DISTANCE -> 4
            //左下60度
            x1 - x2 > MIN_MOVE_DISTANCE && abs(x2 - x1) > MIN_DIRECTION_DISTANCE && y2 - y1 > MIN_MOVE_DISTANCE && abs(y2 - y1) > MIN_DIRECTION_DISTANCE -> 5
            //右上60度
            x2 - x1 > MIN_MOVE_DISTANCE && abs(x2 - x1) > MIN_DIRECTION_DISTANCE && y1 - y2 > MIN_MOVE_DISTANCE && abs(y2 - y1) > MIN_DIRECTION_DISTANCE -> 6
            //右下60度
            x2 - x1 > MIN_MOVE_DISTANCE && abs(x2 - x1) > MIN_DIRECTION_DISTANCE && y2 - y1 > MIN_MOVE_DISTANCE && abs(y2 - y1) > MIN_DIRECTION_DISTANCE -> 7
            //向左30度
            x1 - x2 > MIN_MOVE_DISTANCE && abs(x2 - x1) > MIN_DIRECTION_DISTANCE && abs(y2 - y1) < MIN_MOVE_DISTANCE * 2 -> 2
            //向右30度
            x2 - x1 > MIN_MOVE_DISTANCE && abs(x2 - x1) > MIN_DIRECTION_DISTANCE && abs(y1 - y2) < MIN_MOVE_DISTANCE * 2 -> 3
            //向上30度
            y1 - y2 > MIN_MOVE_DISTANCE && abs(y1 - y2) > MIN_DIRECTION_DISTANCE && abs(x1 - x2) < MIN_MOVE_DISTANCE * 2 -> 0
            //向下30度
            y2 - y1 > MIN_MOVE_DISTANCE && abs(y2 - y1) > MIN_DIRECTION_DISTANCE && abs(x1 - x2) < MIN_MOVE_DISTANCE * 2 -> 1
            else -> -1
        }
    }

    /**
     * Inner, so its callbacks read and reset the outer translate flags and listener.
     */
    inner class GestureListener : GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

        override fun onShowPress(e: MotionEvent?) {
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return false
        }

        /**
         * Runs on each new gesture, clearing translate state so a drag needs a fresh
         * doTranslateBegin.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            translateStarted = false
            translateActive = false
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float,velocityY: Float): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, dx: Float,dy: Float): Boolean {
            if (e1 == null || e2 == null) {
                return false
            }
            // Multi-pointer scrolls are left to the pinch handling in onTouch.
            if (e1.pointerCount > 1 || e2.pointerCount > 1) {
                // 仅支持单点交互
                return false
            }
            handleTranslate(e2, dx, dy)
            return false
        }

        override fun onLongPress(e: MotionEvent?) {
        }

        /**
         * The detector calls this only after the double-tap timeout passes without a second tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            e ?: return false
            listener?.onControlClick(windowId, e.rawX, e.rawY)
            return false
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            e ?: return true
            listener?.onWindowDBClick(windowId, e.rawX, e.rawY)
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
            return false
        }
    }

    /**
     * MSG_LONG_PRESS is the message code shared by onTouch and LongPressHandler; the two distances
     * are the thresholds used by getDirection.
     */
    companion object {
        /** 上滑 */
        const val DIRECTION_DOWN = 0
        /** 下滑 */
        const val DIRECTION_UP = 1
        /** 左滑 */
        const val DIRECTION_LEFT = 2
        /** 长按  */
        private const val MSG_LONG_PRESS = 1
        /** 最小移动距离判断是否滑动  */
        private const val MIN_MOVE_DISTANCE = 35
        /** 在一定距离内，距离更大的方向  */
        private const val MIN_DIRECTION_DISTANCE = 15
    }
}
