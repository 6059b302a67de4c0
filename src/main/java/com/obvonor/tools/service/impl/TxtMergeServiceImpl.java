/*
 * Adapts TxtMergerImpl to TxtMergeService. The constructor wraps the TxtMergeListener in a
 * MergeCallback, turning onMergeFailed into onSaveFailed and onMergeFinished into onSaveSuccess.
 * mergeFiles calls the inherited merge with its arguments unchanged, so the listener hears exactly
 * one result per call, on the thread that called mergeFiles.
 */
package com.obvonor.tools.service.impl;

import com.obvonor.tools.TCApp;
import com.obvonor.tools.callback.MergeCallback;
import com.obvonor.tools.listener.TxtMergeListener;
import com.obvonor.tools.merge.impl.TxtMergerImpl;
import com.obvonor.tools.model.MergeFileItem;
import com.obvonor.tools.service.TxtMergeService;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 * TxtMergerImpl under the old tools version's names: its result goes to a TxtMergeListener.
 */
public class TxtMergeServiceImpl extends TxtMergerImpl implements TxtMergeService
{
    public TxtMergeServiceImpl(TCApp app, final TxtMergeListener listener)
    {
        // The anonymous callback holds the listener for the life of this object; the listener must
        // not be null, since it is called without a check.
        super(app, new MergeCallback()
        {
            @Override
            public void onMergeFailed(String message)
            {
                listener.onSaveFailed(message);
            }

            @Override
            public void onMergeFinished(String filePath)
            {
                listener.onSaveSuccess(filePath);
            }
        });
    }

    @Override
    public void mergeFiles(List<MergeFileItem> items, File outFile, Charset inCharset, Charset outCharset, String delimiter)
    {
        // A List<MergeFileItem> fits merge's List<? extends ListItem> because MergeFileItem
        // extends ListItem.
        merge(items, outFile, inCharset, outCharset, delimiter);
    }
}
