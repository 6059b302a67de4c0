/*
 * Names the two row types (1 for a file, 5 for an ad) and passes construction to ListItem; a
 * UriFile is accepted as the row's FileInfo.
 */
package com.obvonor.tools.model;

import com.garrolix.libs.android.common.model.UriFile;

/**
 * The old tools version's name for a merge list row (ListItem).
 */
public class MergeFileItem extends ListItem
{
    /**
     * Matches the type that ListItem's file constructor sets.
     */
    public static final int FILE_VIEW = 1;
    public static final int AD_VIEW = 5;

    public MergeFileItem(int type)
    {
        super(type);
    }

    public MergeFileItem(UriFile file)
    {
        super(file);
    }
}
