/*
 * The contract for joining the files behind a list of rows into outFile, reading them in
 * inCharset, writing in outCharset and putting the delimiter between them.
 */
package com.obvonor.tools.merge;

import com.obvonor.tools.model.ListItem;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Merges the files of the rows, in their order, into one file.
 */
public interface TxtMerger
{
    void merge(List<? extends ListItem> items, File outFile, Charset inCharset, Charset outCharset, String delimiter);
}
