/*
 * Changes a view's look on touch according to a kind number fixed at construction. Only kind 1
 * does anything: it raises the view's alpha while a finger is down.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches told apart by kind. 1: a half-transparent button shows fully while it is pressed.
 */
public final class TouchListener implements View.OnTouchListener
{
    public final int kind;

    /**
     * target is not stored; only kind decides what onTouch does.
     */
    public TouchListener(Object target, int kind)
    {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (kind)
        {
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    view.setAlpha(1f);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    view.setAlpha(0.5f);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the alpha change.
        return false;
    }
}
