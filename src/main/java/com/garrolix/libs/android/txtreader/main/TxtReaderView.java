/*
 * A PageView that starts loading a text file through a TxtReaderLoader built for this view and
 * file.
 */
package com.garrolix.libs.android.txtreader.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import java.io.File;

import unnamed.BackgroundExecutor;
import unnamed.PageView;
import unnamed.TxtReaderLoader;

/**
 * The paged text view of the txtreader library.
 */
public class TxtReaderView extends PageView
{
    public TxtReaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Reads the file off the UI thread once the view has its size, then shows its first page.
     */
    public void loadTxtFile(Activity activity, String path)
    {
        TxtReaderLoader loader = new TxtReaderLoader(activity, this, new File(path));
        // Two hops: post queues the job on the UI thread's message queue, and only from there is
        // the loader handed to BackgroundExecutor, so the reading stays off the UI thread.
        post(() -> BackgroundExecutor.execute(loader));
    }
}
