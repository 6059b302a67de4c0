/*
 * Forwards to DocumentsContract.isDocumentUri, which is true only for Uris backed by a documents
 * provider.
 */
package com.garrolix.libs.android.common.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Uri checks.
 */
public final class UriUtils
{
    public static boolean isDocumentUri(Context context, Uri uri)
    {
        return DocumentsContract.isDocumentUri(context, uri);
    }
}
