/*
 * Turns raw touch events on a play window into higher-level callbacks, tagged with the window
 * index, on a weakly held LCOpenSDK_EventListener. onTouch handles two-finger pinch zoom and a 450
 * ms long-press timer itself, posting the timer through MyHandler. It passes the remaining events
 * to a GestureDetector, whose MyGestureListener reports taps, double taps and scroll-based slips.
 * Shared fields carry state between these paths: touchMode and the finger distances for zooming,
 * isSlipping and slipStarted for a slip the listener accepted, currentDirection from the latest
 * scroll, and the down coordinates used when the long press fires.
 */
package com.lorreno.opensdk.media;

import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;

import java.lang.ref.WeakReference;

class GestureListener implements View.OnTouchListener {
	private GestureDetector detector;
	private WeakReference<LCOpenSDK_EventListener> listenerRef;
	private int windowIndex;
    
    /**
     * Pixel thresholds for computeDirection: a move must exceed MIN_SLIDE_DISTANCE along an axis
     * to count, and a straight direction allows less than twice that across it.
     */
    private static final int MIN_SLIDE_DISTANCE = 35;
    private static final int MIN_SLIDE_OFFSET = 15;
    /**
     * Scale already reported in the current pinch, relative to startDistance; it is reset to 1
     * when the zoom ends, so each pinch starts fresh.
     */
    float zoomScale = 1f;
    static final int STATE_NONE = 0;
	static final int STATE_PRESS = 1;
	static final int STATE_ZOOM = 2;
	/**
	 * Starts at 0, which is STATE_NONE; onTouch switches it to STATE_ZOOM when a second finger
	 * lands and back to STATE_NONE when the pinch ends.
	 */
	private int touchMode;
	/**
	 * Finger spacing when the pinch began and at the latest move; comparing them decides the zoom
	 * type reported at the end.
	 */
	private float startDistance;
	private float currentDistance;
	
	
	public GestureListener( LCOpenSDK_EventListener listener, int windowIndex ) {
		// MyGestureListener is an inner class, so it can also reach this instance's fields
		// directly, as onDown and onScroll do.
		this.detector = new GestureDetector(new MyGestureListener(this, windowIndex));
		// Weak, so gesture handling does not keep the listener alive; every notification checks it
		// for null.
		this.listenerRef = new WeakReference<LCOpenSDK_EventListener>(listener);
		this.windowIndex = windowIndex;
	}
	
	 
	public boolean onTouch(View v, MotionEvent rawEvent) {
		// May be null; each notification below is then skipped, but the internal state still
		// changes.
		LCOpenSDK_EventListener listener = listenerRef.get();
		
		switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_DOWN:
            // ACTION_POINTER_DOWN always has more than one pointer, so a second finger always
            // enters zoom mode.
            if (rawEvent.getPointerCount() > 1) {
            	// A second finger cancels any pending long press, so a pinch never ends as a long
            	// press.
            	handler.removeMessages(MSG_LONG_PRESS);
            	touchMode = STATE_ZOOM;
            	startDistance = spacing(rawEvent);
            	currentDistance = startDistance;
            	// Returns before the detector sees the event; the detector also misses the pinch's
            	// moves and end, so zooming yields no taps or slips.
            	return true;
            	
            } else {
	        	// Scheduling only when no message is pending keeps the first down's coordinates
	        	// and timing.
	        	if (!handler.hasMessages(MSG_LONG_PRESS)) {
			    	Message message = new Message();
			    	message.what = MSG_LONG_PRESS;
			    	// The view travels with the message so the handler can read its size when the
			    	// timer fires.
			    	message.obj = v;
			    	
			    	// Fires after 450 ms unless a move, up, cancel or second finger removes it
			    	// first.
			    	handler.sendMessageDelayed(message, 450);
			    	// Raw screen coordinates go to onWindowLongPressBegin; the view-local ones
			    	// choose the direction.
			    	downX = rawEvent.getRawX();
					downY = rawEvent.getRawY();
					downLocalX = rawEvent.getX();
					downLocalY = rawEvent.getY();
		    	}
            }
            break;
            
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 移除长按定时器
			if ( handler.hasMessages(MSG_LONG_PRESS) ) {
				handler.removeMessages(MSG_LONG_PRESS);
        	}
			// 结束长按
			if ( isLongPressing ) {
				isLongPressing = false;
				if ( listener!=null ) {
					listener.onWindowLongPressEnd( windowIndex );
				}
			}
			// 结束滑动
			if ( slipStarted) {
				// Must run before slipStarted is cleared, because doFlingEnd acts only while
				// slipStarted and isSlipping are both set.
				doFlingEnd(rawEvent, currentDirection);
				slipStarted = false;
			}
			// 继续执行缩放结束处理
		case MotionEvent.ACTION_POINTER_UP:
			// Reached from ACTION_POINTER_UP, or from ACTION_UP and ACTION_CANCEL by falling
			// through.
			if ( touchMode==STATE_ZOOM ) {
				// Fingers farther apart than at the start report ZOOM_OUT, and closer or equal
				// ones report ZOOM_IN; e.g. a spacing that grows from 200 to 300 gives ZOOM_OUT.
				if (currentDistance > startDistance) {
				    //放大
					if ( listener!=null ) {
						listener.onZoomEnd( windowIndex, LCOpenSDK_EventListener.ZoomType.ZOOM_OUT );
					}
				    
				} else {
				    //缩小
					if ( listener!=null ) {
						listener.onZoomEnd( windowIndex, LCOpenSDK_EventListener.ZoomType.ZOOM_IN );
					}
				}
				zoomScale = 1;
				touchMode = STATE_NONE;
				return true;
			}
			break;
			
		// Any movement, however small, cancels the pending long-press timer and ends an active
		// long press.
		case MotionEvent.ACTION_MOVE:
			// 取消长按定时器
			handler.removeMessages(MSG_LONG_PRESS);
        	
        	// 停止长按
        	if ( isLongPressing ) {
				isLongPressing = false;
				if ( listener!=null ) {
					listener.onWindowLongPressEnd( windowIndex );
				}
			}
        	
        	// 停止Zoom
    		if ( rawEvent.getPointerCount()==1 && touchMode==STATE_ZOOM) {
    			// If only one finger is left while still in zoom mode, the pinch ends here, always
    			// reported as ZOOM_IN, and the detector skips this move.
    			touchMode = STATE_NONE;
    			
    			// 停止放大
				if ( listener!=null ) {
					listener.onZoomEnd( windowIndex, LCOpenSDK_EventListener.ZoomType.ZOOM_IN );
				}
				
				return true;
			}
    		
    		// 变放大
            if (touchMode == STATE_ZOOM) {
                currentDistance = spacing(rawEvent);
                // If startDistance is 0 (two fingers at one point), the float division gives
                // Infinity or NaN instead of throwing.
                float newZoomScale = currentDistance / startDistance;
                
                // 计算比率
                float zoomRate = ( newZoomScale/zoomScale );
                //放大
            	if ( listener!=null ) {
            		// The rate is the change since the last move, not since the start: a spacing
            		// of 200 that grows to 240 and then to 300 gives scales 1.2 and 1.5, and rates
            		// 1.2 and then 1.25.
            		listener.onZooming( windowIndex, zoomRate );
            	}
                // Stored even without a listener, so later rates stay relative to the previous
                // move.
                zoomScale = newZoomScale;
                return true;
            }
			break;
		default:
		}
		
		// Reached for single-finger downs, ups, cancels and moves outside zoom; the detector turns
		// these into taps, double taps and scrolls.
		detector.onTouchEvent( rawEvent );
		// Always consuming the event keeps the view's own touch handling from running, and this
		// listener keeps receiving the gesture.
		return true;
	}
	
	/**
	 * Bound to the Looper of the thread that builds this listener; MyHandler holds this object
	 * weakly, so a queued long-press message does not keep it alive.
	 */
	private final Handler handler = new MyHandler(this);
	private static final int MSG_LONG_PRESS = 1;
	public static class MyHandler extends Handler {
		WeakReference<GestureListener> listenerRef;
		private MyHandler(GestureListener listener) {
			listenerRef = new WeakReference<GestureListener>(listener);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message posted here carries the view in obj, and handleLongClick needs its
			// size.
			View v = (View) msg.obj;
			switch (msg.what) {
			case MSG_LONG_PRESS:
				GestureListener listener = listenerRef.get();
				if ( listener!=null ) {
					listener.handleLongClick( v.getWidth() , v.getHeight() );
				}
				break;
			
			default:
				break;
			}
		}
	}
	
	/**
	 * isSlipping means the listener accepted a slip in this gesture, and slipStarted holds the
	 * last onSlipBegin reply; onDown resets both at each new gesture.
	 */
	boolean isSlipping = false;
	boolean slipStarted = false;
	/**
	 * Direction from the latest onScroll; it is passed to onSlipEnd when the finger lifts.
	 */
	private LCOpenSDK_EventListener.Direction currentDirection = null;
	boolean isLongPressing = false;
	
	/**
	 * Coordinates of the single-finger down that armed the long-press timer.
	 */
	float downX = 0;
	float downY = 0;
	private float downLocalX = 0;
	private float downLocalY = 0;
	/**
	 * Runs on the handler 450 ms after a single-finger down with no move in between. The direction
	 * runs from the view centre to the press point: in a 400×300 view, a press at (50,150) lies
	 * 150 left of the centre (200,150) and gives Left, while a press within 35 px of the centre on
	 * both axes gives null.
	 */
	public void handleLongClick(int width, int height ) {
		// 判断长按点的方向
		LCOpenSDK_EventListener.Direction direction = computeDirection(width/2, height/2, downLocalX, downLocalY);
		LCLogger.d("LCOpenSDK", "direction" + direction);
		LCOpenSDK_EventListener listener = listenerRef.get();
		if ( listener!=null ) {
			// 发开始长按的消息
			listener.onWindowLongPressBegin( windowIndex , direction , downX , downY);
		}
		// Set even if the listener is gone, so the next move, up or cancel still clears it.
		isLongPressing = true;
	}
	
	// 手势后处理
	public void doFlingEnd( MotionEvent e1, LCOpenSDK_EventListener.Direction direction ) {
		// Only a slip the listener accepted sets isSlipping, so an unaccepted slip ends without
		// any notification.
		if ( !isSlipping ) {
			return ;
		}
        // 滑动过才处理
        if ( slipStarted) {
            // 通知滑动结束
        	LCOpenSDK_EventListener listener = listenerRef.get();
    		if ( listener!=null ) {
        		// Reports the point of the up or cancel event, together with the direction last
        		// computed in onScroll.
        		listener.onSlipEnd( windowIndex, direction, e1.getRawX(),  e1.getRawY() );
        	}
            isSlipping = false;
            slipStarted = false;
        }
    }
	
	/**
     * 	开始滑动，并回调通知到应用层
     * @param direction
     * @param e1
     * @param e2
     * @param distanceX
     * @param distanceY
     */
    private boolean handleSlip( LCOpenSDK_EventListener.Direction direction, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
        // 方向有效且两方向位移差不小于5才处理
        if( direction==null || Math.abs( distanceY-distanceX )<5 ) {
        	// distanceX and distanceY are the scroll step since the previous onScroll, and the
        	// test uses their signed difference: steps of 3 and 3 are dropped, while -4 and 4 (a
        	// difference of 8) pass.
        	return false;
        }

        LCOpenSDK_EventListener listener = listenerRef.get();
		if ( listener!=null ) {
	        // 记录起始坐标，等待滑动结束后使用
			float left = e1.getRawX();
			float top = e1.getRawY();
			float right = e2.getRawX();
			float bottom = e2.getRawY();
	        // The first qualifying scroll asks the listener through onSlipBegin; a false reply
	        // leaves isSlipping false, so the next scroll asks again.
	        if ( !isSlipping ) {
	            // 通知开始滑动
	            slipStarted = listener.onSlipBegin( windowIndex, direction, right , bottom );
	            
	            if ( slipStarted) {
	            	isSlipping = true;
	            }
	        } else {
	        	// Later scrolls report both the gesture's start point (e1) and the current point
	        	// (e2).
	        	if ( slipStarted ) {
	        		// 通知正在滑动
	        		listener.onSlipping( windowIndex, direction, left, top, right, bottom);
	            }
	        }
		}
		// Returns the shared slipStarted flag even when the listener is gone; onScroll ignores the
		// result.
		return slipStarted;
    }
	
    /**
     * 	计算手指滑动的方向
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return
     */
	protected LCOpenSDK_EventListener.Direction computeDirection( float x1, float y1, float x2 , float y2) {
        // x1,y1 is the start and x2,y2 the end. Diagonals are tested first and need more than 35
        // px on both axes, e.g. (100,100) to (40,50) moves 60 left and 50 up, giving Left_up. A
        // straight direction needs more than 35 along its axis and under 70 across it, so
        // (100,100) to (40,90) gives Left. If neither axis moves more than 35, the result is null.
        LCOpenSDK_EventListener.Direction direction = null;
        if ( x1-x2>MIN_SLIDE_DISTANCE && Math.abs(x2-x1)>MIN_SLIDE_OFFSET && y1-y2>MIN_SLIDE_DISTANCE && Math.abs(y2-y1)>MIN_SLIDE_OFFSET ) {
            direction = LCOpenSDK_EventListener.Direction.Left_up;
        } else if ( x2-x1>MIN_SLIDE_DISTANCE && Math.abs(x2-x1)>MIN_SLIDE_OFFSET && y1-y2>MIN_SLIDE_DISTANCE && Math.abs(y2-y1)>MIN_SLIDE_OFFSET ) {
            direction = LCOpenSDK_EventListener.Direction.Right_up;
        } else if ( x1-x2>MIN_SLIDE_DISTANCE && Math.abs(x2-x1)>MIN_SLIDE_OFFSET && y2-y1>MIN_SLIDE_DISTANCE && Math.abs(y2-y1)>MIN_SLIDE_OFFSET ) {
            direction = LCOpenSDK_EventListener.Direction.Left_down;
        } else if ( x2-x1>MIN_SLIDE_DISTANCE && Math.abs(x2-x1)>MIN_SLIDE_OFFSET && y2-y1>MIN_SLIDE_DISTANCE && Math.abs(y2-y1)>MIN_SLIDE_OFFSET ) {
            direction = LCOpenSDK_EventListener.Direction.Right_down;
        } else if ( x1-x2>MIN_SLIDE_DISTANCE && Math.abs(x2-x1)>MIN_SLIDE_OFFSET && Math.abs(y2-y1)<MIN_SLIDE_DISTANCE*2 ) {
            // 左滑
            direction = LCOpenSDK_EventListener.Direction.Left;
        } else if ( x2-x1>MIN_SLIDE_DISTANCE && Math.abs(x2-x1)>MIN_SLIDE_OFFSET && Math.abs(y1-y2)<MIN_SLIDE_DISTANCE*2 ) {
            // 右滑
            direction = LCOpenSDK_EventListener.Direction.Right;
        } else if ( y1-y2>MIN_SLIDE_DISTANCE && Math.abs(y1-y2)>MIN_SLIDE_OFFSET && Math.abs(x2-x1)<MIN_SLIDE_DISTANCE*2 ) {
            // 上滑
            direction = LCOpenSDK_EventListener.Direction.Up;
        } else if ( y2-y1>MIN_SLIDE_DISTANCE && Math.abs(y2-y1)>MIN_SLIDE_OFFSET && Math.abs(x2-x1)<MIN_SLIDE_DISTANCE*2 ) {
            // 下滑
            direction = LCOpenSDK_EventListener.Direction.Down;
        }
        return direction;
    }
    
    /** 计算两指间的距离 */
	private float spacing(MotionEvent rawEvent) {
		// Uses pointers 0 and 1 only, so there must be at least two pointers; onTouch calls this
		// only when more than one pointer is down.
		float x = rawEvent.getX(0) - rawEvent.getX(1);
		float y = rawEvent.getY(0) - rawEvent.getY(1);
		// e.g. fingers at (0,0) and (30,40) are 50 apart.
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Receives the GestureDetector callbacks; only double tap, confirmed single tap, down and
	 * scroll act.
	 */
	class MyGestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
		private int index;
		private WeakReference<GestureListener> outerRef;
		
		private MyGestureListener(GestureListener listener,int windowIndex) {
			this.index = windowIndex;
			outerRef = new WeakReference<GestureListener>(listener);
		}
		
		public boolean onDoubleTap(MotionEvent e) {
			// 双击每次都触发
			GestureListener outer = outerRef.get();
			if ( outer!=null ) {
				LCOpenSDK_EventListener listener = outer.listenerRef.get();
				if ( listener!=null ) {
					listener.onWindowDBClick( index, e.getRawX(), e.getRawY() );
				}
			}
			return true;
		}

		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		/**
		 * GestureDetector calls this only after the double-tap timeout passes without a second
		 * tap, so a double tap never also produces onControlClick.
		 */
		public boolean onSingleTapConfirmed(MotionEvent e) {
			GestureListener outer = outerRef.get();
			if ( outer!=null ) {
				LCOpenSDK_EventListener listener = outer.listenerRef.get();
				if ( listener!=null ) {
					listener.onControlClick( index, e.getRawX(), e.getRawY() );
				}
			}
			return false;
		}

		/**
		 * Each new gesture clears the slip flags, so a slip from an earlier gesture cannot carry
		 * over.
		 */
		public boolean onDown(MotionEvent e) {
			GestureListener outer = outerRef.get();
			if ( outer!=null ) {
				// slip
				isSlipping = false;
				slipStarted = false;
			}
			return false;
		}
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}
		public void onLongPress(MotionEvent e) {
			
		}
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// 多点触摸的滑动事件不处理，避免与缩放的冲突
			if ( e1.getPointerCount()>1 || e2.getPointerCount()>1 ) {
				return false;
			}
			
			// e1 is the gesture's first down, so the direction measures the whole drag, not only
			// the last step.
			GestureListener outer = outerRef.get();
			if ( outer!=null ) {
				// 获取方位
				outer.currentDirection = computeDirection( e1.getRawX(), e1.getRawY(), e2.getRawX(), e2.getRawY() );
				
				// 滑动处理
				handleSlip( outer.currentDirection , e1, e2, distanceX, distanceY );
				
			}
			return false;
		}
		public void onShowPress(MotionEvent e) {
		}
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}
}
