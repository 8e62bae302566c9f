/*
 * Makes a view swell to 110% over 100 ms when pressed and return to normal size on release or
 * cancel, without consuming the touch.
 */
package ch.soltelin.sense;

import android.view.MotionEvent;
import android.view.View;

public class TouchScaleListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as moves, leave the scale unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(100)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also restores the size, so the view is not left enlarged.
            case MotionEvent.ACTION_CANCEL:
                v.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(100)
                        .start();
                break;
        }

        // The event is not consumed, so the view still handles it
        return false;
    }
}
