/*
 * Passes each intent it receives, at creation or as a new intent, to every non-null ResultHandler
 * in CartManager's handlers list, in list order, and then closes. The activity has no screen of
 * its own; it finishes right after dispatching.
 */
package com.obvonor.txtcutter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.CartManager;
import unnamed.ResultHandler;

public class WXPayEntryActivity extends Activity {
	 @Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			CartManager instance = CartManager.getInstance();
			Intent intent = getIntent();
			// The count is taken once before the loop, and null entries are skipped rather than
			// called.
			int size = instance.handlers.size();
			for (int i = 0; i < size; i++) {
				ResultHandler handler = instance.handlers.get(i);
				if (handler != null) {
					handler.onResult(intent);
				}
			}
			finish();
		}

	 @Override
		public final void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			setIntent(intent);
			CartManager instance=CartManager.getInstance();
			int size = instance.handlers.size();
				for (int i = 0; i < size; i++) {
					ResultHandler handler = instance.handlers.get(i);
					if (handler != null) {
						handler.onResult(intent);
					}
				}
			finish();
		}
}
