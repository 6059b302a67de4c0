/*
 * Plays a one-off sideways shake on a view.
 */
package unnamed;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public final class ViewAnimations
{
    /**
     * Shakes the view sideways a few times (e.g. an input left empty).
     */
    public static void shakeView(View view)
    {
        // The 10-pixel move is shaped by CycleInterpolator(4) into four swings each way over 500
        // ms, ending where the view started.
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
