/*
 * Forwards each intent it receives, at creation or as a new intent, to AppState.onActivityResult
 * with both codes 0, then closes at once.
 */
package com.obvonor.txtcutter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppState;

public class WXEntryActivity extends Activity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState.getInstance().onActivityResult(this, 0, 0, getIntent());
		finish();

	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the newer intent so later getIntent calls return it rather than the first one.
		setIntent(intent);
		AppState.getInstance().onActivityResult(this, 0, 0, intent);
        finish();

	}

}
