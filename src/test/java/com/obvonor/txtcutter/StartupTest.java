/*
 * Drives the app under Robolectric from its launcher entry to the home screen, then checks the
 * home grid, the announcement taken from the server's config, and that the first tile opens the
 * text-split screen. launchToHome starts the server through AppTestSupport and sets up the welcome
 * activity. It then takes started intents until one names a component, which must be
 * TCMainActivity, and builds that activity from the same intent. Being public and static, any test
 * can call it.
 */
package com.obvonor.txtcutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.obvonor.tools.activity.TCMainActivity;
import com.obvonor.tools.activity.TCTxtSplitActivity;
import com.obvonor.tools.activity.TCWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
    /**
     * Starts the app as the launcher does and follows it to the home screen.
     */
    public static TCMainActivity launchToHome() throws Exception
    {
        AppTestSupport.startServer();
        Robolectric.buildActivity(TCWelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array is used because the lambda may only write through an effectively final
        // local; it keeps the intent that ended the wait.
        Intent[] next = new Intent[1];
        // the permission requests go by as intents without a component
        assertTrue("home screen not reached", AppTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null));
        assertEquals(TCMainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(TCMainActivity.class, next[0]).setup().get();
    }

    @Test
    public void launcherReachesHomeWithToolEntries() throws Exception
    {
        TCMainActivity home = launchToHome();
        GridView grid = home.findViewById(R.id.gv_menus);
        // five tools, then "更多功能" (the config has recommended items and full features)
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(9999, grid.getAdapter().getItemId(5));
        // Measure and layout give the grid a 720 by 1280 frame before the first tile's view is
        // built with the grid as its parent.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_title);
        assertEquals(home.getString(R.string.wbfg), title.getText().toString());
        // the server's config arrived: its announcement is shown
        assertEquals(AppTestSupport.server.config.getString("announcement"), ((TextView) home.findViewById(R.id.tv_announcement)).getText().toString());

        // Position 0 with id 1 goes through the grid's item-click listener as a tap would; the
        // shadow then yields the intent that the click started.
        grid.performItemClick(null, 0, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TCTxtSplitActivity.class.getName(), started.getComponent().getClassName());
    }
}
