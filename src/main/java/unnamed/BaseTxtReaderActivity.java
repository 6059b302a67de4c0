/*
 * Builds the TxtViewer before calling onSafeCreate, so a subclass's hook can already use viewer;
 * adLayout stays null until a subclass sets it.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import com.garrolix.libs.android.txtreader.main.TxtViewer;

/**
 * Base of the reader screen; its hook is onSafeCreate. viewer lays the file of the intent into the
 * reader view once the screen has set its layout.
 */
public abstract class BaseTxtReaderActivity extends BaseActivity
{
    public TxtViewer viewer = null;
    public ViewGroup adLayout = null;

    @Override
    public void onInitView(Bundle state)
    {
        viewer = new TxtViewer(this);
        onSafeCreate(state);
    }

    public void onSafeCreate(Bundle state)
    {
    }
}
