/*
 * Hosts the game in the cocos2d-x engine's activity and, for each lifecycle step and each activity
 * result, forwards the same event with this activity to PlatformLengjing. Every override calls the
 * superclass first and the platform second, so the platform only sees an activity whose engine
 * side has already handled the event.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import com.game.platform.PlatformLengjing;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity: the engine's view, with its lifecycle handed to the SDK. */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformLengjing.initPlatform(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformLengjing.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformLengjing.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformLengjing.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformLengjing.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PlatformLengjing.onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformLengjing.onActivityResult(this, requestCode, resultCode, data);
	}
}
