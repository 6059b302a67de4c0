/*
 * Single-method interface, so implementers can be kept in a list and called in turn.
 */
package unnamed;

import android.content.Intent;

/**
 * Receives the result intent of a payment (WXPayEntryActivity hands it to every handler in
 * CartManager.handlers).
 */
public interface ResultHandler
{
    void onResult(Intent intent);
}
