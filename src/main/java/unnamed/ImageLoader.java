/*
 * Downloads an image for a view. load tags the view with the URL, then downloads and decodes on a
 * BackgroundExecutor thread and can scale the result. It posts the bitmap to MainHandler.handler
 * and sets it only if the tag still matches. Each call opens the URL again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads images of URLs into image views (download on a worker, shown on the UI thread).
 */
public final class ImageLoader
{
    public static void load(ImageView view, String url)
    {
        // Here the view comes before the url; it forwards the call with no scaling.
        load(url, view, null);
    }

    /**
     * options, when given, is the size the image is scaled to.
     */
    public static void load(String url, ImageView view, DisplayOptions options)
    {
        // A null view or a blank url does nothing, and the view keeps its current image and tag.
        if (view == null || CommonUtils.isBlank(url))
        {
            return;
        }
        // The tag is set before the download starts, so a later load on the same view replaces it
        // and wins the match on the UI thread.
        view.setTag(url);
        BackgroundExecutor.execute(() -> {
            try (InputStream in = new URL(url).openStream())
            {
                // decodeStream returns null for data it cannot decode; nothing is shown then.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null && options != null)
                {
                    // Scales to exactly width by height, without keeping the aspect ratio; true
                    // turns on filtering.
                    bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
                }
                // Effectively final copy, so the UI-thread lambda can capture it.
                Bitmap shown = bitmap;
                MainHandler.handler.post(() -> {
                    // A view reused for another url in the meantime keeps its newer image.
                    if (shown != null && url.equals(view.getTag()))
                    {
                        view.setImageBitmap(shown);
                    }
                });
            }
            catch (Exception e)
            {
                // Failures are only logged; the view keeps the image it had.
                e.printStackTrace();
            }
        });
    }
}
