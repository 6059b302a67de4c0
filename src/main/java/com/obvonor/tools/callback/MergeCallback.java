/*
 * Reports how a merge ended: a message when it fails, or the path of the merged file when it
 * succeeds.
 */
package com.obvonor.tools.callback;

/**
 * The result of a TxtMerger's merge (called on the merging thread).
 */
public interface MergeCallback
{
    void onMergeFailed(String message);

    /**
     * filePath: the merged file.
     */
    void onMergeFinished(String filePath);
}
