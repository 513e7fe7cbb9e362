/*
 * Follows the launcher's path. The launch intent must resolve to SplashActivity, which shows a
 * white view and starts nothing at first. Once every main-looper task has run, delayed ones
 * included, AppActivity has been started and the splash is finishing.
 */
package com.sydelia.p1411;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launcherShowsSplashOnWhiteThenOpensGameAndFinishes() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sydelia.p1411");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		// Checked before the looper runs, so the game must not be opened straight from onCreate.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// runToEndOfTasks also moves the clock past delayed posts, which is what lets a timed
		// splash end.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
