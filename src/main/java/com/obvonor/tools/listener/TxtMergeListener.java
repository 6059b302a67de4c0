/*
 * A pair of callbacks for a merge result: the saved file's path on success, or an error message on
 * failure.
 */
package com.obvonor.tools.listener;

/**
 * The result of a TxtMergeService's merge (called on the merging thread).
 */
public interface TxtMergeListener
{
    void onSaveSuccess(String filePath);

    void onSaveFailed(String errorMsg);
}
