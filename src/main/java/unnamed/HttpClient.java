/*
 * post runs on a BackgroundExecutor thread: it turns params into JSON with fastjson, sends them
 * through execute, parses the reply and calls the callback on that same worker thread. execute
 * makes one blocking POST with a JSON content type, the caller's headers and fixed timeouts, and
 * returns the whole reply body as a string. Any exception along the way becomes code -1 with the
 * exception message, so callers of post never see an exception.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs the parameters as JSON on a worker thread and hands the answer {code, msg, data} to the
 * callback.
 */
public class HttpClient
{
    public static void post(String url, Map headers, Map params, HttpCallback callback)
    {
        BackgroundExecutor.execute(() -> {
            int code;
            String msg;
            // Stays null when the call fails, so a failed callback gets code -1, the message and
            // null data.
            Object data = null;
            try
            {
                // An HTTP error status also ends in the catch, because getInputStream throws for
                // 4xx and 5xx replies.
                JSONObject answer = JSON.parseObject(execute(url, headers, JSON.toJSONString(params)));
                // getIntValue reads an absent code as 0.
                code = answer.getIntValue("code");
                msg = answer.getString("msg");
                data = answer.get("data");
            }
            catch (Exception e)
            {
                code = -1;
                // String.valueOf turns a null message into the text "null", so msg is never null
                // here.
                msg = String.valueOf(e.getMessage());
            }
            // A null callback is allowed; the reply is then dropped.
            if (callback != null)
            {
                callback.onResponse(code, msg, data);
            }
        });
    }

    public static String execute(String url, Map headers, String body) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Allows up to 10 s to connect and 20 s between reads; a timeout throws and becomes code
        // -1 in post.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Set before the caller's headers, so a Content-Type entry in headers replaces it.
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (headers != null)
        {
            for (Object key : headers.keySet())
            {
                Object value = headers.get(key);
                // Null values are skipped; keys and values are turned into text with
                // String.valueOf.
                if (value != null)
                {
                    conn.setRequestProperty(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        // The body stream is closed before the reply is read, which completes the request body.
        try (OutputStream os = conn.getOutputStream())
        {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream is = conn.getInputStream())
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int r;
            while ((r = is.read(buffer)) != -1)
            {
                bos.write(buffer, 0, r);
            }
            // The reply is decoded as UTF-8 whatever charset the server names.
            return bos.toString("UTF-8");
        }
        finally
        {
            // Runs whether the read succeeds or throws.
            conn.disconnect();
        }
    }
}
