/*
 * Checks that AppUtils.getClipText gives an empty string while the clipboard holds nothing, and
 * the plain text once a clip is set.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void clipTextOrEmpty() {
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Nothing has been put on the clipboard yet, so this empty string is the answer for no
		// clip at all, not for an empty text.
		assertEquals("", AppUtils.getClipText());
		ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setPrimaryClip(ClipData.newPlainText("code", "ABC123"));
		assertEquals("ABC123", AppUtils.getClipText());
	}
}
