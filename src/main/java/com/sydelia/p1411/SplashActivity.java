/*
 * Splash screen on the SDK's splash base class with a white background; when the splash ends it
 * starts AppActivity and closes itself.
 */
package com.sydelia.p1411;

import android.content.Intent;
import android.graphics.Color;

import com.xinmei365.game.proxy.XMSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends XMSplashActivity 
{

	@Override
	public void onSplashStop() 
	{
		Intent intent = new Intent(this, AppActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

}
