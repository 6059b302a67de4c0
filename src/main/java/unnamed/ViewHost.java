/*
 * Base class whose public view field starts null until a subclass or caller sets it.
 */
package unnamed;

import android.view.View;

/**
 * Holds the view a posted task works on.
 */
public class ViewHost
{
    public View view = null;
}
