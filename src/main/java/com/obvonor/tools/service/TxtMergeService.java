/*
 * A merge contract over MergeFileItem rows: their files are joined into outFile and re-encoded
 * from inCharset to outCharset, with the delimiter between them.
 */
package com.obvonor.tools.service;

import com.obvonor.tools.model.MergeFileItem;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Merges the files of the rows, in their order, into one file.
 */
public interface TxtMergeService
{
    void mergeFiles(List<MergeFileItem> items, File outFile, Charset inCharset, Charset outCharset, String delimiter);
}
