/*
 * Starts AppActivity and walks it through pause, stop, restart, resume, an activity result and
 * destroy. The GameProxy log must then show the SDK heard every step, with this activity and in
 * this order.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.game.platform.PlatformLengjing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void showsEngineViewAndHandsLifecycleToSdk() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity game = controller.get();
		ViewGroup content = game.findViewById(android.R.id.content);
		// The content view must be the one the static getInstance returns, which is the most
		// recently built view.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertSame(game, PlatformLengjing.getGameActivity());

		Intent request = new Intent("pick");
		game.startActivityForResult(request, 7);
		controller.pause().stop().restart().resume();
		// Delivered after the second resume, so onActivityResult lands between that onResume and
		// the final onPause.
		shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent());
		controller.pause().stop().destroy();

		List<String> told = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameProxy")) {
			assertTrue(item.msg, item.msg.contains(game.toString()));
			// Keeps only the call name, which is the log line's first word.
			told.add(item.msg.split(" ")[0]);
		}
		// applicationInit, onCreate and setUserListener all come from the single onCreate. No
		// onStart appears because AppActivity forwards none.
		assertEquals(Arrays.asList("applicationInit", "onCreate", "setUserListener", "onResume", "onPause", "onStop",
				"onRestart", "onResume", "onActivityResult", "onPause", "onStop", "onDestroy"), told);
	}
}
