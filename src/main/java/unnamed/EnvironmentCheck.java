/*
 * Two static device helpers that share no state: one reads the screen size class from the current
 * configuration, and the other asks the system to open a URL with any app that handles
 * ACTION_VIEW, turning a failed launch into a short toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class EnvironmentCheck
{
    /**
     * A tablet-size screen (large or bigger).
     */
    public static boolean isLargeScreen(Context context)
    {
        // The mask keeps only the size bits of screenLayout; the size constants rise from small
        // through normal and large to xlarge, so the >= test accepts both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Opens the URL in the browser, or says that no app can open it.
     */
    public static void openUrl(Context context, String url)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the launch work when context is not an activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            // Reached when no app handles the URI or the start fails; the toast shows the
            // exception's own message.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
