/*
 * Turns touch events on a play window into window callbacks and player transforms. onTouch handles
 * pinch zoom itself, passing each step's scale ratio to basePlayProxy.doScale, and times a 450 ms
 * long press through a Handler message whose handler later reports the press direction. Other
 * single-pointer events go on to an Android GestureDetector, whose listener turns scrolls into
 * doTranslateBegin/doTranslate calls and taps into click callbacks. Shared flags tie the paths
 * together: a movement or up ends a long press that handleLongClick began, and an up or cancel
 * ends a translation that onScroll began.
 */
package com.lorreno.opensdk.base.gesture

import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.lorreno.common.log.LCLogger
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener

internal class CustomGestureDetector(val winID: Int, private val basePlayProxy: BasePlayProxy<*>) : View.OnTouchListener {

    /**
     * Receives the window events; when null, gestures still drive basePlayProxy but no callbacks
     * are sent.
     */
    internal var touchListener: LCOpenSDK_TouchListener? = null

    /**
     * Pinch ratio already applied during the current pinch, measured against startDist; reset to 1
     * when a finger lifts in ZOOM mode.
     */
    private var currentScale = 1f
    /**
     * Only NONE or ZOOM is ever assigned; ZOOM is set when a second finger goes down and keeps
     * zoom moves away from the GestureDetector.
     */
    private var mode: Int = 0
    private var startDist: Float = 0f
    private var endDist: Float = 0f
    /**
     * Created on first use inside onTouch, so it binds to the looper of the thread delivering
     * touches; it carries only the pending long-press message.
     */
    private val mLongMsg: Handler by lazy {
        GestureHandler(this)
    }
    /**
     * bFlingBegin means doTranslateBegin succeeded; bFlingDealFlag means the proxy accepted
     * translation, so doTranslate and doTranslateEnd apply. doFlinging sets them together, onDown
     * clears both, and an up or cancel clears them through doFlingEnd.
     */
    var bFlingBegin = false
    var bFlingDealFlag = false
    /**
     * True from handleLongClick until a move past the isMoving radius, an up or a cancel sends
     * onWindowLongPressEnd.
     */
    var bLongPress = false

    private val mGestureDetector: GestureDetector by lazy {
        GestureDetector(LCGestureDetector())
    }

    /**
     * Raw screen coordinates of the down that scheduled the long press; used for the move radius,
     * the 10 px up test and the long-press callback.
     */
    var mDownX = 0f
    var mDownY = 0f
    /**
     * View-local coordinates of the same down, compared with the view centre in getDirection.
     */
    private var mDownLocalX = 0f
    private var mDownLocalY = 0f

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (motionEvent == null) return true
        LCLogger.e("onTouch", "event.action:" + motionEvent.action + "," + (motionEvent.action and MotionEvent.ACTION_MASK))
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger switches to pinch: the pending long press is dropped and the
                // finger spacing becomes the zoom baseline; returning keeps this event from the
                // GestureDetector.
                if (motionEvent.pointerCount > 1) {
                    LCLogger.e("removeMessages", "ACTION_DOWN")
                    mLongMsg.removeMessages(longClickMSG_ID)
                    mode = ZOOM
                    startDist = spacing(motionEvent)
                    return true
                }
                // The long press fires 450 ms after the first down unless a move, up or cancel
                // removes it. The down point is recorded only when scheduling.
                if (!mLongMsg.hasMessages(longClickMSG_ID)) {
                    val msg = Message()
                    msg.what = longClickMSG_ID
                    msg.obj = view
                    mLongMsg.sendMessageDelayed(msg, 450)
                    LCLogger.e("removeMessages", "sendMessageDelayed")
                    mDownX = motionEvent.rawX
                    mDownY = motionEvent.rawY
                    mDownLocalX = motionEvent.x
                    mDownLocalY = motionEvent.y
                }
            }
            MotionEvent.ACTION_MOVE -> {
                LCLogger.e("ACTION_MOVE", "ACTION_MOVE:" + bLongPress)
                touchListener?.onWindowMove(winID, motionEvent.rawX, motionEvent.rawY)
                // Movement past the isMoving radius cancels a long press that has not fired yet,
                // or ends one that has.
                if (isMoving(motionEvent)) {
                    if (mLongMsg.hasMessages(longClickMSG_ID) || bLongPress) {
                        LCLogger.e("removeMessages", "ACTION_MOVE:" + bLongPress)
                        mLongMsg.removeMessages(longClickMSG_ID)
                        if (bLongPress) {
                            bLongPress = false
                            touchListener?.onWindowLongPressEnd(winID)
                        }
                    }
                }

                // When one finger remains in ZOOM mode, this move is swallowed and later moves go
                // to the GestureDetector again.
                if (motionEvent.pointerCount == 1 && mode == ZOOM) {
                    mode = NONE
                    return true
                }
                if (mode == ZOOM) {
                    endDist = spacing(motionEvent)
                    // curScale is the total pinch ratio and scaleValue the step since the last
                    // move, so the steps multiply to the total: with startDist 100, spans 120 then
                    // 150 give steps 1.2 then 1.25, and 1.2 × 1.25 = 1.5.
                    val curScale: Float = endDist / startDist
                    val scaleValue: Float = curScale / currentScale

                    basePlayProxy.doScale(scaleValue)
                    currentScale = curScale
                    return true
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting one finger of a pinch ends the zoom and resets the ratio, so a new pinch
                // measures from its own baseline.
                if (mode == ZOOM) {
                    currentScale = 1f
                    mode = NONE
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // An up or cancel ends both a running long press and a translation started by
                // scrolling.
                if (mLongMsg.hasMessages(longClickMSG_ID) || bLongPress) {
                    LCLogger.e("removeMessages", "ACTION_UP:" + bLongPress)
                    mLongMsg.removeMessages(longClickMSG_ID)
                    if (bLongPress) {
                        bLongPress = false
                        touchListener?.onWindowLongPressEnd(winID)
                    }
                }
                // doFlingEnd calls doTranslateEnd only when translation both began and was
                // accepted; the flag is cleared either way.
                if (bFlingDealFlag) {
                    doFlingEnd()
                    bFlingDealFlag = false
                }
                // An up more than 10 px from the down point on either axis is reported as
                // onWindowActionUp and kept from the GestureDetector; down at x 100 and up at x
                // 112 qualifies, while a 6 px drift falls through and can still become a tap.
                if (motionEvent.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP
                        && (motionEvent.rawX - mDownX > 10 || motionEvent.rawY - mDownY > 10
                        || mDownX - motionEvent.rawX > 10 || mDownY - motionEvent.rawY > 10)) {
                    touchListener?.onWindowActionUp(winID)
                    return true
                }
            }
        }
        // Events not consumed above, such as single-finger downs, non-zoom moves and ups within 10
        // px, reach the detector, whose listener turns them into scroll and tap callbacks.
        mGestureDetector.onTouchEvent(motionEvent)
        return true
    }

    /**
     * Compares the squared distance from the recorded down point with 300, a radius of about 17.3
     * px: dx 15 and dy 10 give 325, which counts as moving.
     */
    private fun isMoving(ev: MotionEvent): Boolean = (ev.rawX - mDownX) * (ev.rawX - mDownX) +
            (ev.rawY - mDownY) * (ev.rawY - mDownY) > 300f


    /**
     * 每两个触摸点间的距离
     */
    private fun spacing(event: MotionEvent): Float {
        // Reads pointers 0 and 1, so callers invoke it only while at least two pointers are down.
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    private fun doFlingEnd() {
        if (bFlingBegin) {
            if (bFlingDealFlag) {
                basePlayProxy.doTranslateEnd()
                bFlingBegin = false
                bFlingDealFlag = false
            }
        }
    }

    private fun doFlinging(e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Drops a scroll whose two deltas differ by less than 5: distanceX 10 and distanceY 8
        // differ by 2 and are dropped, while 3 and -3 differ by 6 and go through.
        if (Math.abs(distanceY - distanceX) < 5f)
            return false
        // The first accepted scroll asks the proxy to begin; if it refuses, bFlingBegin stays
        // false and the next scroll asks again. Later scrolls translate to the raw position of the
        // latest event.
        if (!bFlingBegin) {
            bFlingDealFlag = basePlayProxy.doTranslateBegin()
            if (bFlingDealFlag)
                bFlingBegin = true
        } else {
            if (bFlingDealFlag) {
                basePlayProxy.doTranslate(e2.rawX, e2.rawY)
            }
        }
        return bFlingDealFlag
    }

    class GestureHandler(private val detector: CustomGestureDetector) : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // obj is the touched view stored in onTouch; its size gives the centre used to
            // classify the press.
            val view = msg.obj as View
            if (msg.what == longClickMSG_ID) {
                detector.handleLongClick(view.width, view.height)
            }
        }
    }

    /**
     * Runs when the 450 ms message fires: integer halves of the view size give the centre, the
     * local down point gives the direction code, and bLongPress is set so a later move, up or
     * cancel reports the end.
     */
    fun handleLongClick(width: Int,height: Int) {
        val v = height / 2
        val h = width / 2
        val direction = getDirection(h.toFloat(), v.toFloat(), mDownLocalX, mDownLocalY)
        LCLogger.d("LCOpenSDK", "direction" + direction)
        touchListener?.onWindowLongPressBegin(winID, direction, mDownX, mDownY)
        bLongPress = true
    }


    companion object {
        /**
         * 长按消息
         */
        private const val longClickMSG_ID = 1

        /**
         * 滑动方向最小距离
         */
        private const val FLING_MIN_DISTANCE = 35

        /**
         * 滑动方向最小速度
         */
        private const val FLING_MIN_VELOCITY = 15
        /**
         * 无状态
         */
        const val NONE = 0

        /**
         * 拖动状态
         */
        const val DRAG = 1

        /**
         * 缩放状态
         */
        const val ZOOM = 2
    }

    // Direction code of the press point relative to the view centre, -1 when too close to the centre
    private fun getDirection(x1: Float, y1: Float, x2: Float, y2: Float): Int {
        // Diagonals are tested first and need more than 35 px offset on both axes; straight
        // directions then allow under 70 px on the other axis, so -1 results exactly when both
        // offsets are at most 35 px. With centre (200,150): a press at (160,110) gives 4, at
        // (50,140) gives 2, and at (180,50) gives 0.
        var result = -1
        if ((x1 - x2 > FLING_MIN_DISTANCE) && (Math.abs(x2 - x1) > FLING_MIN_VELOCITY)
                && (y1 - y2 > FLING_MIN_DISTANCE) && (Math.abs(y2 - y1) > FLING_MIN_VELOCITY)) {
            result = 4
        } else if ((x2 - x1 > FLING_MIN_DISTANCE) && (Math.abs(x2 - x1) > FLING_MIN_VELOCITY)
                && (y1 - y2 > FLING_MIN_DISTANCE) && (Math.abs(y2 - y1) > FLING_MIN_VELOCITY)) {
            result = 6
        } else if ((x1 - x2 > FLING_MIN_DISTANCE) && (Math.abs(x2 - x1) > FLING_MIN_VELOCITY)
                && (y2 - y1 > FLING_MIN_DISTANCE) && (Math.abs(y2 - y1) > FLING_MIN_VELOCITY)) {
            result = 5
        } else if ((x2 - x1 > FLING_MIN_DISTANCE) && (Math.abs(x2 - x1) > FLING_MIN_VELOCITY)
                && (y2 - y1 > FLING_MIN_DISTANCE) && (Math.abs(y2 - y1) > FLING_MIN_VELOCITY)) {
            result = 7
        } else if ((x1 - x2 > FLING_MIN_DISTANCE) && (Math.abs(x2 - x1) > FLING_MIN_VELOCITY) && Math.abs(y2 - y1) < 70) {
            result = 2
        } else if ((x2 - x1 > FLING_MIN_DISTANCE) && (Math.abs(x2 - x1) > FLING_MIN_VELOCITY)
                && Math.abs(y1 - y2) < 70) {
            result = 3
        } else if ((y1 - y2 > FLING_MIN_DISTANCE) && (Math.abs(y1 - y2) > FLING_MIN_VELOCITY) && Math.abs(x1 - x2) < 70) {
            result = 0
        } else if ((y2 - y1 > FLING_MIN_DISTANCE) && (Math.abs(y2 - y1) > FLING_MIN_VELOCITY) && Math.abs(x1 - x2) < 70) {
            result = 1
        }
        return result
    }


    internal inner class LCGestureDetector : GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

        /**
         * Every single-finger down reaches the detector, so this clears translation state left
         * from the previous touch.
         */
        override fun onDown(evt: MotionEvent?): Boolean {
            bFlingBegin = false
            bFlingDealFlag = false
            return false
        }

        override fun onScroll(me1: MotionEvent?, me2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            if (me1 == null || me2 == null) {
                return false
            }

            // Multi-pointer scrolls are ignored so a pinch does not also translate the picture.
            if (me1.pointerCount > 1 || me2.pointerCount > 1) {
                return false
            }

            doFlinging(me2, distanceX, distanceY)
            return false
        }

        override fun onShowPress(evt: MotionEvent?) {

        }

        override fun onSingleTapUp(evt: MotionEvent?): Boolean {
            return false
        }

        override fun onFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onLongPress(me: MotionEvent?) {

        }

        /**
         * Called only after the double-tap timeout passes without a second tap, because the
         * GestureDetector registers this listener for double taps too.
         */
        override fun onSingleTapConfirmed(evt: MotionEvent?): Boolean {
            if (evt == null) {
                return false
            }
            touchListener?.onControlClick(winID, evt.rawX, evt.rawY)
            return false
        }

        override fun onDoubleTap(evt: MotionEvent?): Boolean {
            if (evt == null) {
                return true
            }

            // evt is the down event of the first tap, so the double click is reported at that
            // position.
            touchListener?.onWindowDBClick(winID, evt.rawX, evt.rawY)

            return true
        }

        override fun onDoubleTapEvent(evt: MotionEvent?): Boolean {
            return false
        }

    }
}
