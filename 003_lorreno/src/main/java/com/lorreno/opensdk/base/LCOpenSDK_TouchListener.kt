/*
 * Receives gesture callbacks, each tagged with the window ID. BasePlayProxy.setOnTouchListener
 * passes it to the window's CustomGestureDetector.
 */
package com.lorreno.opensdk.base

interface LCOpenSDK_TouchListener {
    fun onWindowMove(winID: Int, dx: Float, dy: Float)
    fun onWindowLongPressBegin(winID: Int, dir: Int, dx: Float, dy: Float)
    fun onWindowLongPressEnd(winID: Int)
    fun onWindowActionUp(winID: Int)
    fun onControlClick(winID: Int, dx: Float, dy: Float)
    fun onWindowDBClick(winID: Int, absX: Float, absY: Float)
}
