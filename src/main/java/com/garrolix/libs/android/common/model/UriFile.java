/*
 * Copies a FileInfo's fields into this subclass. parseList parses with FileInfo.parseList, wraps
 * each entry, and returns a raw List of UriFile in the same order.
 */
package com.garrolix.libs.android.common.model;

import com.garrolix.libs.android.common.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The old tools version's name for FileInfo (a picked file: Uri, name, size).
 */
public class UriFile extends FileInfo
{
    public UriFile(FileInfo info)
    {
        super(info.uri, info.name, info.size);
    }

    public static List parseList(String json)
    {
        List<UriFile> list = new ArrayList<>();
        for (FileInfo info : FileInfo.parseList(json))
        {
            list.add(new UriFile(info));
        }
        return list;
    }
}
