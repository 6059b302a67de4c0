/*
 * Launches the app to its home screen through StartupTest.launchToHome, prints the visible texts
 * of its view tree and saves the drawn window as target/screenshots/home.png. The qualifiers fix a
 * 360 × 640 dp xhdpi screen, which is 720 × 1280 px at twice the density. Native graphics mode
 * makes draw produce real pixels.
 */
package com.obvonor.txtcutter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.tools.activity.TCMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the app at its launcher screen under Robolectric with the
 * server stand-in running, follows it to the home screen, prints what that screen shows and writes
 * target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        TCMainActivity home = StartupTest.launchToHome();
        // Runs pending main-thread work so the screen is complete before it is printed and drawn.
        ShadowLooper.idleMainLooper();
        View root = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        print(root);
        // The bitmap takes the size of the laid-out decor view; a view of zero width or height
        // would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out))
        {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot -> " + out.getAbsolutePath());
    }

    static void print(View view)
    {
        // A view that is not visible is skipped along with its whole subtree. Buttons are
        // TextViews too, so their labels print as well, depth first in child order.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                print(group.getChildAt(i));
            }
        }
    }
}
