/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessagingService here): a
 * message made from the bundle the push host delivers; its data are the bundle's string values.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage
{
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle)
    {
        this.bundle = bundle;
    }

    public Map<String, String> getData()
    {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet())
        {
            Object value = bundle.get(key);
            // Keeps every string key; Firebase drops from, collapse_key and google.* keys.
            if (value instanceof String)
            {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
