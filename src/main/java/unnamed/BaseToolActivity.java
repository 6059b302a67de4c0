/*
 * Hands BaseActivity's view set-up straight to onSafeCreate, which subclasses override; the
 * default does nothing.
 */
package unnamed;

import android.os.Bundle;

/**
 * Base of the merge, replace and insert screens; their hook is onSafeCreate.
 */
public abstract class BaseToolActivity extends BaseActivity
{
    @Override
    public void onInitView(Bundle state)
    {
        onSafeCreate(state);
    }

    public void onSafeCreate(Bundle state)
    {
    }
}
