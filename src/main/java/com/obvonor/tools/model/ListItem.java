/*
 * A merge-list row built on unnamed.ListItem's itemType. One constructor sets any type and leaves
 * the row with no file. The other marks the row as a file row (type 1) and keeps its FileInfo.
 */
package com.obvonor.tools.model;

import com.garrolix.libs.android.common.file.FileInfo;

/**
 * A row of the other versions' merge lists: a file (type 1) or an ad row (type 5).
 */
public class ListItem extends unnamed.ListItem
{
    public FileInfo fileInfo;

    /**
     * fileInfo stays null here, so getFile returns null for rows made this way.
     */
    public ListItem(int type)
    {
        this.itemType = type;
    }

    public ListItem(FileInfo fileInfo)
    {
        this.itemType = 1;
        this.fileInfo = fileInfo;
    }

    public FileInfo getFile()
    {
        return fileInfo;
    }

    public int getType()
    {
        return itemType;
    }
}
