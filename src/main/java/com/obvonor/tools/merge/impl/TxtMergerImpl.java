/*
 * Turns each row's Uri into a File by its path and passes the list, an OutputRecorder for the app
 * and the caller's settings to MergeTask.mergeFiles. The outcome goes to the callback held since
 * construction. Exactly one callback method runs per call, and it runs on the thread that called
 * merge after mergeFiles returns or throws.
 */
package com.obvonor.tools.merge.impl;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.callback.MergeCallback;
import com.obvonor.tools.merge.TxtMerger;
import com.obvonor.tools.model.ListItem;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import unnamed.MergeTask;
import unnamed.OutputRecorder;

/**
 * The merge of the app (MergeTask.mergeFiles: delimiter between files, charsets, t_record) for
 * rows whose files are file Uris; the result goes to the callback.
 */
public class TxtMergerImpl implements TxtMerger
{
    public final TCApp app;
    public final MergeCallback callback;

    public TxtMergerImpl(TCApp app, MergeCallback callback)
    {
        this.app = app;
        this.callback = callback;
    }

    @Override
    public void merge(List<? extends ListItem> items, File outFile, Charset inCharset, Charset outCharset, String delimiter)
    {
        // A raw list, because MergeTask.mergeFiles is handed it without type arguments; it holds
        // one File per row, in row order.
        ArrayList files = new ArrayList();
        for (ListItem item : items)
        {
            // Every row must carry a file, since getFile() is read without a check; only the path
            // part of the Uri is used as a file path.
            files.add(new File(item.getFile().getUri().getPath()));
        }
        try
        {
            // Any Exception is caught, so a bad charset, a missing input or a write error all end
            // in onMergeFailed and never reach the caller.
            MergeTask.mergeFiles(new OutputRecorder(app), files, outFile, inCharset, outCharset, delimiter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so the callback
            // never receives null.
            callback.onMergeFailed(String.valueOf(e.getMessage()));
            // The return keeps onMergeFinished from also running after a failure.
            return;
        }
        // Reached only when mergeFiles threw nothing; the callback gets the output's absolute
        // path, not the File itself.
        callback.onMergeFinished(outFile.getAbsolutePath());
    }
}
