/*
 * request forwards its four arguments unchanged to the inherited post, so its threading, JSON body
 * and error codes are exactly those of HttpClient.post.
 */
package unnamed;

import java.util.Map;

/**
 * Server calls of the plug-in screens: the same JSON POST as HttpClient, answered on a worker
 * thread.
 */
public final class HttpHelper extends HttpClient
{
    public static void request(String url, Map headers, Map params, HttpCallback callback)
    {
        post(url, headers, params, callback);
    }
}
