/*
 * One method, called once per post; data is the reply's data value, or null when the call fails.
 */
package unnamed;

/**
 * Answer of a server call, on a worker thread: code 0 is success; a failed connection gives code -1
 * and the error text.
 */
public interface HttpCallback
{
    void onResponse(int code, String msg, Object data);
}
