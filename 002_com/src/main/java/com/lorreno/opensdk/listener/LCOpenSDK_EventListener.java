/*
 * Default implementation of IPlayerListener whose callbacks do nothing, plus zoom, click, slip and
 * long-press callbacks written without @Override; subclasses override only the events they need.
 * Every method takes an index first. Every body is empty except onSlipBegin, which returns true.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.opensdk.media.IPlayerListener;

public class LCOpenSDK_EventListener implements IPlayerListener {

    @Override
    public void onPlayerResult(int index, String code, int resultSource) {
    }

    @Override
    public void onReceiveData(int index, int len) {
    }

    @Override
    public void onStreamCallback(int index,byte[] data, int len){

    }
    @Override
    public void onFileTime(int index, long begineTime,long endTime){

    }

    @Override
    public void onPlayerTime(int index, long time) {

    }

    @Override
    public void onNetworkDisconnected(int index) {
    }

    @Override
    public void onRecordStop(int index, int error) {
    }

    @Override
    public void onPlayBegan(int index) {
    }

    @Override
    public void onFrameLost(int index) {

    }

    @Override
    public void onPlayFinished(int index) {
    }

    @Override
    public void onResolutionChanged(int index, int width, int height) {

    }

    public void onZoomBegin(int index) {

    }
   /**
    * Passed to onZoomEnd to tell which way the zoom went.
    */
   public enum ZoomType{
        ZOOM_IN,
        ZOOM_OUT
    }

    public void onZooming(int index, float dScale) {

    }

    public void onZoomEnd(int index, ZoomType zoom) {

    }
    /**
     * Eight directions, four straight and four diagonal, passed to the slip and long-press
     * callbacks.
     */
    public enum Direction{
        Up,
        Down,
        Left,
        Right,
        Left_up,
        Left_down,
        Right_up,
        Right_down,
    }

    public void onControlClick(int index, float dx, float dy) {

    }

    public void onWindowDBClick(int index, float dx, float dy) {

    }


    /**
     * The only callback here that returns a value; unless overridden it answers true.
     */
    public boolean onSlipBegin(int index, Direction dir, float dx, float dy){
        return true;
    }

    public void onSlipping(int index, Direction dir, float prex, float prey, float dx, float dy){

    }

    public void onSlipEnd(int index, Direction dir, float dx, float dy){

    }

    public void onWindowLongPressBegin(int index, Direction dir, float dx, float dy) {

    }

    public void onWindowLongPressEnd(int index) {

    }


    @Override
    public void onBadFile(int index) {

    }
}
