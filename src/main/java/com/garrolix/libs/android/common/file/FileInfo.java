/*
 * Plain holder of a Uri, a name and a size; parseList turns a JSON array of objects into
 * instances, one per entry.
 */
package com.garrolix.libs.android.common.file;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A picked file: its Uri, name and size. A list travels as JSON:
 * [{"uri":"file:///…/a.txt","name":"a.txt","size":12}, …].
 */
public class FileInfo
{
    public Uri uri;
    public String name;
    public long size;

    public FileInfo(Uri uri, String name, long size)
    {
        this.uri = uri;
        this.name = name;
        this.size = size;
    }

    public Uri getUri()
    {
        return uri;
    }

    public String getName()
    {
        return name;
    }

    public long getSize()
    {
        return size;
    }

    public static List<FileInfo> parseList(String json)
    {
        List<FileInfo> list = new ArrayList<>();
        // Entries keep the array order: the uri text goes through Uri.parse, the name is kept as
        // given, and the size is read as a long.
        JSONArray array = JSON.parseArray(json);
        for (int i = 0; i < array.size(); i++)
        {
            JSONObject item = array.getJSONObject(i);
            list.add(new FileInfo(Uri.parse(item.getString("uri")), item.getString("name"), item.getLongValue("size")));
        }
        return list;
    }
}
