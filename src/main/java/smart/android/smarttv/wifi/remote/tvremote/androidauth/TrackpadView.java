package smart.android.smarttv.wifi.remote.tvremote.androidauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import smart.wifitv.tvremote.smarttv.remotecontrol.tv.remote.control.R;

/**
 * A touch pad for the D-pad. Each time the finger has travelled one step from where the last key
 * was sent, the direction it moved most in is sent as one D-pad key. A touch that never moved a
 * step is the centre key: a short tap is pressed and released on lifting the finger, a touch held
 * past the long-press time is pressed then and released when the finger lifts.
 */
public class TrackpadView extends View {

    public interface TrackpadListener {
        void onCenterPress();

        void onKeyPressed(int keyCode);

        void onCenterRelease();
    }

    private TrackpadListener listener;
    private final int step;
    private float anchorX;
    private float anchorY;
    private boolean tracking;
    private boolean moved;
    private boolean pressed;

    private final Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            pressed = true;
            listener.onCenterPress();
        }
    };

    public TrackpadView(Context context) {
        this(context, null);
    }

    public TrackpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        step = getResources().getDimensionPixelSize(R.dimen.trackpad_step_android);
    }

    public void setListener(TrackpadListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the touch in progress; a held centre key is released so the set is not left with it.
     */
    public void reset() {
        removeCallbacks(holdRunnable);
        if (pressed) {
            listener.onCenterRelease();
        }
        tracking = false;
        moved = false;
        pressed = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A scrolling parent would otherwise take vertical swipes.
                getParent().requestDisallowInterceptTouchEvent(true);
                reset();
                tracking = true;
                anchorX = event.getX();
                anchorY = event.getY();
                postDelayed(holdRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !pressed) {
                    float dx = event.getX() - anchorX;
                    float dy = event.getY() - anchorY;
                    if (Math.max(Math.abs(dx), Math.abs(dy)) >= step) {
                        removeCallbacks(holdRunnable);
                        moved = true;
                        anchorX = event.getX();
                        anchorY = event.getY();
                        if (Math.abs(dx) > Math.abs(dy)) {
                            listener.onKeyPressed(dx > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
                        } else {
                            listener.onKeyPressed(dy > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    removeCallbacks(holdRunnable);
                    if (!moved) {
                        if (!pressed) {
                            listener.onCenterPress();
                        }
                        listener.onCenterRelease();
                    }
                    pressed = false;
                    tracking = false;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return true;
        }
    }
}
