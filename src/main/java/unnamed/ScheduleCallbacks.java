/*
 * One callback carries a keyed map, the other a status code and message.
 */
package unnamed;

import java.util.HashMap;

/**
 * Answers of the VIP page's purchase.
 */
public interface ScheduleCallbacks
{
    void onVipDialog(String key, HashMap data);

    void showWarning(int statusCode, String code, String message);
}
