package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Answer of a plug-in screen's server call; its kind decides what the Object result is: 7 / 8 a
 * page {list, page, hasMore} of score batches / score log, 9 the goods list (VipItems), each for
 * an ListPageCallback; 10 the goods (a VipItem) for a DetailCallback. A failed call hands on the
 * server's message with false.
 */
public class ResultCallback implements HttpCallback {
    public final int kind;
    public final Object callback;

    public ResultCallback(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        if (code != 0) {
            if (kind == 10) {
                ((DetailCallback) callback).onResult(msg, false);
            } else {
                ((ListPageCallback) callback).onResult(msg, false);
            }
            return;
        }
        onResult(data);
    }

    public void onResult(Object data) {
        switch (kind) {
            case 9:
                ((ListPageCallback) callback).onResult(((JSONArray) data).toJavaList(VipItem.class), true);
                return;
            case 10:
                ((DetailCallback) callback).onResult(((JSONObject) data).toJavaObject(VipItem.class), true);
                return;
            default:
                ((ListPageCallback) callback).onResult(data, true);
        }
    }
}
