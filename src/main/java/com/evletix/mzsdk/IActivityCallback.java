/*
 * Receives an activity's lifecycle events, results, new intents and back presses, one method for
 * each.
 */
package com.evletix.mzsdk;

import android.content.Intent;

public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onCreate();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	void onRestart();

	void onResume();

	void onStart();

	void onStop();
}
