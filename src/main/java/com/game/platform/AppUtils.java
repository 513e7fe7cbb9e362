/*
 * Returns the clipboard's current text, fetched through the shared game activity, or an empty
 * string when nothing is there.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

/** 一些转端函数*/
public class AppUtils {

	public static String getClipText() {
		ClipboardManager clip = (ClipboardManager) PlatformLengjing.getGameActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		// an empty clipboard has no text
		CharSequence text = clip.getText();
		return text == null ? "" : text.toString();
	}

}
